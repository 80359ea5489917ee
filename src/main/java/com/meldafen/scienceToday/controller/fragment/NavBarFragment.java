/*
 * Drives the top navigation bar. It shows either the logo or the current category's icon and name,
 * switches the left and right buttons between menu/media and back/share, and slides the bar up or
 * down as content scrolls. visible records the bar's state and is flipped as each slide starts, so
 * repeated scroll events do not start a slide again in the same direction. Category icons and
 * names must be set before showCategory gets a positive index. The views and animations exist only
 * after onCreateView.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.view.CustomFontTextView;

public class NavBarFragment extends Fragment {
    private Context context;
    private RelativeLayout categoryView;
    private ImageView categoryImage;
    private CustomFontTextView categoryText;
    private ImageView logoImage;
    ImageView leftButton;
    ImageView rightButton;
    private TypedArray categoryIcons;
    private String[] categoryNames;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    /**
     * True while the bar is shown or sliding in; it is reset to true in each onCreateView.
     */
    boolean visible;

    public void resetSelection() {
        this.leftButton.setSelected(false);
        this.rightButton.setSelected(false);
    }

    /**
     * Takes the new vertical offset and the previous one, so diffY is negative when scrolling down.
     */
    public void onScrolled(int top, int oldTop, boolean isOnePane) {
        // For example, oldTop 300 and top 320 give diffY -20, a downward scroll.
        int diffY = oldTop - top;
        // In single pane, the hidden bar slides back whenever the offset is within the bar's
        // height, at any scroll speed. Otherwise only moves of more than 5 pixels count, so small
        // jitters do not toggle the bar. getDimension returns pixels as a float.
        if(isOnePane && top < this.getResources().getDimension(R.dimen.top_nav_bar_custom_height) && !this.visible) {
            this.getView().startAnimation(this.slideDownAnimation);
            this.visible = true;
        } else if(Math.abs(diffY) > 5) {
            // Hide when scrolling down past the bar, show again when scrolling back up
            if(top > this.getResources().getDimension(R.dimen.top_nav_bar_custom_height) && diffY < 0 && this.visible) {
                this.getView().startAnimation(this.slideUpAnimation);
                this.visible = false;
            }

            // Any upward move of more than 5 pixels brings the bar back, however far down the
            // content is.
            if(diffY > 0 && !this.visible) {
                this.getView().startAnimation(this.slideDownAnimation);
                this.visible = true;
            }
        }

    }

    public void showCategory(int categoryIndex, boolean isOnePane) {
        // Index 0 means no category. Single pane then shows the logo, and two panes show neither
        // the logo nor a category.
        if(categoryIndex > 0) {
            this.logoImage.setVisibility(View.INVISIBLE);
            // categoryIndex indexes both the icon array and the names array, so the two must line
            // up.
            this.categoryImage.setImageResource(this.getCategoryIcons().getResourceId(categoryIndex, -1));
            // A multiply filter tints the icon with the purple colour from the application
            // context's resources.
            this.categoryImage.setColorFilter(this.context.getResources().getColor(R.color.purple_color), PorterDuff.Mode.MULTIPLY);
            this.categoryText.setText(this.getCategoryNames()[categoryIndex]);
            this.categoryView.setVisibility(View.VISIBLE);
        } else if(isOnePane) {
            this.categoryView.setVisibility(View.INVISIBLE);
            this.logoImage.setImageResource(R.drawable.science_today_logo);
            this.logoImage.setVisibility(View.VISIBLE);
        } else {
            this.categoryView.setVisibility(View.INVISIBLE);
            this.logoImage.setVisibility(View.INVISIBLE);
        }

    }

    public void setCategoryIcons(TypedArray categoryIcons) {
        this.categoryIcons = categoryIcons;
    }

    /**
     * Each call installs new listeners. true gives the drawer-opening pair, false the back and
     * share pair.
     */
    public void setMenuMode(boolean showMenu) {
        this.leftButton.setOnClickListener(null);
        this.rightButton.setOnClickListener(null);
        if(showMenu) {
            this.leftButton.setImageResource(R.drawable.menu_button_selector);
            this.leftButton.setOnClickListener(new LeftDrawerClickListener(this));
            this.rightButton.setImageResource(R.drawable.media_button_selector);
            this.rightButton.setOnClickListener(new RightDrawerClickListener(this));
        } else {
            this.leftButton.setImageResource(R.drawable.back_button_selector);
            this.leftButton.setOnClickListener(new BackClickListener(this));
            this.rightButton.setImageResource(R.drawable.share_button_selector);
            this.rightButton.setOnClickListener(new ShareClickListener(this));
        }

    }

    public void setCategoryNames(String[] names) {
        this.categoryNames = names;
    }

    public void show() {
        // Does nothing when the bar is already shown, so no second slide-down is started.
        if(!this.visible) {
            this.getView().startAnimation(this.slideDownAnimation);
            this.visible = true;
        }

    }

    public TypedArray getCategoryIcons() {
        return this.categoryIcons;
    }

    public String[] getCategoryNames() {
        return this.categoryNames;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here so that onCreateView can load the animations with it.
        this.context = ScienceTodayApplication.getAppContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_nav_bar, container, false);
        this.leftButton = (ImageView)view.findViewById(R.id.custom_nav_bar_left_item);
        this.rightButton = (ImageView)view.findViewById(R.id.custom_nav_bar_right_item);
        this.logoImage = (ImageView)view.findViewById(R.id.custom_nav_bar_logo_image);
        this.categoryView = (RelativeLayout)view.findViewById(R.id.custom_nav_bar_category_view);
        this.categoryImage = (ImageView)view.findViewById(R.id.custom_nav_bar_category_view_image);
        this.categoryText = (CustomFontTextView)view.findViewById(R.id.custom_nav_bar_category_view_text);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_up);
        // Each animation gets a listener built with this fragment.
        this.slideUpAnimation.setAnimationListener(new HideAnimationListener(this));
        this.slideDownAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_down);
        this.slideDownAnimation.setAnimationListener(new ShowAnimationListener(this));
        // The bar is laid out shown, so the first scroll down past its height slides it up.
        this.visible = true;
        return view;
    }
}
