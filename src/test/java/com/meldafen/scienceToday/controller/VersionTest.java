/*
 * Robolectric tests of the two blocking dialogs: the forced update prompt, shown when the
 * installed versionCode is below the minimum that the version check fetches, and the no-connection
 * dialog, shown on resume without an active network and dismissed once one returns. dialogTitled
 * picks out a dialog by title from the latest AlertDialog, and the tests move time forward by
 * idling the main looper.
 */
package com.meldafen.scienceToday.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.meldafen.scienceToday.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;

import stubs.Launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionTest extends AppTestBase {

    private static AlertDialog dialogTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Looks only at the latest dialog, so an earlier dialog with this title is missed once
        // another has been shown after it.
        return dialog != null && title.equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
    }

    @Test
    public void anOutdatedAppMustUpdateFromTheStore() throws Exception {
        controller.pause().stop().destroy();
        Context context = RuntimeEnvironment.getApplication();
        // The versionCode is set to 0 before the new launch so that the check run at start reads a
        // version below the minimum.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;
        activity = Launcher.startApp().get();

        waitFor(() -> dialogTitled("Update needed") != null);
        AlertDialog dialog = dialogTitled("Update needed");
        // Not cancelable, so the user cannot dismiss the prompt without updating.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button opens the store page for this app's package.
        assertEquals("market://details?id=com.meldafen.scienceToday",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theBuiltAppNeedsNoUpdate() throws Exception {
        // The version check runs on a background thread, so real time is given for it to finish
        // before idling runs its posted result.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(dialogTitled("Update needed"));
    }

    @Test
    public void withoutANetworkTheConnectionDialogShowsUntilItIsBack() throws Exception {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network is kept so it can be restored later in the test.
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        // Pausing and resuming makes the activity check connectivity again with no active network.
        controller.pause().resume();

        AlertDialog dialog = dialogTitled("No connection");
        assertTrue(dialog.isShowing());
        assertTrue(activity.findViewById(R.id.main_container_progress_bar).getVisibility() != View.VISIBLE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds on, the dialog is still up while there is no network.
        assertTrue(dialog.isShowing());

        connectivity.setActiveNetworkInfo(network);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Within one second of the network's return the dialog is dismissed.
        assertFalse(dialog.isShowing());
    }
}
