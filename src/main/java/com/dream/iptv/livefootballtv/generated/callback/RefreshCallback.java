/*
 * Turns SwipeRefreshLayout's parameterless onRefresh into a call that carries a fixed source id,
 * so one RefreshListener can serve several layouts and tell them apart.
 */
package com.dream.iptv.livefootballtv.generated.callback;

/**
 * Hands a pull-to-refresh of a SwipeRefreshLayout to its binding, with the id of its source.
 */
public final class RefreshCallback implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final RefreshListener mListener;
    final int mSourceId;

    public RefreshCallback(RefreshListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        // Always passes the id given at construction, never one taken from the layout.
        mListener.handleRefresh(mSourceId);
    }

    public interface RefreshListener {
        void handleRefresh(int sourceId);
    }
}
