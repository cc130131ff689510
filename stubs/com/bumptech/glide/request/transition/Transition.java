// Stand-in for Glide's Transition: the (unused) animation handed with a resource.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
