package com.meldafen.scienceToday.controller;

import android.view.View;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.feed.images.DiskLruImageCache;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;
import com.meldafen.scienceToday.feed.images.ImageLoader;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ImagesTest extends AppTestBase {
    /**
     * One entry per delivered image, in arrival order, holding its cached flag; the tests wait on
     * the list's size to know how many callbacks have run.
     */
    private final List<Boolean> fromCache = new ArrayList<Boolean>();
    /**
     * Asserts each delivered bitmap is non-null before recording it, so a delivery that carries no
     * bitmap is never counted.
     */
    private final ImageLoadListener recorder = (url, bitmap, cached) -> {
        assertNotNull(bitmap);
        fromCache.add(cached);
    };

    @Test
    public void aListRowShowsItsThumbnail() throws Exception {
        View row = list().getChildAt(0);
        // Polls until the thumbnail view is shown; the progress bar is then expected to be
        // invisible rather than gone.
        waitFor(() -> row.findViewById(R.id.content_list_item_background_image_view).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.content_list_progress_bar).getVisibility());
    }

    @Test
    public void theSameUrlAgainComesFromTheDiskCache() throws Exception {
        String url = "http://127.0.0.1:8765/images/large_3.png";
        data.requestImage(url, recorder);
        waitFor(() -> fromCache.size() == 1);
        data.requestImage(url, recorder);
        waitFor(() -> fromCache.size() == 2);
        // Only the second delivery is checked; the first may or may not come from the cache,
        // depending on earlier tests.
        assertTrue(fromCache.get(1));
    }

    @Test
    public void aRemovedListenerIsNotCalled() throws Exception {
        String url = "http://127.0.0.1:8765/images/large_4.png";
        List<String> removed = new ArrayList<String>();
        ImageLoadListener listener = (u, bitmap, cached) -> removed.add(u);
        data.requestImage(url, listener);
        data.requestImage(url, recorder);
        // The listener is removed before anything is awaited, and waiting on recorder ensures the
        // load has finished before removed is checked.
        data.removeCallback(url, listener);
        waitFor(() -> fromCache.size() == 1);
        assertTrue(removed.isEmpty());
    }

    @Test
    public void imagesStillLoadWhenTheDiskCacheCannotOpen() throws Exception {
        // A file where the cache folder belongs keeps the cache from opening.
        File folder = new File(activity.getCacheDir(), "calacademytempdiskcache");
        // The folder is emptied first because File.delete fails on a directory that still has
        // entries.
        File[] entries = folder.listFiles();
        for (int i = 0; entries != null && i < entries.length; i++) {
            entries[i].delete();
        }
        folder.delete();
        // createNewFile returns false if anything is already at that path, so this confirms a
        // plain file now stands where the folder was.
        assertTrue(folder.createNewFile());
        // Keeps the working cache so the finally block can restore it.
        Object opened = ReflectionHelpers.getStaticField(ImageLoader.class, "diskCache");
        ReflectionHelpers.setStaticField(ImageLoader.class, "diskCache",
                new DiskLruImageCache(activity, "calacademytempdiskcache", 24 * 1024 * 1024, 70));
        try {
            data.requestImage("http://127.0.0.1:8765/images/large_2.png", recorder);
            // Passes as soon as one non-null bitmap is delivered while the cache cannot open.
            waitFor(() -> fromCache.size() == 1);
        } finally {
            ReflectionHelpers.setStaticField(ImageLoader.class, "diskCache", opened);
        }
    }
}
