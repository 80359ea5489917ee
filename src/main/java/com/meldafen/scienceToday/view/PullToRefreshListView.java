package com.meldafen.scienceToday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that asks for a refresh when it is dragged down from its top. It adds no header row, so
 * rows map one to one onto the adapter's items.
 */
public class PullToRefreshListView extends ListView {
    private RefreshListener refreshListener;
    private boolean refreshing = false;
    /**
     * Where the drag started, or -1 when it did not start at the top of the list.
     */
    private float startY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    public void onRefreshComplete() {
        this.refreshing = false;
    }

    private boolean isAtTop() {
        // The first row shows and is not scrolled above the top padding. An empty list counts as
        // at the top.
        return this.getFirstVisiblePosition() == 0
                && (this.getChildCount() == 0 || this.getChildAt(0).getTop() >= this.getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startY = this.isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull of a fifth of the list's height starts one refresh
                if (this.startY >= 0 && !this.refreshing && event.getY() - this.startY > this.getHeight() / 5) {
                    this.refreshing = true;
                    // Cleared so the same drag cannot fire twice. refreshing blocks new pulls
                    // until onRefreshComplete.
                    this.startY = -1;
                    if (this.refreshListener != null) {
                        this.refreshListener.onRefresh();
                    }
                }
                break;
            default:
                // Up, cancel and every other action end the drag.
                this.startY = -1;
        }
        // The ListView always gets the event, so the list still scrolls during a pull.
        return super.onTouchEvent(event);
    }
}
