/*
 * Binds articles to list rows: each row is sized from the list height, gets a title, a play button
 * for non-article content and a category icon, and loads its small image through the data manager
 * with an ImageLoadCallback. The row's tag holds the bound Article, so a recycled row already
 * showing the same article is returned untouched. The image view's tag holds the pending callback,
 * so it can be unregistered when the row is rebound. setListHeight must be called before rows are
 * shown, since every height is derived from it.
 */
package com.meldafen.scienceToday.controller.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.feed.Article;
import com.meldafen.scienceToday.feed.DataManager;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;
import com.meldafen.scienceToday.view.CustomFontTextView;
import com.meldafen.scienceToday.feed.images.ImageLoader;

import java.util.ArrayList;

public class ContentListAdapter extends ArrayAdapter<Article> {
    /**
     * Package-visible because ImageLoadCallback reads it, both as a guard and to load the fade-in
     * animation.
     */
    Context context;
    private DataManager contentStore;
    /**
     * The list getView indexes by position. It starts as the list passed to the constructor, which
     * is also the ArrayAdapter's own list, and updateItems replaces it.
     */
    private ArrayList<Article> items;
    private ImageLoader imageLoader;
    private TypedArray iconImages;
    /**
     * Cleared after the first bind of position 0. It is never set again, so later binds of
     * position 0 get the normal quarter height.
     */
    private boolean firstRowPending;
    /**
     * Screen height supplied by the fragment; rows take a quarter or a half of it.
     */
    private int listHeight;

    public ContentListAdapter(Context context, ArrayList<Article> objects) {
        super(context, R.layout.cell_content_list, objects);
        this.context = context;
        this.items = objects;
        this.contentStore = ScienceTodayApplication.getDataManager();
        this.imageLoader = new ImageLoader();
        this.iconImages = this.context.getResources().obtainTypedArray(R.array.icon_images);
        this.firstRowPending = true;
    }

    private int getListHeight() {
        return this.listHeight;
    }

    public void setListHeight(int height) {
        this.listHeight = height;
    }

    /**
     * ArrayAdapter.clear() empties the list the adapter was built with. The new items must
     * therefore be a separate list, or addAll would add from a list that has just been emptied.
     */
    public void updateItems(ArrayList<Article> newItems) {
        this.items = newItems;
        this.clear();
        this.addAll(this.items);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Article convertedItem;
        Article item = this.items.get(position);
        // A recycled row's tag is the Article it was last bound to. A row without a tag counts as
        // unbound and is always rebound.
        if(convertView != null && convertView.getTag() != null) {
            convertedItem = (Article)convertView.getTag();
        } else {
            convertedItem = null;
        }

        // Rebind only when the recycled row shows a different article
        if(convertView == null || convertedItem == null || !convertedItem.isSameAs(item)) {
            if(convertView == null) {
                LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.cell_content_list, parent, false);
            }

            if(convertView != null) {
                convertView.setTag(item);
            }

            // The first row is shown once at double height
            ViewGroup.LayoutParams convertViewParams = convertView.getLayoutParams();
            if(this.firstRowPending && position == 0) {
                // For a list height of 1920, this row is 960 pixels tall and every other row is
                // 480 (1920 / 4). Integer division drops any remainder.
                convertViewParams.height = this.getListHeight() / 2;
                this.firstRowPending = false;
            } else {
                convertViewParams.height = this.getListHeight() / 4;
            }

            convertView.setLayoutParams(convertViewParams);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.content_list_item_background_image_view);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The background image is half the list height whatever the row's height, for example
            // 960 for 1920.
            params.height = this.getListHeight() / 2;
            imageView.setLayoutParams(params);
            // Passes null to the image loader for this view, hides the image and shows the spinner
            // until the new article's callback arrives.
            this.imageLoader.setImage(imageView, null);
            imageView.setVisibility(View.INVISIBLE);
            ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.content_list_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            // A tag that is still set means the old request never completed, because the callback
            // clears the tag on load. It is removed under the old article's URL so it does not
            // stay registered for the previous image.
            if(imageView.getTag() != null && convertedItem != null) {
                this.contentStore.removeCallback(convertedItem.getSmallImageUrl(), (ImageLoadListener)imageView.getTag());
            }

            // A new callback is made for each bind. The tag lets the next rebind find it and
            // remove it.
            ImageLoadCallback callback = new ImageLoadCallback(this, imageView, progressBar);
            imageView.setTag(callback);
            String imageUrl = item.getSmallImageUrl();
            // With no URL there is nothing to load, so the spinner is hidden and the image stays
            // invisible.
            if(imageUrl != null && !imageUrl.isEmpty()) {
                this.contentStore.requestImage(item.getSmallImageUrl(), callback);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }

            CustomFontTextView textView = (CustomFontTextView)convertView.findViewById(R.id.content_list_item_text_view);
            ImageView categoryImageView = (ImageView)convertView.findViewById(R.id.content_list_category_icon);
            ImageView playImageView = (ImageView)convertView.findViewById(R.id.content_list_play_button);
            // Any content type other than the article string counts as playable and shows the play
            // button. contentType must be non-null here.
            if(item.contentType.equals(this.context.getString(R.string.content_type_article))) {
                playImageView.setVisibility(View.INVISIBLE);
            } else {
                playImageView.setVisibility(View.VISIBLE);
            }

            // A null title leaves whatever text the recycled row already had.
            if(item.title != null) {
                textView.setText(item.title);
            }

            if(item.category != null) {
                // Index 0 gets no icon; an index with no entry in the icon array yields resource
                // -1. A recycled row may have hidden the icon for an earlier article.
                if(item.categoryIndex > 0) {
                    categoryImageView.setVisibility(View.VISIBLE);
                    categoryImageView.setImageResource(this.iconImages.getResourceId(item.categoryIndex, -1));
                    // A multiply filter tints the icon with the light grey overlay colour.
                    categoryImageView.setColorFilter(this.context.getResources().getColor(R.color.light_grey_icon_overlay), PorterDuff.Mode.MULTIPLY);
                } else {
                    categoryImageView.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }
}
