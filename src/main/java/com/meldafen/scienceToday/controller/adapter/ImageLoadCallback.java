/*
 * Receives the small image for one list row and shows it. It hides the spinner, sets the bitmap,
 * makes the image visible and clears the image view's tag, which tells ContentListAdapter the
 * request is done and no callback needs removing. Freshly fetched images fade in. A null bitmap
 * changes nothing, so the spinner stays.
 */
package com.meldafen.scienceToday.controller.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener {
    final ContentListAdapter adapter;
    final ImageView imageView;
    final ProgressBar progressBar;

    ImageLoadCallback(ContentListAdapter adapter, ImageView imageView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, boolean fromCache) {
        // The adapter's context is checked here because the fade-in animation below is loaded from
        // it.
        if(bitmap != null && this.imageView != null && adapter.context != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.imageView.setImageBitmap(bitmap);
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setTag(null);
            // Fade in only images that were not served from the cache
            if(!fromCache) {
                Animation animation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.fade_in);
                this.imageView.setAnimation(animation);
            }
        }

    }
}
