package com.meldafen.scienceToday.controller;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.controller.adapter.CachingFragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestBase {

    /**
     * Returns the fragment rather than its view, so tests can reach its child fragment manager or
     * detach and attach it.
     */
    private Fragment page(int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.content_pager);
        return ((CachingFragmentPagerAdapter) pager.getAdapter()).getFragment(position);
    }

    @Test
    public void tappingPlayLoadsTheVideoAndItsEndShowsTheThumbnailAgain() throws Exception {
        openPager(5);
        View page = page(5).getView();
        page.findViewById(R.id.video_fragment_play_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("YouTubeStandIn").get(0).msg.startsWith("Load video dQ3bK9xYt2A"));
        View thumbnail = page.findViewById(R.id.video_fragment_video_image_container);
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
    }

    @Test
    public void pagingAwayPausesTheVideo() throws Exception {
        openPager(5);
        View page = page(5).getView();
        page.findViewById(R.id.video_fragment_play_button).performClick();
        // The video must be playing before paging away, or nothing would be paused.
        shadowOf(getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.content_pager)).setCurrentItem(6);
        // A paused video does not run to its end, so the thumbnail stays hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.video_fragment_video_image_container).getVisibility());
    }

    @Test
    public void aMalformedVideoIdShowsThePlaybackAlert() throws Exception {
        // Set before the pager opens so the page is built with it; "not a video" fails the
        // 11-character id pattern, and the player reports NOT_PLAYABLE.
        data.articles.get(6).youtubeId = "not a video";
        openPager(6);
        page(6).getView().findViewById(R.id.video_fragment_play_button).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This video cannot be played.", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void twoVideoPagesSideBySideEachHoldTheirPlayer() throws Exception {
        openPager(5);
        for (int position : new int[] {5, 6}) {
            Fragment player = page(position).getChildFragmentManager().findFragmentById(R.id.video_fragment_youtube);
            assertTrue(player instanceof YouTubePlayerSupportFragment);
            // Compares by reference: each page's player view must sit in that page's own
            // container, not in the other page's.
            assertTrue(player.getView().getParent() == page(position).getView().findViewById(R.id.video_fragment_youtube));
        }
    }

    @Test
    public void aPageWhoseViewIsMadeAgainIsFilledAgain() throws Exception {
        openPager(5);
        // Position 4 is an article, 5 a video.
        for (int position : new int[] {4, 5}) {
            Fragment page = page(position);
            // Detaching drops the page's view and attaching makes it again;
            // executePendingTransactions runs each step at once.
            page.getFragmentManager().beginTransaction().detach(page).commit();
            page.getFragmentManager().executePendingTransactions();
            page.getFragmentManager().beginTransaction().attach(page).commit();
            page.getFragmentManager().executePendingTransactions();
            shadowOf(getMainLooper()).idle();
            // Video pages carry the same title view as article pages, so one check covers both.
            assertEquals(data.articles.get(position).title, text(page.getView(), R.id.article_title_text_view));
        }
    }
}
