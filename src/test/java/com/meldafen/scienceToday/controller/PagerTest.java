/*
 * Robolectric tests of the article pager reached by tapping a list row: what a page shows, which
 * fields hide when blank, how a link in an article body is handled, how the nav bar's category
 * follows the current page, how the pager grows when paging near the end, and how the back item
 * returns to the list. Pages are looked up by position through the CachingFragmentPagerAdapter,
 * and after each setCurrentItem the main looper is idled so the new page and the nav bar update
 * run before any assertion.
 */
package com.meldafen.scienceToday.controller;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.controller.adapter.CachingFragmentPagerAdapter;
import com.meldafen.scienceToday.controller.fragment.ContentListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import stubs.Launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagerTest extends AppTestBase {

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.content_pager);
    }

    /**
     * Finds a page by its position through the adapter's getFragment, not by searching the view
     * tree.
     */
    private View page(int position) {
        return ((CachingFragmentPagerAdapter) pager().getAdapter()).getFragment(position).getView();
    }

    private String navCategory() {
        // Searches the whole decor view, so the nav bar label is found wherever it sits in the
        // window.
        return text(activity.getWindow().getDecorView(), R.id.custom_nav_bar_category_view_text);
    }

    @Test
    public void tappingTheThirdRowShowsThatArticle() throws Exception {
        openPager(2);
        // Once the pager is showing, the activity no longer counts as on its main screen.
        assertFalse(activity.isMainScreen);
        assertEquals(2, pager().getCurrentItem());
        View page = page(2);
        assertEquals("How Octopuses Taste With Their Arms", text(page, R.id.article_title_text_view));
        assertEquals("By Chen Li", text(page, R.id.article_author_text_view));
        assertEquals("Photograph for: How Octopuses Taste With Their Arms", text(page, R.id.article_image_caption));
        assertEquals("Image: Science Today staff", text(page, R.id.article_image_photographer));
        // The nav bar names the category of the page being shown.
        assertEquals("Animals", navCategory());

        View caption = page.findViewById(R.id.article_fragment_image_caption_wrapper);
        // Tapping the caption button is expected to reveal the caption wrapper.
        page.findViewById(R.id.article_fragment_image_caption_button).performClick();
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void blankBylineCaptionAndCreditAreHidden() throws Exception {
        openPager(3);
        // Article 3 has a blank byline, so its author view is GONE rather than left empty.
        assertEquals(View.GONE, page(3).findViewById(R.id.article_author_text_view).getVisibility());
        pager().setCurrentItem(7);
        // Idling runs the page change so the fragment at position 7 has its view before it is
        // read.
        shadowOf(getMainLooper()).idle();
        View page = page(7);
        assertEquals(View.GONE, page.findViewById(R.id.article_image_caption).getVisibility());
        // With a blank caption, both the caption text and the button that reveals it are GONE.
        assertEquals(View.GONE, page.findViewById(R.id.article_fragment_image_caption_button).getVisibility());
    }

    @Test
    public void aMuseumLinkOpensOutsideAndIsTracked() throws Exception {
        openPager(2);
        WebView body = (WebView) page(2).findViewById(R.id.article_html_text_view);
        String url = "http://www.examplemuseum.org/exhibits/octopus";
        // A true result means the WebView does not load the link itself; instead the page starts
        // an ACTION_VIEW intent and logs the URL under the Tracking tag.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, url));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertTrue(ShadowLog.getLogsForTag("Tracking").stream().anyMatch(log -> log.msg.contains(url)));
    }

    @Test
    public void swipingToTheNextPageShowsItsCategory() throws Exception {
        openPager(2);
        pager().setCurrentItem(3);
        shadowOf(getMainLooper()).idle();
        // Page 2 showed Animals; after moving to page 3 the nav bar reads Featured, so it follows
        // the current page.
        assertEquals("Featured", navCategory());
    }

    @Test
    public void pagingNearTheEndGrowsThePager() throws Exception {
        openPager(5);
        pager().setCurrentItem(6);
        Launcher.awaitFeed();
        // Moving from 5 to 6 triggers the next feed load: the list grows from the ten articles
        // seen in backReturnsToTheList to 20.
        assertEquals(20, data.articles.size());
        assertEquals(20, pager().getAdapter().getCount());
        // The pager keeps its place at 6 while its adapter grows.
        assertEquals(6, pager().getCurrentItem());
    }

    @Test
    public void backReturnsToTheList() throws Exception {
        openPager(2);
        // In pager mode the nav bar's left item acts as back.
        activity.findViewById(R.id.custom_nav_bar_left_item).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isMainScreen);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag_content_area) instanceof ContentListFragment);
        // Ten rows again, one per article of the first load.
        assertEquals(10, list().getAdapter().getCount());
    }
}
