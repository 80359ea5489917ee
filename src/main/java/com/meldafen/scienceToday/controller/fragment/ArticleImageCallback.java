/*
 * Shows the large article image once it loads. It hides the spinner, sets the bitmap on the
 * fragment's image view, resizes the wrapper to the screen width times the bitmap's aspect ratio,
 * reveals the image and clears its tag so onDestroyView sees nothing pending. A fresh download
 * fades in, while a cached one appears at once. A null bitmap, a missing image view or a missing
 * app context leaves everything unchanged.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;

class ArticleImageCallback implements ImageLoadListener {
    final ArticleFragment fragment;
    final ProgressBar progressBar;

    ArticleImageCallback(ArticleFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, boolean fromCache) {
        // The fragment must still be attached to its activity here, since the activity is cast and
        // asked for its display.
        if(bitmap != null && this.fragment.image != null && this.fragment.appContext != null) {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.fragment.image.setImageBitmap(bitmap);
            // Scale the wrapper to the screen width keeping the bitmap's aspect ratio
            Display display = ((BaseScienceTodayActivity) this.fragment.getActivity()).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int deviceWidth = size.x;
            ViewGroup.LayoutParams params = this.fragment.imageWrapper.getLayoutParams();
            // A 720-wide screen with an 800x600 bitmap gives 720 * 600 / 800 = 540. This corrects
            // the height reserved earlier from the feed's image info whenever the real bitmap's
            // shape differs.
            int newImageHeight = (int) ((float) deviceWidth * ((float) bitmap.getHeight() / (float) bitmap.getWidth()));
            // The wrapper is laid out again only when its height changes.
            if (params.height != newImageHeight) {
                params.height = newImageHeight;
                this.fragment.imageWrapper.setLayoutParams(params);
            }

            this.fragment.image.setVisibility(View.VISIBLE);
            this.fragment.image.setTag(null);
            if (!fromCache) {
                // Loaded from the application context kept by the fragment, not from the activity.
                Animation animation = AnimationUtils.loadAnimation(this.fragment.appContext, R.anim.fade_in);
                this.fragment.image.setAnimation(animation);
            }
        }

    }
}
