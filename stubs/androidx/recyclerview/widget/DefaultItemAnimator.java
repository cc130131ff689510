// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (item changes are not animated here).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {}
