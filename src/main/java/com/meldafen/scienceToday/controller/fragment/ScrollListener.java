package com.meldafen.scienceToday.controller.fragment;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;

/**
 * Lazy-loads further pages and resizes the top two visible rows as the user scrolls within an
 * item.
 */
class ScrollListener extends com.meldafen.scienceToday.view.list.ScrollListener {
    final ContentListFragment owner;

    ScrollListener(ContentListFragment outerInstance) {
        this.owner = outerInstance;
    }
    @Override
    public void loadMore(int page, int totalItemsCount) {
        //Lazy Load
        Log.i("Dev", "Scroll lazy load.");

        // Only loads more when the previous load finished and category 1 is not selected, which
        // avoids stacked concurrent requests.
        if (owner.contentStore.dataReady && ((BaseScienceTodayActivity) owner.getActivity()).getCategoryNumber() != 1) {
            ((BaseScienceTodayActivity)owner.getActivity()).loadContent(true, true, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        //override to check which list item is visible on the first line and update the toolbar visibility

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

            // getChildAt(0) is null while the list has no laid-out children, so nothing is tracked
            // then.
            if (view.getChildAt(0) != null) {
                // While the same row stays on top, dy is its top edge, zero or negative as it
                // scrolls up; scrollY keeps the previous value.
                if (firstVisibleItem == owner.firstVisibleItem) { //Means we're scrolling in a single item
                    //get scrolled y position of top item
                    int dy = (int) view.getChildAt(0).getY();
                    ((BaseScienceTodayActivity) owner.getActivity()).updateNavScroll(dy * -1, owner.scrollY * -1);
                    // Positive diff means scrolling down. For example, scrollY -10 and dy -30
                    // gives diff 20.
                    int diff = owner.scrollY - dy;

                    //now we have to update alternate item heights
                    ViewGroup listItemA = (ViewGroup) view.getChildAt(0);
                    // May be null when only one row is visible, and nothing moves when diff is
                    // zero; then no resizing happens, but scrollY still updates.
                    ViewGroup listItemB = (ViewGroup) view.getChildAt(1);

                    ViewGroup.LayoutParams paramsA = listItemA.getLayoutParams();
                    if (listItemB != null && diff != 0) {
                        ViewGroup.LayoutParams paramsB = listItemB.getLayoutParams();

                        // Scrolling down shrinks row A and grows row B by the same amount, keeping
                        // A above a quarter and B below half the screen height.
                        if (diff > 0) {

                            if (paramsA.height - diff > owner.getScreenHeight() / 4) { //only if item remains big enough
                                paramsA.height = paramsA.height - diff;
                            }

                            if (paramsB.height + diff < owner.getScreenHeight() / 2) { //only if item remains small enough
                                paramsB.height = paramsB.height + diff;
                            }
                        } else {
                            // Scrolling up reverses the transfer, except at the first row so the
                            // list's top item keeps its size.
                            if (firstVisibleItem != 0) {
                                if (paramsA.height - diff < owner.getScreenHeight() / 2) { //only if item remains small enough
                                    paramsA.height = paramsA.height - diff;
                                }

                                if (paramsB.height + diff > owner.getScreenHeight() / 4) { //only if item remains big enough
                                    paramsB.height = paramsB.height + diff;
                                }
                            }
                        }

                        // The params must be reassigned for the new heights to trigger a layout
                        // pass.
                        listItemA.setLayoutParams(paramsA);
                        listItemB.setLayoutParams(paramsB);
                    }

                    owner.scrollY = dy;
                } else if (firstVisibleItem != owner.firstVisibleItem) {
                    // The top row changed, so the baseline resets without resizing, which avoids a
                    // jump from comparing offsets of different rows.
                    owner.firstVisibleItem = firstVisibleItem;// store first visible item
                    owner.scrollY = (int) view.getChildAt(0).getY(); //store current offset
                }
            }
    }
}
