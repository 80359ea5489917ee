/*
 * Base for activity tests. Before each test it launches the app through Launcher and keeps the
 * activity controller, the activity and the shared DataManager in fields for subclasses. It also
 * offers helpers to poll the main looper, read text views and open the pager from the list.
 */
package com.meldafen.scienceToday.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.feed.DataManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.Launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, with the stand-in feed server answering, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ActivityController<BaseScienceTodayActivity> controller;
    BaseScienceTodayActivity activity;
    DataManager data;

    @Before
    public void startApp() throws Exception {
        controller = Launcher.startApp();
        activity = controller.get();
        // This is the same instance the activity uses, read through the static getter.
        data = ScienceTodayApplication.getDataManager();
    }

    /** Runs the main looper until the condition holds, failing after five seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds of 20 ms give the five seconds. Each round also idles the main looper
        // so posted work such as task results can run.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    ListView list() {
        return (ListView) activity.findViewById(R.id.main_content_listview);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    void openPager(int position) throws Exception {
        // No row view is passed and the id is 0, so only the position selects the article.
        list().performItemClick(null, position, 0);
        shadowOf(getMainLooper()).idle();
    }
}
