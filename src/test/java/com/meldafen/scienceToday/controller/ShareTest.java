/*
 * Robolectric tests of the share menu on an article page: the nav bar's right item toggles five
 * share buttons, and each button starts an intent for the current article. share clicks a button
 * and returns the intent it started, and encoded builds the URL-encoded values that the expected
 * share URLs are compared against. The menu tests draw frames after each tap so the show or hide
 * animation finishes before visibility is checked.
 */
package com.meldafen.scienceToday.controller;

import android.content.Intent;
import android.view.View;

import com.meldafen.scienceToday.R;

import org.junit.Test;

import java.net.URLEncoder;

import stubs.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestBase {
    private static final int[] BUTTONS = {R.id.facebook_share_button, R.id.twitter_share_button,
            R.id.google_plus_share_button, R.id.pinterest_share_button, R.id.email_share_button};

    private void assertMenu(int visibility) {
        // The wrapper and every button must all share one visibility, so a partly shown menu
        // fails.
        assertEquals(visibility, activity.shareWrapper.getVisibility());
        for (int id : BUTTONS) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
    }

    private Intent share(int button) {
        activity.findViewById(button).performClick();
        // Takes the intent the click recorded; each call consumes one, so the next share sees only
        // its own intent.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static String encoded(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    @Test
    public void theShareButtonShowsAndHidesTheFiveButtons() throws Exception {
        openPager(0);
        View shareButton = activity.findViewById(R.id.custom_nav_bar_right_item);
        // A tap beside the buttons closes the menu too.
        View[] taps = {shareButton, shareButton, shareButton, activity.findViewById(R.id.share_view_wrapper_offhit), shareButton};
        // Even steps open the menu and odd ones close it: share opens, share closes, share opens,
        // the offhit area closes, share opens again.
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            Launcher.drawFrames(activity, 12);
            assertMenu(i % 2 == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        // Back is expected to close the open menu without leaving the page.
        activity.onBackPressed();
        Launcher.drawFrames(activity, 12);
        assertMenu(View.INVISIBLE);
    }

    @Test
    public void eachTargetSharesTheCurrentArticle() throws Exception {
        openPager(0);
        String title = "Coral Reefs Glow Under Ultraviolet Light";
        // Article 0's link, encoded once and reused in each expected URL.
        String link = encoded("http://www.example.com/science-today/story-1");

        Intent facebook = share(R.id.facebook_share_button);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + link, facebook.getDataString());
        // The tweet text is the title followed by " via Science Today".
        assertEquals("https://twitter.com/intent/tweet?url=" + link + "&text=" + encoded(title + " via Science Today"),
                share(R.id.twitter_share_button).getDataString());
        assertEquals("https://plus.google.com/share?url=" + link, share(R.id.google_plus_share_button).getDataString());
        assertEquals("https://www.pinterest.com/pin/create/button/?url=" + link
                        + "&media=" + encoded("http://127.0.0.1:8765/images/large_1.png") + "&description=" + encoded(title),
                share(R.id.pinterest_share_button).getDataString());

        Intent email = share(R.id.email_share_button);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // mailto with no address; the subject is the title, and the HTML body holds the link
        // unencoded.
        assertEquals("mailto:", email.getDataString());
        assertEquals(title, email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("http://www.example.com/science-today/story-1"));
    }

    @Test
    public void anArticleWithoutAPathSharesTheDefaultLink() throws Exception {
        openPager(4);
        // Article 4 has no path of its own, so the site root is shared instead.
        assertEquals("https://plus.google.com/share?url=" + encoded("http://www.example.com/science-today"),
                share(R.id.google_plus_share_button).getDataString());
    }
}
