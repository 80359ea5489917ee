/*
 * Receives the thumbnail requested by VideoFragment.populateContent and shows it. It hides the
 * spinner, sets the bitmap, and resizes the wrapper to the bitmap's own aspect ratio. It then
 * reveals image and play button, fading them in when the image did not come from cache.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;

class VideoThumbnailListener implements ImageLoadListener {
    final VideoFragment owner;

    VideoThumbnailListener(VideoFragment outerInstance) {
        this.owner = outerInstance;
    }
    @Override
    public void onImageLoaded(String url, Bitmap bitmap, boolean fromCache) {
        // A null bitmap or a destroyed view leaves everything as it is, including the spinner.
        if (bitmap != null && owner.videoImageView != null && owner.context != null) {

            owner.progressBar.setVisibility(View.INVISIBLE);

            owner.videoImageView.setImageBitmap(bitmap);

            Display display = ((BaseScienceTodayActivity)owner.getActivity()).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            final int width = size.x;

            android.view.ViewGroup.LayoutParams params = owner.videoWrapper.getLayoutParams();

            final float ratio = (float)bitmap.getHeight()/(float)bitmap.getWidth();
            final int height = (int)(width*ratio);

            // Layout is reset only when the height differs from the estimate populateContent made
            // from ImageInfo.
            if (params.height != height) {
                params.height = height;
                owner.videoWrapper.setLayoutParams(params);
            }

            owner.videoImageView.setVisibility(View.VISIBLE);
            owner.playButton.setVisibility(View.VISIBLE);
            // A null tag tells onDestroyView there is no pending callback to remove.
            owner.videoImageView.setTag(null);

            if (!fromCache) {
                //fade in
                Animation fadeIn = AnimationUtils.loadAnimation(owner.context, R.anim.fade_in);

                // One animation instance on both views makes the image and the button fade in
                // together.
                owner.videoImageView.setAnimation(fadeIn);
                owner.playButton.setAnimation(fadeIn);
            }
        }
    }
}
