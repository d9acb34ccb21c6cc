// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseLoadMoreView: the layout and view ids a
// load-more footer supplies.
package com.chad.library.adapter.base.loadmore;

public abstract class BaseLoadMoreView {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
