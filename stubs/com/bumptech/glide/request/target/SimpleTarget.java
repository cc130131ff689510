// Stand-in for Glide's SimpleTarget: receives a loaded resource (com.pro.common ImgUtil decodes and hands it on).
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}
