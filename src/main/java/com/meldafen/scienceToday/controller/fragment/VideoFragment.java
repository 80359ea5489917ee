/*
 * Shows one video article from the shared DataManager list, chosen by the item_index argument: a
 * sized thumbnail with a play button, text fields, an HTML body and an embedded YouTube player
 * fragment. populateContent fills the view at most once per view lifetime. playVideo sets the
 * player up on first use and plays once YouTubeInitListener hands the player back. The three
 * flags, shared with the listener classes, coordinate that handshake. onDestroyView unregisters
 * the thumbnail callback and resets player state.
 */
package com.meldafen.scienceToday.controller.fragment;

import android.app.AlertDialog;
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

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.BaseScienceTodayActivity;
import com.meldafen.scienceToday.feed.Article;
import com.meldafen.scienceToday.feed.DataManager;
import com.meldafen.scienceToday.feed.images.ImageLoadListener;
import com.meldafen.scienceToday.feed.ImageInfo;
import com.meldafen.scienceToday.view.CustomFontTextView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class VideoFragment extends Fragment implements VisibilityListener {
    /**
     * Position in dataManager.articles. A missing item_index key reads as 0, and without arguments
     * the field stays null.
     */
    private Integer itemIndex;
    private Article article;
    private AlertDialog alertDialog;

    /**
     * playRequested marks a play press waiting on player setup, and initializing keeps initialize
     * from running twice. playerReady is set true by a failed setup and false by a successful one;
     * with no player, a true value sends playVideo to the error alert.
     */
    boolean playerReady = false;
    boolean playRequested = false;
    boolean initializing = false;

    private DataManager dataManager = ScienceTodayApplication.getDataManager();
    Context context = ScienceTodayApplication.getAppContext();

    ImageView videoImageView;
    ViewGroup videoWrapper;
    View videoImageContainer;
    YouTubePlayerSupportFragment youTubeFragment;
    YouTubePlayer youTubePlayer;

    View progressBar;
    View playButton;

    WebViewClient webViewClient = new VideoWebViewClient(this);

    /**
     * @param messageResource Resource string to show as alert body copy.
     */
    final void showAlert(int messageResource) {
        // Each call builds a new cancelable dark dialog with the fixed playback title and keeps it
        // in alertDialog, replacing the previous reference.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);

        builder.setTitle(getString(R.string.alert_video_playback_title));
        builder.setMessage(getString(messageResource));
        builder.setCancelable(true);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            itemIndex = getArguments().getInt("item_index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_content_video, container, false);

        videoWrapper = (ViewGroup) view.findViewById(R.id.video_fragment_wrapper_view);
        videoImageContainer = view.findViewById(R.id.video_fragment_video_image_container);
        videoImageView = (ImageView) view.findViewById(R.id.video_fragment_video_view);
        videoImageView.setVisibility(View.INVISIBLE);

        // The player goes into this page's own child manager; a page restored from saved state
        // has it already.
        if (getChildFragmentManager().findFragmentById(R.id.video_fragment_youtube) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.video_fragment_youtube, new YouTubePlayerSupportFragment()).commit();
            // Runs the add at once, so populateContent, called next from onViewCreated, can find
            // the player by id.
            getChildFragmentManager().executePendingTransactions();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // VideoThumbnailListener clears the tag once the image arrives, so a non-null tag means
        // the load callback may still be registered with the DataManager.
        if (article != null && videoImageView.getTag() != null && dataManager != null) {
            //if we have loaded an image, remove me from its callbacks list
            dataManager.removeCallback(article.getLargeImageUrl(), (ImageLoadListener) videoImageView.getTag());
        }

        // Article and player state are reset so a recreated view is filled and starts
        // initialisation afresh.
        article = null;
        youTubePlayer = null;
        playerReady = false;
        initializing = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing reuses onHidden: a playing video pauses and any pending play request is dropped.
        onHidden();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After onViewCreated this call does nothing, because article is already set; the view is
        // refilled only after onDestroyView clears article.
        populateContent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        populateContent();
    }

    private void populateContent() {
        // Needs an attached activity and view, no article loaded yet, and itemIndex inside the
        // list; e.g. with 3 articles, index 3 leaves the page empty.
        if (getActivity() != null && getView() != null && article == null && dataManager.articles.size() > itemIndex) {
            article = dataManager.articles.get(itemIndex);

            if (article != null) {
                // The player fragment was added under this id in onCreateView; if it is null here,
                // playVideo shows the bad-YouTube alert.
                youTubeFragment = (YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.video_fragment_youtube);

                View view = getView();

                CustomFontTextView titleView = (CustomFontTextView) view.findViewById(R.id.article_title_text_view);
                CustomFontTextView bylineView = (CustomFontTextView) view.findViewById(R.id.article_author_text_view);
                CustomFontTextView dekView = (CustomFontTextView) view.findViewById(R.id.article_description_text_view);
                WebView bodyView = (WebView) view.findViewById(R.id.article_html_text_view);

                playButton = view.findViewById(R.id.video_fragment_play_button);

                progressBar = view.findViewById(R.id.video_fragment_progress_bar);
                // The spinner shows while the thumbnail loads. VideoThumbnailListener hides it on
                // success, and the else branch hides it when there is no image URL.
                progressBar.setVisibility(View.VISIBLE);

                ImageLoadListener videoListener = new VideoThumbnailListener(this);
                // The listener is kept in the tag so onDestroyView can unregister it from the
                // DataManager.
                videoImageView.setTag(videoListener);

                String imageUrl = article.getLargeImageUrl();

                if (imageUrl != null && !imageUrl.isEmpty()) {
                    final ImageInfo imageInfo = article.getPrimaryImage();

                    // Only positive dimensions are used, so the ratio is finite; otherwise the
                    // wrapper keeps its layout height until the bitmap arrives.
                    if (imageInfo != null && imageInfo.height > 0 && imageInfo.width > 0) {
                        Display display = ((BaseScienceTodayActivity)getActivity()).getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        final int width = size.x;

                        ViewGroup.LayoutParams params = videoWrapper.getLayoutParams();

                        final float ratio = (float)imageInfo.height/(float)imageInfo.width;
                        // Wrapper height is screen width times the image's height-to-width ratio;
                        // e.g. a 640x360 image on a 1080-pixel-wide screen gives 0.5625, and 607
                        // after truncation.
                        final int height = (int)(width*ratio);

                        params.height = height;
                        videoWrapper.setLayoutParams(params);
                    }

                    dataManager.requestImage(imageUrl, videoListener);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                if (article.title != null) {
                    titleView.setText(article.title);
                }

                if (article.byline != null) {
                    // A blank byline hides the view; a null byline leaves it as laid out.
                    if (!article.byline.trim().equals("")) bylineView.setText("By " + article.byline);
                    else bylineView.setVisibility(View.GONE); //hide if no byline
                }

                if (article.summary != null) { //description
                    dekView.setText(article.summary);
                }

                if (article.body != null) {
                    // The body HTML is appended after an inline style block that sets margin,
                    // background, font size, colours and link style, plus a font loaded from the
                    // app's assets.
                    bodyView.loadDataWithBaseURL("",
                            "<body style=\"margin-left:0px;background-color:#f0f0f0;font-family:Whitney-Book;font-size:16px;color:#333333 !important;\"><style type=\"text/css\">" +
                                    "@font-face {" +
                                    "font-family: 'Whitney-Book';" +
                                    "src: url('file:///android_asset/fonts/Whitney-Book.otf');" +
                                    "}" +
                                    "span{margin-left:0px;background-color:#f0f0f0;font-family:Whitney-Book;font-size:16px;color:#333333 !important;}" +
                                    "a{text-decoration:none;color:#4198d3}" +
                                    "</style>" + article.body, "text/html", "UTF-8", "");
                    bodyView.setWebViewClient(webViewClient);
                }

                playButton.setOnClickListener(new PlayButtonClickListener(this));
                videoImageView.setOnClickListener(new VideoImageClickListener(this));
            }
        }
    }

    final void playVideo() {
        // Does nothing without an activity or a non-empty youtubeId. Otherwise it shows an alert,
        // starts player setup, or plays, depending on which player objects exist.
        if (getActivity() != null && article.youtubeId != null && !article.youtubeId.isEmpty()) {

            if (youTubeFragment == null) {
                showAlert(R.string.alert_bad_youtube);

            } else if (youTubePlayer == null) {

                // A null player with playerReady set follows a failed setup, because
                // YouTubeInitListener sets the flag on failure.
                if (playerReady) {
                    //we should have a player but we don't; something went wrong.
                    showAlert(R.string.alert_bad_youtube);

                } else {
                    //request playback to happen after view is initialized

                    playRequested = true;

                    // Further presses during setup only set playRequested; initialize runs once
                    // until YouTubeInitListener clears initializing.
                    if (!initializing) {
                        initializing = true;

                        // The player view and play button stay hidden behind the spinner until
                        // YouTubeInitListener shows them again.
                        if (youTubeFragment.getView() != null) youTubeFragment.getView().setVisibility(View.INVISIBLE);
                        playButton.setVisibility(View.INVISIBLE);

                        progressBar.setVisibility(View.VISIBLE);

                        // The API key comes from a string resource. If playRequested is still set
                        // when setup finishes, YouTubeInitListener calls playVideo again.
                        youTubeFragment.initialize(ScienceTodayApplication.getAppContext().getString(R.string.youtube_api_key), new YouTubeInitListener(this));
                    }
                }

            } else {
                //we have a player; play the video

                try {
                    // Hiding the thumbnail container reveals the player, and the start is logged
                    // as a page view. A NullPointerException in these steps shows the playback
                    // alert.
                    youTubePlayer.loadVideo(article.youtubeId);
                    videoImageContainer.setVisibility(View.INVISIBLE);
                    ScienceTodayApplication.getImageLoader().trackEvent("Page View", article.contentType, article.title);

                } catch (NullPointerException e) {
                    showAlert(R.string.alert_video_playback_body);
                }
            }
        }
    }

    final void attachPlayerListeners() {
        if (youTubePlayer != null) {
            youTubePlayer.setPlaybackEventListener(new YouTubePlaybackListener(this));
            youTubePlayer.setPlayerStateChangeListener(new YouTubeStateListener(this));
        }
    }

    //VisibilityListener
    @Override
    public void onHidden() {
        // Only pauses a player that reports playing; clearing playRequested below covers playback
        // that has not started yet.
        if (youTubePlayer != null && youTubePlayer.isPlaying()) {
            youTubePlayer.pause();
        }

        playRequested = false; //Stops playback if user pages away after pressing play but before video starts.
    }

    /**
     * Showing a page starts nothing; playback needs a press on the play button or the thumbnail.
     */
    @Override
    public void onShown() {
    }
    //end VisibilityListener
}
