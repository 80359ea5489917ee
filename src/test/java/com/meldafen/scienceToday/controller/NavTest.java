/*
 * Robolectric tests of navigation around the main screen: the left drawer picks a category that
 * the nav bar then names, the right drawer filters by content type, the first-run instruction
 * overlay stays dismissed across a restart, and the nav bar hides while an article scrolls down.
 * Drawer tests open a drawer with a nav bar item, pick a row with performItemClick, wait for the
 * resulting feed load with Launcher.awaitFeed, and step the drawer animation with slideDrawers
 * before checking state.
 */
package com.meldafen.scienceToday.controller;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ScrollView;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.controller.adapter.CachingFragmentPagerAdapter;
import com.meldafen.scienceToday.feed.Article;

import org.junit.Test;

import java.time.Duration;

import stubs.Launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavTest extends AppTestBase {

    /** Steps the drawer's slide, which advances only as the layout computes its scroll. */
    private void slideDrawers() {
        DrawerLayout drawers = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Sixty steps of 16 ms give about 960 ms of looper time; each step is followed by
        // computeScroll so the slide actually moves.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawers.computeScroll();
        }
    }

    @Test
    public void choosingACategoryLoadsOnlyItAndNamesItInTheNavBar() throws Exception {
        View menuButton = activity.findViewById(R.id.custom_nav_bar_left_item);
        menuButton.performClick();
        slideDrawers();
        // The menu button's selected state is expected to track whether the left drawer is open.
        assertTrue(menuButton.isSelected());
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(activity.findViewById(R.id.left_drawer)));

        // Row 4 is category 3 (Space), below the header row.
        activity.leftDrawerList.performItemClick(null, 4, 0);
        // Choosing a category reloads the feed, so data.articles is read only after that load
        // finishes.
        Launcher.awaitFeed();
        slideDrawers();
        // Expects exactly five articles back, each tagged with category 3.
        assertEquals(5, data.articles.size());
        for (Article article : data.articles) {
            assertEquals(3, article.categoryIndex);
        }
        assertEquals("Space", text(activity.getWindow().getDecorView(), R.id.custom_nav_bar_category_view_text));
        // With a category named in the nav bar, the logo is expected to be hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.custom_nav_bar_logo_image).getVisibility());
        // The drawer closes after the choice, so the menu button loses its selected state.
        assertFalse(menuButton.isSelected());
    }

    @Test
    public void choosingVideosShowsOnlyVideos() throws Exception {
        activity.findViewById(R.id.custom_nav_bar_right_item).performClick();
        // Row 3 of the right drawer is expected to be the videos filter; the list should then hold
        // six rows, all of content type video.
        activity.rightDrawerList.performItemClick(null, 3, 0);
        Launcher.awaitFeed();
        assertEquals(6, list().getAdapter().getCount());
        for (Article article : data.articles) {
            assertEquals("video", article.contentType);
        }
    }

    @Test
    public void theMainInstructionsShowOnceAndATapHidesThemForGood() throws Exception {
        View overlay = activity.findViewById(R.id.instruction_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // The activity is torn down and a new one started, so the overlay staying hidden shows its
        // dismissal is kept beyond one activity instance.
        controller.pause().stop().destroy();
        activity = Launcher.startApp().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.instruction_view).getVisibility());
    }

    @Test
    public void theNavBarHidesWhileAnArticleScrollsDownAndReturnsWhenItScrollsUp() throws Exception {
        openPager(3);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.content_pager);
        View article = ((CachingFragmentPagerAdapter) pager.getAdapter()).getFragment(3).getView();
        View navBar = activity.findViewById(R.id.frag_nav_bar);
        ScrollView scroll = (ScrollView) article.findViewById(R.id.article_scroll_view);
        // Scrolls 150 px down; the ten drawn frames let the scroll handling run before the nav
        // bar's visibility is read.
        scroll.scrollTo(0, 150);
        Launcher.drawFrames(activity, 10);
        assertEquals(View.INVISIBLE, navBar.getVisibility());
        // Scrolling back to the top is expected to bring the nav bar back.
        scroll.scrollTo(0, 0);
        Launcher.drawFrames(activity, 10);
        assertEquals(View.VISIBLE, navBar.getVisibility());
    }
}
