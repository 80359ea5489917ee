// Starts the app as Android would, with Robolectric as its host (no device here): the application,
// then the launcher activity, with the stand-in feed server (stubs/feed_server.py) running. It runs
// the main looper until the feed has arrived, saves a picture of the window to target/screen.png
// and prints the texts that are on screen. Run it with: mvn -q test-compile exec:exec
package stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static final int PORT = 8765;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the stand-in server unless something answers on its port already. */
    public static synchronized void ensureServer() throws Exception {
        if (answers()) {
            return;
        }
        final Process server = new ProcessBuilder("python3", "stubs/feed_server.py", String.valueOf(PORT))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !answers(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void start() throws Exception {
        BaseScienceTodayActivity activity = startApp().get();

        // Let images arrive and the splash fade out.
        Bitmap bitmap = drawFrames(activity, 60);
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png; on screen:");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Starts the launcher activity as Android does and runs the main looper until the first feed
     * page has arrived. On a device the window has focus before the network answers; here the
     * background work is held until it has.
     */
    public static ActivityController<BaseScienceTodayActivity> startApp() throws Exception {
        ensureServer();
        final List<Runnable> held = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<BaseScienceTodayActivity> controller = Robolectric
                .buildActivity(BaseScienceTodayActivity.class).setup().windowFocusChanged(true);
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : held) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        }
        awaitFeed();
        return controller;
    }

    /** Runs the main looper until the feed request in flight has been answered. */
    public static void awaitFeed() throws Exception {
        for (int i = 0; i < 200 && !ScienceTodayApplication.getDataManager().dataReady; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Draws the window frame by frame as a screen would, 50 ms of clock apart, so that view
     * animations run; returns the last frame.
     */
    public static Bitmap drawFrames(Activity activity, int frames) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            // Animations read the frame time that a screen's draw pass would set.
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
