/*
 * Drives the About screen end to end: opening it from the drawer footer, its version text, the
 * store intent from the rate button and the close button.
 */
package com.meldafen.scienceToday.controller;

import android.content.Intent;

import com.meldafen.scienceToday.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

    @Test
    public void theDrawerFooterOpensAboutWhichRatesAndCloses() {
        activity.findViewById(R.id.left_drawer_footer_view).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());

        // setup runs the new activity through create, start and resume with the captured intent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
        assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.act_about_version));

        about.findViewById(R.id.act_about_rate).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The link ends with the app's package name.
        assertEquals("market://details?id=com.meldafen.scienceToday", rate.getDataString());

        about.findViewById(R.id.act_about_close).performClick();
        assertTrue(about.isFinishing());
    }
}
