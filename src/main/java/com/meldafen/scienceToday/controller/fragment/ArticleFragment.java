/*
 * Shows one article in a pager page. The item_index argument selects an article from the data
 * manager's shared list, and loadArticle fills in the title, byline, summary, HTML body, caption
 * and credit, and requests the large image through ArticleImageCallback. loadArticle runs from
 * both onViewCreated and onResume but binds only while item is null, so only the first call that
 * meets its conditions does the work. The image view's tag holds the pending callback;
 * onDestroyView unregisters it, and the callback clears it once the image arrives.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;
import com.meldafen.scienceToday.feed.Article;
import com.meldafen.scienceToday.feed.DataManager;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;
import com.meldafen.scienceToday.feed.ImageInfo;
import com.meldafen.scienceToday.view.CustomFontTextView;
import com.meldafen.scienceToday.view.ObservableScrollView;

public class ArticleFragment extends Fragment implements VisibilityListener {
    private Article item;
    /**
     * Set only from the item_index argument and unboxed in loadArticle, so the fragment must be
     * created with that argument, as ContentPagerAdapter does.
     */
    private Integer itemIndex;
    private DataManager contentStore;
    Context appContext;
    /**
     * Created once per fragment and attached on each bind; it sends body link taps out of the
     * WebView.
     */
    WebViewClient webViewClient;
    /**
     * Set in onCreateView and read by ArticleImageCallback when the bitmap arrives.
     */
    ImageView image;
    View imageWrapper;

    /**
     * The framework re-creates fragments through this no-argument constructor, so everything set
     * here comes from application-wide getters, and the index comes from the arguments.
     */
    public ArticleFragment() {
        this.webViewClient = new ArticleWebViewClient(this);
        this.contentStore = ScienceTodayApplication.getDataManager();
        this.appContext = ScienceTodayApplication.getAppContext();
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getArguments() != null) {
            // A bundle without the key yields 0, the first article.
            this.itemIndex = this.getArguments().getInt("item_index");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_content_article, container, false);
        this.image = (ImageView)view.findViewById(R.id.article_fragment_image);
        // Stays hidden until ArticleImageCallback sets the bitmap.
        this.image.setVisibility(View.INVISIBLE);
        this.imageWrapper = view.findViewById(R.id.article_fragment_image_wrapper);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A tag that is still set means the image request is outstanding. The callback is removed
        // under the same large-image URL it was requested with.
        if(this.item != null && this.image.getTag() != null && this.contentStore != null) {
            this.contentStore.removeCallback(this.item.getLargeImageUrl(), (ImageLoadListener)this.image.getTag());
        }

        // A view made again for this fragment binds the article again.
        this.item = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retried here: if the list was too short when the view was created, the article binds
        // once the list has grown. The null check on item makes a repeat call do nothing.
        this.loadArticle();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadArticle();
    }

    // Binds the article once, as soon as both the activity and the view are available
    private void loadArticle() {
        // The size check skips binding while the list does not yet hold this index, for example
        // index 5 with 3 articles. item then stays null, so a later call retries.
        if(this.getActivity() != null && this.item == null && this.contentStore.articles.size() > this.itemIndex.intValue()) {
            this.item = this.contentStore.articles.get(this.itemIndex.intValue());
            View rootView = this.getView();
            if(rootView != null && this.item != null) {
                ObservableScrollView scrollView = (ObservableScrollView)rootView.findViewById(R.id.article_scroll_view);
                // The cast requires the host to be a BaseScienceTodayActivity.
                scrollView.setScrollViewListener((BaseScienceTodayActivity)this.getActivity());
                ProgressBar progressBar = (ProgressBar)rootView.findViewById(R.id.article_fragment_progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                RelativeLayout captionLayout = (RelativeLayout)rootView.findViewById(R.id.article_fragment_image_caption_wrapper);
                ImageView captionButton = (ImageView)rootView.findViewById(R.id.article_fragment_image_caption_button);
                CustomFontTextView imageCaptionView = (CustomFontTextView)rootView.findViewById(R.id.article_image_caption);
                CustomFontTextView imageCreditView = (CustomFontTextView)rootView.findViewById(R.id.article_image_photographer);
                CustomFontTextView articleTitleView = (CustomFontTextView)rootView.findViewById(R.id.article_title_text_view);
                CustomFontTextView articleAuthorView = (CustomFontTextView)rootView.findViewById(R.id.article_author_text_view);
                CustomFontTextView articleTextView = (CustomFontTextView)rootView.findViewById(R.id.article_description_text_view);
                WebView articleHtmlView = (WebView)rootView.findViewById(R.id.article_html_text_view);
                ArticleImageCallback callback = new ArticleImageCallback(this, progressBar);
                // The tag marks the request as pending for onDestroyView.
                this.image.setTag(callback);
                String imageUrl = this.item.getLargeImageUrl();
                if(imageUrl != null && !imageUrl.isEmpty()) {
                    // Reserve the image height from the known aspect ratio before the image arrives
                    ImageInfo info = this.item.getPrimaryImage();
                    // Missing or zero dimensions skip the reservation; the callback then sizes the
                    // wrapper from the bitmap itself.
                    if(info != null && info.height > 0 && info.width > 0) {
                        Display display = ((BaseScienceTodayActivity)this.getActivity()).getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int deviceWidth = size.x;
                        ViewGroup.LayoutParams params = this.imageWrapper.getLayoutParams();
                        // A 1080-wide screen with a 1600x1200 image gives 1080 * 0.75 = 810
                        // pixels. The cast truncates any fraction.
                        int newImageHeight = (int)((float)deviceWidth * ((float)info.height / (float)info.width));
                        params.height = newImageHeight;
                        this.imageWrapper.setLayoutParams(params);
                    }

                    this.contentStore.requestImage(imageUrl, callback);
                } else {
                    // No image to show, so the spinner is hidden and the wrapper is removed so
                    // that it takes no space.
                    progressBar.setVisibility(View.INVISIBLE);
                    this.imageWrapper.setVisibility(View.GONE);
                }


                captionButton.setOnClickListener(new CaptionToggleListener(this, captionLayout));
                if(this.item.title != null) {
                    articleTitleView.setText(this.item.title);
                }

                if(this.item.byline != null) {
                    // A blank byline hides the author line; a null byline leaves the view as laid
                    // out.
                    if(!this.item.byline.trim().equals("")) {
                        articleAuthorView.setText("By " + this.item.byline);
                    } else {
                        articleAuthorView.setVisibility(View.GONE);
                    }
                }

                if(this.item.summary != null) {
                    articleTextView.setText(this.item.summary);
                }

                if(this.item.body != null) {
                    // The body HTML is prefixed with an inline style block that loads a font from
                    // the app's assets and sets margins, colours and link styling. Empty base and
                    // history URLs are passed.
                    articleHtmlView.loadDataWithBaseURL("", "<body style=\"margin-left:0px;background-color:#f0f0f0;font-family:Whitney-Book;font-size:16px;color:#333333 !important;\"><style type=\"text/css\">@font-face {font-family: 'Whitney-Book';src: url('file:///android_asset/fonts/Whitney-Book.otf');}span{margin-left:0px;background-color:#f0f0f0;font-family:Whitney-Book;font-size:16px;color:#333333 !important;}a{text-decoration:none;color:#4198d3}</style>" + this.item.body, "text/html", "UTF-8", "");
                    // Link taps in the body go to ArticleWebViewClient instead of loading inside
                    // this view.
                    articleHtmlView.setWebViewClient(this.webViewClient);
                }

                if(this.item.getPrimaryImageCaption() != null) {
                    // A blank caption hides only the caption text; the button is handled below.
                    if(!this.item.getPrimaryImageCaption().trim().equals("")) {
                        imageCaptionView.setText(this.item.getPrimaryImageCaption());
                    } else {
                        imageCaptionView.setVisibility(View.GONE);
                    }
                }

                if(this.item.imageCredit != null) {
                    if(!this.item.imageCredit.trim().equals("")) {
                        // A blank credit hides the credit line; otherwise it is shown with an
                        // "Image: " prefix.
                        imageCreditView.setText("Image: " + this.item.imageCredit);
                    } else {
                        imageCreditView.setVisibility(View.GONE);
                    }
                }

                // This hides the caption button only when both texts are blank or missing.
                if((this.item.getPrimaryImageCaption() == null || this.item.getPrimaryImageCaption().trim().equals("")) && (this.item.imageCredit == null || this.item.imageCredit.trim().equals(""))) {
                    captionButton.setVisibility(View.GONE);
                }
            }

        }
    }
}
