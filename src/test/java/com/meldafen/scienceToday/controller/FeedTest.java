/*
 * End-to-end tests of the main article list: the first page on launch, pages appended at the end
 * of the list, categories that load nothing more, row reuse, pull to refresh, the empty-category
 * dialog and keeping a category across rotation. Each test waits for feed loads through Launcher
 * and checks both DataManager's article list and the list adapter.
 */
package com.meldafen.scienceToday.controller;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.feed.Article;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestBase {

    @Test
    public void launchShowsLogoAndFirstPageOfAllCategories() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.custom_nav_bar_logo_image).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.custom_nav_bar_category_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_container_progress_bar).getVisibility());
        ListView list = list();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Coral Reefs Glow Under Ultraviolet Light", ((Article) list.getItemAtPosition(0)).title);
        assertEquals("Ten Beetles You Have Never Seen", ((Article) list.getItemAtPosition(9)).title);
    }

    private void scrollToEnd() {
        // Selecting the tenth row brings the end of the list into view, and that asks the scroll
        // listener for the next page.
        list().setSelection(9);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        scrollToEnd();
        Launcher.awaitFeed();
        // Page 1 is appended to page 0, and the adapter sees all twenty because it holds the same
        // list.
        assertEquals(20, data.articles.size());
        assertEquals(20, list().getAdapter().getCount());
        assertEquals("Watch: Lava Meets the Sea", ((Article) list().getItemAtPosition(10)).title);
    }

    @Test
    public void scrollingToTheEndOfCategoryOneLoadsNothing() throws Exception {
        activity.selectCategory(2);
        Launcher.awaitFeed();
        assertEquals(10, data.articles.size());
        scrollToEnd();
        assertFalse(activity.requestInFlight);
        assertEquals(10, data.articles.size());
    }

    @Test
    public void categoryThatFitsOnTheScreenAsksForNoNextPage() throws Exception {
        // Space, then Videos: one story.
        activity.leftDrawerList.performItemClick(null, 4, 0);
        Launcher.awaitFeed();
        activity.rightDrawerList.performItemClick(null, 3, 0);
        Launcher.awaitFeed();
        shadowOf(getMainLooper()).idle();
        // A single row shows every item, so the visible and total counts are equal and the list's
        // scroll listener never asks for more.
        assertEquals(1, list().getChildCount());
        assertEquals("Watch: Saturn's Rings Up Close", ((Article) list().getItemAtPosition(0)).title);
        assertFalse(activity.requestInFlight);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private int icon(int row) {
        return list().getChildAt(row).findViewById(R.id.content_list_category_icon).getVisibility();
    }

    @Test
    public void aRecycledRowShowsItsCategoryIcon() throws Exception {
        // Articles only: the second page ends with a story of no category, which has no icon.
        activity.rightDrawerList.performItemClick(null, 2, 0);
        Launcher.awaitFeed();
        scrollToEnd();
        Launcher.awaitFeed();
        list().setSelection(18);
        shadowOf(getMainLooper()).idle();
        // The last visible row holds the story with no category, so its icon is hidden.
        assertEquals(View.INVISIBLE, icon(list().getChildCount() - 1));
        // Back up, then to the top: the row that held that story now holds one of the first.
        list().setSelection(15);
        shadowOf(getMainLooper()).idle();
        list().setSelection(0);
        shadowOf(getMainLooper()).idle();
        // Every row, including the reused one, must show its icon again, so the adapter has to
        // reset visibility when it binds a row.
        for (int i = 0; i < list().getChildCount(); i++) {
            assertEquals(View.VISIBLE, icon(i));
        }
    }

    @Test
    public void pullingDownFromTheTopLoadsTheFirstPageAgain() throws Exception {
        scrollToEnd();
        Launcher.awaitFeed();
        assertEquals(20, data.articles.size());
        list().setSelection(0);
        shadowOf(getMainLooper()).idle();

        ListView list = list();
        long now = SystemClock.uptimeMillis();
        // The drag starts at y 100 while the list is at its top, so the list records that start.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moving by half the list's height passes the one-fifth threshold: with a height of 800
        // the pointer moves 400, where 160 would do.
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100 + list.getHeight() / 2, 0));
        assertTrue(activity.requestInFlight);
        Launcher.awaitFeed();
        // A refresh asks for page 0, which replaces the twenty articles with ten instead of
        // appending.
        assertEquals(10, data.articles.size());
        waitFor(() -> list().getAdapter().getCount() == 10);
    }

    @Test
    public void emptyCategoryShowsTheNoItemsDialog() throws Exception {
        // Row 6 of the category drawer is a category with no stories.
        activity.leftDrawerList.performItemClick(null, 6, 0);
        Launcher.awaitFeed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No more stories", shadowOf(dialog).getTitle().toString());
        // The previous page stays in place under the dialog.
        assertEquals(10, data.articles.size());
    }

    private void rotate() {
        // recreate destroys and rebuilds the activity as a rotation would. The activity field is
        // replaced because the old instance is gone.
        activity = controller.recreate().windowFocusChanged(true).get();
    }

    @Test
    public void aChosenCategoryOutlivesRotationAndAllStoriesCanBeChosenAgain() throws Exception {
        activity.leftDrawerList.performItemClick(null, 4, 0);
        Launcher.awaitFeed();
        rotate();
        // Row 1 of the category drawer brings back all stories, and this must start a new request
        // even after the rotation.
        activity.leftDrawerList.performItemClick(null, 1, 0);
        assertTrue(activity.requestInFlight);
        Launcher.awaitFeed();
        shadowOf(getMainLooper()).idle();
        assertEquals("Coral Reefs Glow Under Ultraviolet Light", ((Article) list().getItemAtPosition(0)).title);
    }

    @Test
    public void anEmptyCategoryAfterRotationShowsTheNoItemsDialog() throws Exception {
        // Rotating before any category is chosen and then picking the empty one must still show
        // the dialog.
        rotate();
        activity.leftDrawerList.performItemClick(null, 6, 0);
        Launcher.awaitFeed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
