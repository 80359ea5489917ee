/*
 * Hosts the article screens: a list fragment and a paging fragment share one content area, with a
 * nav bar fragment above them, two side drawers for choosing a category and a media filter, an
 * animated five-button share menu, and several alert dialogs. A filter change updates
 * categoryNumber or mediaNumber and calls loadContent, which asks the shared DataManager for a
 * feed tagged with a fresh random request id. A reply broadcast carrying that id leads to
 * refreshContentList, which updates the list or rebuilds it. requestId, requestInFlight and
 * isMainScreen are shared by the loading, navigation and back-button code. onCreate must find
 * views and set the fragment manager before the init methods run.
 */
package com.meldafen.scienceToday.controller;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appversion.checker.core.remote.VersionChecker;
import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.ScienceTodayApplication;
import com.meldafen.scienceToday.controller.adapter.DrawerListAdapter;
import com.meldafen.scienceToday.controller.fragment.ContentListFragment;
import com.meldafen.scienceToday.controller.fragment.ContentPagerFragment;
import com.meldafen.scienceToday.controller.fragment.NavBarFragment;
import com.meldafen.scienceToday.feed.Article;
import com.meldafen.scienceToday.feed.DataManager;
import com.meldafen.scienceToday.view.CustomFontTextView;
import com.meldafen.scienceToday.view.ObservableScrollView;
import com.meldafen.scienceToday.view.ScrollListener;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * Implements ScrollListener so a scroll view can report its offsets, which are passed to the nav
 * bar fragment.
 */
public class BaseScienceTodayActivity extends FragmentBaseActivity implements ScrollListener
{
	/**
	 * True while the list is shown. openMediaPager sets it false and onBackPressed sets it true
	 * again. It decides the nav bar menu mode and which instruction images are used.
	 */
	boolean isMainScreen = true;
	private ContentListFragment contentListFragment;
	/**
	 * Set only by openMediaPager. shareVia reads its current page to pick the article, so sharing
	 * needs a pager to have been opened.
	 */
	ContentPagerFragment mediaPagerFragment;

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private RelativeLayout leftDrawer;
	private RelativeLayout rightDrawer;
	ListView leftDrawerList;
	ListView rightDrawerList;

	/**
	 * The application-wide DataManager. It holds the loaded articles and the stored preferences,
	 * and it runs loadFeed.
	 */
	DataManager contentStore;

	private Animation fadeOutAnim;
	private Animation facebookAnimIn;
	private Animation twitterAnimIn;
	private Animation googlePlusAnimIn;
	private Animation pinterestAnimIn;
	private Animation emailAnimIn;
	private Animation facebookAnimOut;
	private Animation twitterAnimOut;
	private Animation googlePlusAnimOut;
	private Animation pinterestAnimOut;
	private Animation emailAnimOut;
	
	private RelativeLayout progressContainer;
	RelativeLayout shareWrapper;
	private Session.StatusCallback statusCallback = new FacebookSessionCallback(this);
	private UiLifecycleHelper uiLifecycleHelper;
	private String[] categoryTitles;
	private String[] mediaTitles;
	RelativeLayout mainContainer;
	float drawerOffset = 0;
	AlertDialog connectionDialog;
	private AlertDialog noItemsDialog;
	private AlertDialog forceUpdateDialog;
	/**
	 * It is handed to handler.postDelayed as a Runnable and is never started as a thread here, so
	 * its run() executes on the thread of the Handler's looper.
	 */
	Thread connectionThread;
	Handler handler;
	RelativeLayout instructionView;
	private VersionChecker versionChecker;
	Context appContext;

	NavBarFragment navBarFragment;
	private FragmentManager fragmentManager;
	/**
	 * Random UUID of the latest loadFeed call. A reply is acted on only when its request_id equals
	 * this value.
	 */
	String requestId;
	/**
	 * While true, loadContent starts no new request. It is cleared when the reply with the
	 * matching id arrives.
	 */
	boolean requestInFlight;
	/**
	 * Holds the fromSaved flag of the current request until the reply arrives.
	 */
	boolean replaceContent;
	/**
	 * Zero-based filter indices. Drawer list rows are one higher because row 0 is the header view.
	 */
	private int categoryNumber;
	private int mediaNumber;

	/**
	 * Registered in onCreate for DataManager.DATA_RECEIVED_ACTION and unregistered in onDestroy.
	 */
	private BroadcastReceiver feedReceiver = new DataReceiver(this);

	/**
	 * Reads request_id and has_data from the reply. The in-flight flags are cleared only when the
	 * id matches the current request, so a reply to an earlier request changes nothing.
	 */
	private BroadcastReceiver dataReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String requestId = intent.getStringExtra("request_id");
			Log.i("Sam", "Received data callback for: " + requestId);
			if (requestId.equals(BaseScienceTodayActivity.this.requestId))
			{
				boolean hasData = intent.getExtras().getBoolean("has_data");

				// Refresh the content area with the new articles and update the UI.
				refreshContentList(hasData);
				
				// Reset state with given request id.
				BaseScienceTodayActivity.this.requestInFlight = false;
				BaseScienceTodayActivity.this.replaceContent = false;
			}
		}
	};

	/**
	 * With a list fragment present and data received, the list is refreshed in place. Otherwise,
	 * with no fragment or no data, a new fragment is built for the current filters and replaces
	 * the content area, but only if isReadyForTransaction allows it. If neither branch runs, the
	 * progress view keeps its visibility.
	 */
	void refreshContentList(boolean hasData)
	{
		if (contentListFragment != null && hasData)
		{
			Log.i("Sam", "Content list fragment updated.");
			contentListFragment.refreshList();
			progressContainer.setVisibility(View.GONE);
		}
		else if (isReadyForTransaction())
		{
			Log.i("Sam", "New content list fragment created.");
			contentListFragment = new ContentListFragment();
			Bundle myArgs = new Bundle();
			// The keys category_number and media_number match those used by onSaveInstanceState.
			myArgs.putInt("category_number", categoryNumber);
			myArgs.putInt("media_number", mediaNumber);
			contentListFragment.setArguments(myArgs);
			fragmentManager.beginTransaction().replace(R.id.frag_content_area, contentListFragment).commit();
			progressContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * position is a drawer row that includes the header. For example, with categoryNumber 0,
	 * tapping row 3 gives 0 + 1 != 3, so categoryNumber becomes 2 and a spinner-showing, cached
	 * load starts. Tapping the row already selected only closes the drawer.
	 */
	final void selectCategory(int position)
	{
		if ((categoryNumber + 1) != position)
		{
			Log.i("Sam", "Selected new category.");
			leftDrawerList.setSelection(position);
			// The filter must be set before loadContent, which reads categoryNumber and
			// mediaNumber when it builds the request.
			setCategoryNumber(position - 1);
			loadContent(false, true, true);
			setNavSelection(categoryNumber);
		}

		drawerLayout.closeDrawer(leftDrawer);
	}

	/**
	 * Works like selectCategory for the right drawer. The nav bar is given categoryNumber because
	 * it shows categories, not media.
	 */
	final void selectMedia(int position)
	{
		if ((mediaNumber + 1) != position)
		{
			Log.i("Sam", "Selected new media.");
			rightDrawerList.setSelection(position);
			setMediaNumber(position - 1);
			loadContent(false, true, true);
			setNavSelection(categoryNumber);
		}

		drawerLayout.closeDrawer(rightDrawer);
	}

	/**
	 * index 0 to 4 choose Facebook, Twitter, Google+, Pinterest or email. Any other index logs the
	 * article and does nothing else. Each web target appends URL-encoded query parameters to a
	 * base URL from resources, opens it with ACTION_VIEW, shows a toast if no app can handle it,
	 * and records a Share event.
	 */
	final void shareVia(int index)
	{
		// The article is taken from contentStore at the pager's current page, so the page index
		// and the article list must line up.
		final Article post = contentStore.articles.get(mediaPagerFragment.getCurrentPage());
		Log.i("Sam", "Sharing: " + post.title);

		// Fall back to the default link when the article has no path.
		String postPath = null;

		if (post.path == null || post.path.isEmpty())
		{
			postPath = getResources().getString(R.string.share_link_url_default);
		}
		else
		{
			postPath = post.path;
		}


		switch(index)
		{
			case 0:
				// Facebook.

				Log.i("Sam", "Share facebook");

				// Fallback behaviour if the share dialog cannot be presented
				if (!FacebookDialog.canPresentShareDialog(this.getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG))
				{
					String fbUrl = getString(R.string.facebook_share_base_url);

					try
					{
						// If encoding throws, the parameter is left off and the bare base URL is
						// opened. URLEncoder turns a space into '+', so a path "a b" is sent as
						// "a+b".
						fbUrl += "u=" + URLEncoder.encode(postPath, "UTF-8");
					}
					catch (Exception e){}

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl));

					try
					{
						startActivity(intent);
					}
					catch (Exception e)
					{
						Toast.makeText(BaseScienceTodayActivity.this, getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show();
					}

					Log.i("Sam", "Facebook share url: " + fbUrl);

					ScienceTodayApplication.getImageLoader().trackEvent("Share", "Facebook", post.title);
					break;
				}

				// A null title leaves the description as only the fixed share text.
				String titleWordSpace = "";

				if (post.title != null)
				{
					titleWordSpace = post.title + " ";
				}

				FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(BaseScienceTodayActivity.this)
						.setLink(postPath)
						.setPicture(post.getLargeImageUrl())
						.setDescription(titleWordSpace + getString(R.string.share_facebook_text))
						.build();

				// Tracking the pending call lets the dialog's result come back through
				// onActivityResult to uiLifecycleHelper.
				uiLifecycleHelper.trackPendingDialogCall(shareDialog.present());

				break;
			case 1:
				// Twitter

				Log.i("Sam", "Share twitter");
				String tUrl = getString(R.string.twitter_share_base_url);

				try
				{
					// The trailing '&' lets text follow. With no title, the URL ends in "&".
					tUrl += "url=" + URLEncoder.encode(postPath, "UTF-8") + "&";
				}
				catch(Exception e){}

				// The tweet text is the title, a space and the fixed Twitter text, all encoded
				// together.
				if (post.title != null && !post.title.isEmpty())
				{
					try
					{
						tUrl += "text=" +
								URLEncoder.encode(post.title + " " + getString(R.string.share_twitter_text),
										"UTF-8");
					}
					catch(Exception e){}
				}

				Intent tIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tUrl));

				try
				{
					startActivity(tIntent);
				}
				catch (Exception e)
				{
					Toast.makeText(BaseScienceTodayActivity.this, getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show();
				}

				Log.i("Sam", "Twitter share url: " + tUrl);

				ScienceTodayApplication.getImageLoader().trackEvent("Share", "Twitter", post.title);

				break;
			case 2:
				// Google+.

				Log.i("Sam", "Share google plus");
				String gUrl = getString(R.string.google_share_base_url);

				try
				{
					// Only the link is passed to Google+. The title and image are not sent.
					gUrl += "url=" + URLEncoder.encode(postPath, "UTF-8");
				}
				catch (Exception e){}

				Log.i("Sam", "Google share url: " + gUrl);

				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gUrl)));
				}
				catch (Exception e)
				{
					Toast.makeText(BaseScienceTodayActivity.this, getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show();
				}
				ScienceTodayApplication.getImageLoader().trackEvent("Share", "Google Plus", post.title);
				break;
			case 3:
				// Pinterest.

				Log.i("Sam", "Share pinterest");
				String pUrl = getString(R.string.pinterest_share_base_url);

				try
				{
					// Pinterest takes url, then media and description when present. Each parameter
					// but the last ends with '&' so the next one can be appended.
					pUrl += "url=" + URLEncoder.encode(postPath, "UTF-8") + "&";
				}
				catch (Exception e){}

				String imageUrl = post.getLargeImageUrl();

				if (imageUrl != null && !imageUrl.isEmpty())
				{
					try
					{
						pUrl += "media=" + URLEncoder.encode(imageUrl, "UTF-8") + "&";
					}
					catch(Exception e){}
				}

				if (post.title != null && !post.title.isEmpty())
				{
					try
					{
						pUrl += "description=" + URLEncoder.encode(post.title, "UTF-8");
					}
					catch(Exception e){}
				}

				Intent pIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl));

				try
				{
					startActivity(pIntent);
				}
				catch (Exception e)
				{
					Toast.makeText(BaseScienceTodayActivity.this, getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show();
				}
				Log.i("Sam", "Pinterest share url: " + pUrl);

				ScienceTodayApplication.getImageLoader().trackEvent("Share", "Pinterest", post.title);

				break;
			case 4:
				// Email

				Log.i("Sam", "Share email");
				String subject = "";
				// Both bodies start with the two fixed share lines. The article part and the app
				// download link are added below.
				String plainCommonBody = getString(R.string.share_email_text) + '\n' + getString(R.string.share_email_text2) +  "\n\n";
				String plainBody = plainCommonBody;
				String htmlCommonBody = "<p>" + getString(R.string.share_email_text) + "</p>";
				htmlCommonBody += "<p><i>" + getString(R.string.share_email_text2) + "</i></p>";
				String htmlBody = htmlCommonBody;

				// ACTION_SENDTO with a mailto: Uri targets mail apps. If none is installed,
				// startActivity throws and the toast_no_email toast is shown.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

				emailIntent.setType("text/plain");
				// Only email clients handle the mailto: scheme.
				emailIntent.setData(Uri.parse("mailto:"));

				if (post.title != null && !post.title.isEmpty())
				{
					subject = post.title;
					// The subject is set only for a non-empty title. Otherwise no subject extra is
					// added.
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
				}

				// A null title skips the article link entirely. A null or empty path gives the
				// default link, as at the top of this method.
				if (post.title != null)
				{
					if (post.path != null && !post.path.isEmpty())
					{
						plainBody += post.title + '\n' + post.path;
						htmlBody += "<p><a href = '" + post.path + "'>" + post.title + "</a></p>";
						htmlBody += "<p>"+ post.path+ "</p>";
					}
					else
					{
						plainBody += post.title + '\n' +
								getString(R.string.share_link_url_default);
						htmlBody += "<p><a href = '" +
								getString(R.string.share_link_url_default) + "'>" + post.title + "</a></p>";
						htmlBody += "<p>"+ getString(R.string.share_link_url_default) + "</p>";
					}

					plainBody += "\n\n";
				}

				// The app download text and link are added whether or not the article part was.
				plainBody += getString(R.string.sharing_app_download_text) + '\n' +
						getString(R.string.sharing_app_link);

				htmlBody += "<p><a href = '" + getString(R.string.sharing_app_link) + "'>" +
						getString(R.string.sharing_app_download_text) +  "</a></p>";

				htmlBody += "<p>" + getString(R.string.sharing_app_link) + "</p>";

				emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, htmlBody);
				// EXTRA_TEXT carries the HTML body converted to styled text by Html.fromHtml, and
				// EXTRA_HTML_TEXT carries the raw markup.
				emailIntent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml(htmlBody));

				try
				{
					startActivity(emailIntent);
				}
				catch (Exception e)
				{
					Toast.makeText(BaseScienceTodayActivity.this, getString(R.string.toast_no_email), Toast.LENGTH_SHORT).show();
				}

				ScienceTodayApplication.getImageLoader().trackEvent("Share", "Email", post.title);

				break;
		}
	}

	/**
	 * Needs fragmentManager set and frag_nav_bar present in the layout. It reads categoryNumber,
	 * so saved state must be restored before this call.
	 */
	private void initNavBar()
	{
		navBarFragment = (NavBarFragment) fragmentManager.findFragmentById(R.id.frag_nav_bar);

		navBarFragment.setCategoryIcons(getResources().obtainTypedArray(R.array.icon_images));

		navBarFragment.setCategoryNames(categoryTitles);
		navBarFragment.setMenuMode(isMainScreen);
		navBarFragment.showCategory(categoryNumber, isMainScreen);
	}

	/**
	 * Finds the drawers before sizeDrawers, which changes their layout params. Header views are
	 * added before setAdapter, as older ListView versions require. The headers are why list
	 * positions are one more than the filter index.
	 */
	private void initDrawer()
	{
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer = (RelativeLayout) findViewById(R.id.left_drawer);
		rightDrawer = (RelativeLayout) findViewById(R.id.right_drawer);

		leftDrawerList = (ListView) findViewById(R.id.left_drawer_list_view);
		rightDrawerList = (ListView) findViewById(R.id.right_drawer_list_view);

		mainContainer = (RelativeLayout) findViewById(R.id.main_container);

		sizeDrawers();

		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.menu_button_selector,
				R.string.acc_drawer_open, R.string.acc_drawer_close);

		// The toggle is set as the drawer listener, so it is told about drawer slides, opens and
		// closes.
		drawerLayout.setDrawerListener(drawerToggle);

		// Give the drawer a transparent scrim color.
		drawerLayout.setScrimColor(Color.TRANSPARENT);

		View filterListHeader = getLayoutInflater().inflate(R.layout.cell_drawer_list_header, null);
		CustomFontTextView headerTextView = (CustomFontTextView) filterListHeader.findViewById(R.id.menu_header_text_view);
		headerTextView.setText(getResources().getString(R.string.left_menu_header_title));

		View mediaListHeader = getLayoutInflater().inflate(R.layout.cell_drawer_list_header, null);
		CustomFontTextView mediaHeaderTextView = (CustomFontTextView) mediaListHeader.findViewById(R.id.menu_header_text_view);
		mediaHeaderTextView.setText(getResources().getString(R.string.right_menu_header_title));

		RelativeLayout filterDrawerFooter = (RelativeLayout) leftDrawer.findViewById(R.id.left_drawer_footer_view);
		CustomFontTextView footerTextView = (CustomFontTextView) filterDrawerFooter.findViewById(R.id.left_drawer_footer_text);
		footerTextView.setText(getResources().getString(R.string.left_menu_footer_text));
		ImageView footerImageView = (ImageView) filterDrawerFooter.findViewById(R.id.left_drawer_footer_image);
		footerImageView.setImageResource(R.drawable.icon_info);
		footerImageView.setColorFilter(getResources().getColor(R.color.grey_color), PorterDuff.Mode.MULTIPLY);
		filterDrawerFooter.setOnClickListener(new OpenAboutListener(this));

		leftDrawerList.addHeaderView(filterListHeader);
		leftDrawerList.setAdapter(new DrawerListAdapter(this, categoryTitles, "category"));
		leftDrawerList.setOnItemClickListener(new SectionItemClickListener(this));

		rightDrawerList.addHeaderView(mediaListHeader);
		rightDrawerList.setAdapter(new DrawerListAdapter(this, mediaTitles, "media"));
		rightDrawerList.setOnItemClickListener(new ContentItemClickListener(this));

		// Locked closed, the drawers cannot be opened by a swipe. They open only through
		// openDrawer.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Needs appContext, which onCreate sets earlier. Each button gets a click listener plus in and
	 * out animations with listeners. The animations are kept in fields so toggleShareMenu can
	 * start them. The wrapper starts invisible, and toggleShareMenu reads that visibility as the
	 * menu's open or closed state.
	 */
	private void initShareViews()
	{
		shareWrapper = (RelativeLayout) findViewById(R.id.share_view_wrapper);
		// The wrapper takes touches itself, and taps on the offhit area go to HomeClickListener.
		shareWrapper.setOnTouchListener(new ConsumeTouchListener(this));
		shareWrapper.setVisibility(View.INVISIBLE);
		View offsetShareHit = shareWrapper.findViewById(R.id.share_view_wrapper_offhit);
		offsetShareHit.setOnClickListener(new HomeClickListener(this));

		ImageView facebookShareButton = (ImageView) shareWrapper.findViewById(R.id.facebook_share_button);
		facebookShareButton.setOnClickListener(new FacebookShareClickListener(this));
		facebookAnimIn = AnimationUtils.loadAnimation(appContext, R.anim.facebook_anim_in);
		facebookAnimIn.setAnimationListener(new FacebookAnimInListener(this, facebookShareButton));
		facebookAnimOut = AnimationUtils.loadAnimation(appContext, R.anim.facebook_anim_out);
		facebookAnimOut.setAnimationListener(new ImageHideBothListener(this, facebookShareButton));

		ImageView twitterShareButton = (ImageView) shareWrapper.findViewById(R.id.twitter_share_button);
		twitterShareButton.setOnClickListener(new TwitterShareClickListener(this));
		twitterAnimIn = AnimationUtils.loadAnimation(appContext, R.anim.twitter_anim_in);
		twitterAnimIn.setAnimationListener(new TwitterAnimInListener(this, twitterShareButton));
		twitterAnimOut = AnimationUtils.loadAnimation(appContext, R.anim.twitter_anim_out);
		twitterAnimOut.setAnimationListener(new ImageHideListener(this, twitterShareButton));

		ImageView googlePlusShareButton = (ImageView) shareWrapper.findViewById(R.id.google_plus_share_button);
		googlePlusShareButton.setOnClickListener(new GooglePlusShareClickListener(this));
		googlePlusAnimIn = AnimationUtils.loadAnimation(appContext, R.anim.google_plus_anim_in);
		googlePlusAnimIn.setAnimationListener(new GooglePlusAnimInListener(this, googlePlusShareButton));
		googlePlusAnimOut = AnimationUtils.loadAnimation(appContext, R.anim.google_plus_anim_out);
		googlePlusAnimOut.setAnimationListener(new GooglePlusImageHideListener(this, googlePlusShareButton));

		ImageView pinterestShareButton = (ImageView) shareWrapper.findViewById(R.id.pinterest_share_button);
		pinterestShareButton.setOnClickListener(new PinterestShareClickListener(this));
		pinterestAnimIn = AnimationUtils.loadAnimation(appContext, R.anim.pinterest_anim_in);
		pinterestAnimIn.setAnimationListener(new PinterestAnimInListener(this, pinterestShareButton));
		pinterestAnimOut = AnimationUtils.loadAnimation(appContext, R.anim.pinterest_anim_out);
		pinterestAnimOut.setAnimationListener(new PinterestImageHideListener(this, pinterestShareButton));

		ImageView emailShareButton = (ImageView) shareWrapper.findViewById(R.id.email_share_button);
		emailShareButton.setOnClickListener(new EmailShareClickListener(this));
		emailAnimIn = AnimationUtils.loadAnimation(appContext, R.anim.email_anim_in);
		emailAnimIn.setAnimationListener(new EmailAnimInListener(this, emailShareButton));
		emailAnimOut = AnimationUtils.loadAnimation(appContext, R.anim.email_anim_out);
		emailAnimOut.setAnimationListener(new EmailImageHideListener(this, emailShareButton));
	}

	/**
	 * Must run after leftDrawer and rightDrawer are found. Both drawers get the same width,
	 * written into their existing layout params.
	 */
	private void sizeDrawers()
	{
		// Get screen size.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		float deviceWidth = size.x;

		ViewGroup.LayoutParams filterLP = leftDrawer.getLayoutParams();
		ViewGroup.LayoutParams mediaLP = rightDrawer.getLayoutParams();

		// Two nav-bar image widths, already in pixels, are removed from the screen width. For
		// example, width 1080 at density 3 with a 60 dp dimension gives 1080 - 360 = 720 px per
		// drawer.
		float drawerWidthInPixels = deviceWidth - getResources().getDimension(R.dimen.top_nav_bar_image_width) * 2;

		filterLP.width = (int) drawerWidthInPixels;
		mediaLP.width = (int) drawerWidthInPixels;

		leftDrawer.setLayoutParams(filterLP);
		rightDrawer.setLayoutParams(mediaLP);
	}

	/**
	 * Runs as soon as the layout is set in onCreate. The fade-out animation is kept in
	 * fadeOutAnim, and its listener receives the splash view.
	 */
	private void showSplash()
	{
		final RelativeLayout splashView = (RelativeLayout) findViewById(R.id.splash_screen_view);

		fadeOutAnim = AnimationUtils.loadAnimation(ScienceTodayApplication.getAppContext(), R.anim.fade_out);
		fadeOutAnim.setAnimationListener(new HideLayoutListener(this, splashView));
		splashView.startAnimation(fadeOutAnim);
	}

	/**
	 * position is the article index the pager opens at. The transaction gives enter, exit,
	 * pop-enter and pop-exit animations and is added to the back stack, so Back returns to the
	 * list. The screen flag, nav bar mode and instructions are then switched to the pager.
	 */
	public void openMediaPager(int position)
	{
		Log.i("Sam", "Starting at position: " + Integer.toString(position));
		this.mediaPagerFragment = new ContentPagerFragment();
		Bundle myArgs = new Bundle();
		myArgs.putInt(ContentPagerFragment.START_POSITION, position);
		mediaPagerFragment.setArguments(myArgs);
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		transaction.replace(R.id.frag_content_area, mediaPagerFragment);
		transaction.addToBackStack(null);
		transaction.commit();

		this.isMainScreen = false;

		navBarFragment.setMenuMode(isMainScreen);
		resetNavBar();
		updateInstructions();
	}

	public void updateNavScroll(int top, int oldTop)
	{
		// Passes false as the third argument, while onScrollChanged passes true for the same
		// offsets.
		navBarFragment.onScrolled(top, oldTop, false);
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt)
	{
		// Scroll changed.
		navBarFragment.onScrolled(t, oldt, true);
	}

	/**
	 * When offline, only the connection dialog is shown. When online with a request in flight, the
	 * call does nothing: no spinner and no new request. A filter change made during that time
	 * updates the numbers but starts no load.
	 */
	public void loadContent(boolean fromSaved, boolean showSpinner, boolean saveToCache)
	{
		boolean connected = ((ScienceTodayApplication) getApplication()).isConnected();

		if (connected)
		{
			if (!requestInFlight)
			{
				if (showSpinner)
				{
					progressContainer.setVisibility(View.VISIBLE);
				}

				// A fresh id per request lets the broadcast handler ignore replies to any earlier
				// one.
				requestId = UUID.randomUUID().toString();
				requestInFlight = true;
				replaceContent = fromSaved;
				contentStore.loadFeed(categoryNumber, mediaNumber, requestId, fromSaved, saveToCache);
			}
		}
		else
		{
			showConnectionAlert();
		}
	}

	public void setNavSelection(int position)
	{
		navBarFragment.showCategory(position, isMainScreen);
	}

	/**
	 * Hiding dismisses the dialog and clears the field. Showing builds a new cancelable dialog,
	 * hides the progress view, and tells the list fragment completeRefresh when one exists.
	 */
	public void setNoItemsDialogVisible(boolean visible)
	{
		if (!visible)
		{
			if (noItemsDialog != null)
			{
				noItemsDialog.dismiss();
				noItemsDialog = null;
			}
		}
		else
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
			alertDialog.setTitle(getString(R.string.alert_no_items_title));
			alertDialog.setMessage(getString(R.string.alert_no_items_body));
			alertDialog.setCancelable(true);

			noItemsDialog = alertDialog.create();
			noItemsDialog.setCanceledOnTouchOutside(true);
			noItemsDialog.show();

			progressContainer.setVisibility(View.INVISIBLE);

			// There is no list fragment yet before the first page, or after the activity is made
			// again.
			if (contentListFragment != null)
			{
				contentListFragment.completeRefresh();
			}
		}
	}

	/**
	 * 0 opens the left (category) drawer. Any other value opens the right (media) drawer.
	 */
	public void openDrawer(int position)
	{
		if (position == 0)
		{
			drawerLayout.openDrawer(Gravity.LEFT);
		}
		else
		{
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

	public void setCategoryNumber(int position)
	{
		this.categoryNumber = position;
	}

	public void setMediaNumber(int position)
	{
		this.mediaNumber = position;
	}

	/**
	 * The wrapper's visibility is the menu state. Hiding runs the out animations from email back
	 * to Facebook, and this method does not make the wrapper invisible itself. Showing makes the
	 * wrapper visible first, so the in animations can be seen.
	 */
	public void toggleShareMenu()
	{
		ImageView facebookShareButton = (ImageView) shareWrapper.findViewById(R.id.facebook_share_button);
		ImageView twitterShareButton = (ImageView) shareWrapper.findViewById(R.id.twitter_share_button);
		ImageView googlePlusShareButton = (ImageView) shareWrapper.findViewById(R.id.google_plus_share_button);
		ImageView pinterestShareButton = (ImageView) shareWrapper.findViewById(R.id.pinterest_share_button);
		ImageView emailShareButton = (ImageView) shareWrapper.findViewById(R.id.email_share_button);

		if (shareWrapper.getVisibility() == View.VISIBLE)
		{
			// Hide
			emailShareButton.startAnimation(emailAnimOut);
			pinterestShareButton.startAnimation(pinterestAnimOut);
			googlePlusShareButton.startAnimation(googlePlusAnimOut);
			twitterShareButton.startAnimation(twitterAnimOut);
			facebookShareButton.startAnimation(facebookAnimOut);
		}
		else
		{
			// Show
			shareWrapper.setVisibility(View.VISIBLE);
			facebookShareButton.startAnimation(facebookAnimIn);
			twitterShareButton.startAnimation(twitterAnimIn);
			googlePlusShareButton.startAnimation(googlePlusAnimIn);
			pinterestShareButton.startAnimation(pinterestAnimIn);
			emailShareButton.startAnimation(emailAnimIn);
		}
	}

	public void resetNavBar()
	{
		navBarFragment.show();
	}

	/**
	 * Any earlier connection dialog is dismissed first, so at most one is held. When offline, the
	 * progress view is hidden, a cancelable dialog is shown, and a RetryDismissRunnable is posted
	 * to a new Handler to run after 1000 ms. It runs from onCreate, onResume and loadContent.
	 */
	public void showConnectionAlert()
	{
		if (connectionDialog != null)
		{
			connectionDialog.dismiss();
			connectionDialog = null;
		}

		final ScienceTodayApplication app = (ScienceTodayApplication) getApplication();

		if (!app.isConnected())
		{
			if (progressContainer.getVisibility() == View.VISIBLE)
			{
				progressContainer.setVisibility(View.INVISIBLE);
			}

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
			alertDialog.setTitle(getString(R.string.alert_no_connection_title));
			alertDialog.setMessage(getString(R.string.alert_no_connection_body));
			alertDialog.setCancelable(true);

			connectionDialog = alertDialog.create();
			connectionDialog.setCanceledOnTouchOutside(true);
			connectionDialog.show();

			handler = new Handler();

			connectionThread = new Thread(new RetryDismissRunnable(this, app));
			handler.postDelayed(connectionThread, 1000);
		}
		else
		{
			Log.i("Sam", "Application connected to internet.");
		}
	}

	/**
	 * Runs only when the inherited resumed flag is set and the window has focus. The dialog cannot
	 * be cancelled, and its one button goes to ForceUpdateOkListener. onPause dismisses it, and
	 * onResume calls checkVersion again.
	 */
	public void showForceUpdateAlert()
	{
		if (resumed && this.hasWindowFocus())
		{
			if (forceUpdateDialog != null)
			{
				// Any exception from dismiss is ignored, and the field is cleared either way.
				try
				{
					forceUpdateDialog.dismiss();
				}
				catch (Exception e)
				{
				}

				forceUpdateDialog = null;
			}

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
			alertDialog.setTitle(getString(R.string.alert_force_version_title));
			alertDialog.setMessage(getString(R.string.alert_force_version_body));
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton(R.string.alert_force_version_button, new ForceUpdateOkListener(this));
			forceUpdateDialog = alertDialog.create();
			forceUpdateDialog.setCanceledOnTouchOutside(false);
			forceUpdateDialog.show();
		}
	}

	/**
	 * Reads a separate seen-flag from preferences for each screen. When the flag is unset, it
	 * loads that screen's three images and shows the overlay with a click listener. When the flag
	 * is set, it leaves the overlay's visibility as it is. instructionView must already be found.
	 */
	public void updateInstructions()
	{
		boolean mustShow;

		if (isMainScreen)
		{
			mustShow = !contentStore.getPreference("USER_SAW_MAIN_INSTRUCTIONS");
		}
		else
		{
			mustShow = !contentStore.getPreference("USER_SAW_CONTENT_INSTRUCTIONS");
		}

		ImageView mainImage = (ImageView) instructionView.findViewById(R.id.instruction_area_middle);
		ImageView leftImage = (ImageView) instructionView.findViewById(R.id.instruction_area_top_left);
		ImageView rightImage = (ImageView) instructionView.findViewById(R.id.instruction_area_top_right);

		if (mustShow)
		{
			if (isMainScreen)
			{
				mainImage.setImageResource(R.drawable.main_instructions_1);
				leftImage.setImageResource(R.drawable.main_instructions_2);
				rightImage.setImageResource(R.drawable.main_instructions_3);
			}
			else
			{
				mainImage.setImageResource(R.drawable.content_instructions_1);
				leftImage.setImageResource(R.drawable.content_instructions_2);
				rightImage.setImageResource(R.drawable.content_instructions_3);
			}

			instructionView.setVisibility(View.VISIBLE);
			instructionView.setOnClickListener(new InstructionsClickListener(this));
		}
	}

	public int getCategoryNumber()
	{
		return categoryNumber;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards results to uiLifecycleHelper so Facebook share dialogs started in shareVia can
		// report their outcome to FacebookDialogCallback.
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialogCallback(this));
	}

	/**
	 * On the pager screen, an open instruction overlay is closed through its click listener, the
	 * main-screen mode and nav selection are restored, and an open share menu is toggled shut.
	 * super.onBackPressed then pops the pager transaction. On the main screen, only super runs.
	 */
	@Override
	public void onBackPressed()
	{
		if (!isMainScreen)
		{
			if (instructionView.getVisibility() == View.VISIBLE)
			{
				instructionView.performClick();
			}

			isMainScreen = true;

			setNavSelection(categoryNumber);
			navBarFragment.setMenuMode(isMainScreen);

			if (shareWrapper.getVisibility() == View.VISIBLE)
			{
				toggleShareMenu();
				navBarFragment.resetSelection();
			}
		}

		super.onBackPressed();
	}

	/**
	 * The order matters: the fragment manager, titles and progress view are set, saved filters are
	 * restored, then the nav bar, drawers and share views are built. The receiver is registered,
	 * Facebook helper setup runs, and on a fresh start the first load begins. Saved state starts
	 * no load here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_science_today);

		showSplash();

		appContext = ScienceTodayApplication.getAppContext();
		contentStore = ScienceTodayApplication.getDataManager();

		fragmentManager = getSupportFragmentManager();

		categoryTitles = getResources().getStringArray(R.array.category_filter_array);
		mediaTitles = getResources().getStringArray(R.array.media_filter_array);

		contentListFragment = null;
		requestInFlight = false;
		isMainScreen = true;

		progressContainer = (RelativeLayout) findViewById(R.id.main_container_progress_bar);
		progressContainer.setOnTouchListener(new ProgressTouchListener(this));

		// The filters chosen before the activity was made again are kept, and the nav bar shows
		// them.
		if (savedInstanceState != null)
		{
			categoryNumber = savedInstanceState.getInt("category_number");
			mediaNumber = savedInstanceState.getInt("media_number");
		}

		initNavBar();
		initDrawer();
		initShareViews();

		// Unregistering first keeps the receiver from being registered twice.
		// LocalBroadcastManager ignores a receiver that is not registered.
		LocalBroadcastManager.getInstance(ScienceTodayApplication.getAppContext()).unregisterReceiver(feedReceiver);
		LocalBroadcastManager.getInstance(ScienceTodayApplication.getAppContext()).registerReceiver(feedReceiver, new IntentFilter(DataManager.DATA_RECEIVED_ACTION));

		uiLifecycleHelper = new UiLifecycleHelper(this, statusCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);

		if (savedInstanceState == null)
		{
			categoryNumber = 0;
			mediaNumber = 0;

			// The +1 skips the header row, so filter 0 checks row 1.
			leftDrawerList.setItemChecked(categoryNumber + 1, true);
			rightDrawerList.setItemChecked(mediaNumber  + 1, true);

			// The first load shows the spinner but passes saveToCache false, while drawer
			// selections pass true.
			loadContent(false, true, false);
		}

		showConnectionAlert();

		// Found after loadContent and showConnectionAlert. updateInstructions, which follows,
		// needs it.
		instructionView = (RelativeLayout) findViewById(R.id.instruction_view);
		updateInstructions();

		int urlKey;

		// Debuggable builds fetch the version data from the DEV URL resource.
		if (ScienceTodayApplication.isDebuggable())
		{
			urlKey = R.string.versioning_json_url_DEV;
		}
		else
		{
			urlKey = R.string.versioning_json_url;
		}

		// Version check stuff.
		versionChecker = new VersionChecker(ScienceTodayApplication.getAppContext(),
				getString(urlKey), new VersionCheckListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Matches the registration in onCreate so the app-wide LocalBroadcastManager stops
		// delivering to this activity.
		LocalBroadcastManager.getInstance(ScienceTodayApplication.getAppContext()).unregisterReceiver(feedReceiver);

		uiLifecycleHelper.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		uiLifecycleHelper.onPause();

		// The force-update dialog is dropped on pause. showForceUpdateAlert needs the activity
		// resumed and focused before it shows one again.
		if (forceUpdateDialog != null)
		{
			try
			{
				forceUpdateDialog.dismiss();
			}
			catch(Exception e)
			{
			}

			forceUpdateDialog = null;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The connection is checked again on every resume, and a version check is started each
		// time.
		showConnectionAlert();
		uiLifecycleHelper.onResume();
		
		versionChecker.checkVersion();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// These keys are read back in onCreate before initNavBar, so the nav bar and drawers show
		// the same filters after the activity is made again.
		outState.putInt("category_number", categoryNumber);
		outState.putInt("media_number", mediaNumber);
	}
}
