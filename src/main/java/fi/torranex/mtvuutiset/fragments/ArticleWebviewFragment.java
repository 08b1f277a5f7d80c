/*
 * Shows one news article, fetched by its cmid through MtvManager, as HTML in a WebView inside a
 * pull-to-refresh layout, with floating share and menu buttons. onResume starts the fetch,
 * showArticle loads the body and records the article, and the page-finished callback hides both
 * loading indicators, while onPause drops any fetch still running. Links in the page are
 * intercepted: app-action URLs open related articles, image galleries and videos or start sharing,
 * and other URLs go to an external viewer. The chrome client moves fullscreen content into a
 * separate container, posts a paging-drag event to turn paging off meanwhile, and restores the
 * scroll position on exit. Scrolling fades the buttons and dragging shows them again.
 */
package fi.torranex.mtvuutiset.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.ArticlePageActivity;
import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.Constants;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.SlideShowActivity;
import fi.torranex.mtvuutiset.api.MtvManager;
import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.messages.NewsItemClicked;
import fi.torranex.mtvuutiset.messages.PagingDragChangedEvent;
import fi.torranex.mtvuutiset.models.article.Image;
import fi.torranex.mtvuutiset.models.article.ImageGroup;
import fi.torranex.mtvuutiset.models.article.WebviewArticle;
import fi.torranex.mtvuutiset.utils.AndroidUtils;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.MtvWebView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ArticleWebviewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


	private static final String TAG = ArticleWebviewFragment.class.getSimpleName();

	@Inject
	MtvManager mtvManager;

	private static final String ARGUMENT_CATEGORY = "category";
	private static final String ARGUMENT_CMID = "cmid";
	private static final String ARGUMENT_REFERRER = "ARGUMENT_REFERRER";
	private static final String ARGUMENT_ORIGINAL_CATEGORY_NAME = "ARGUMENT_ORIGINAL_CATEGORY_NAME";
	private static final String ARGUMENT_ORIGINAL_PARENT_CATEGORY_NAME = "ARGUMENT_ORIGINAL_PARENT_CATEGORY_NAME";
	/**
	 * Evaluates to the scroll offset as a fraction of the scrollable range, scrollTop /
	 * (scrollHeight - clientHeight), falling back from documentElement to body; e.g. 500 / (2500 -
	 * 500) = 0.25, which onShowCustomView stores and onHideCustomView multiplies back.
	 */
	private static final String CURRENT_SCROLLING_POSITION_JAVA_SCRIPT = "var h = document.documentElement, b = document.body, " +
			"st = 'scrollTop', sh = 'scrollHeight'; javascript:(h[st]||b[st]) / ((h[sh]||b[sh]) - h.clientHeight);";

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout layoutSwipeRefresh;

	@BindView(R.id.progressBar)
	ProgressBar layoutProgress;

	@BindView(R.id.webview)
	WebView webview;

	@BindView(R.id.share_button)
	ImageButton btnMenuShare;

	@BindView(R.id.more_button)
	ImageButton btnMenuMore;

	@BindView(R.id.customViewContainer) FrameLayout customViewContainer;

	/**
	 * Fullscreen view handed over by the chrome client; it is non-null only while one is shown,
	 * and a second request is refused while it is set.
	 */
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private String category;
	private String referrer;
	private String originalCategoryName;
	private String originalParentCategoryName;
	private Unbinder unbinder;
	private ArticleWebChromeClient articleWebChromeClient;
	/**
	 * Set only by showArticle with a non-empty body; while null, onResume fetches again, the share
	 * button does nothing and dragging does not reveal the buttons.
	 */
	private WebviewArticle article;
	/**
	 * Scroll fraction returned by the page script as text; it is pasted verbatim into the restore
	 * script, so it has to stay a numeric literal, "0" until first captured.
	 */
	private String currentScrollingPosition = "0";


	private String cmid;

	private final CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Alpha last applied to both buttons by the scroll listener, reapplied on click so a tap keeps
	 * the faded level.
	 */
	private float lastAlphaButtons = 1.0f;

	/**
	 * Set when the fragment becomes visible before its article arrives, so showArticle does the
	 * view tracking instead.
	 */
	private boolean pendingLoad = false;

	public ArticleWebviewFragment() {}


	/**
	 * The arguments go into the bundle so they survive re-creation; onCreate reads each key back.
	 */
	public static ArticleWebviewFragment newInstance(String cmid, String category, String originalCategoryName, String originalParentCategoryName, String referrer) {
		ArticleWebviewFragment fragment = new ArticleWebviewFragment();

		Bundle args = new Bundle(3);
		args.putString(ARGUMENT_CMID, cmid);
		args.putString(ARGUMENT_CATEGORY, category);
		args.putString(ARGUMENT_ORIGINAL_CATEGORY_NAME, originalCategoryName);
		args.putString(ARGUMENT_ORIGINAL_PARENT_CATEGORY_NAME, originalParentCategoryName);
		args.putString(ARGUMENT_REFERRER, referrer);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public String onReturnClassName() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);


		// getArguments is expected to be non-null, which holds when the fragment is built through
		// newInstance.
		Bundle args = getArguments();

		cmid = args.getString(ARGUMENT_CMID);
		category = args.getString(ARGUMENT_CATEGORY);
		originalCategoryName = args.getString(ARGUMENT_ORIGINAL_CATEGORY_NAME);
		originalParentCategoryName = args.getString(ARGUMENT_ORIGINAL_PARENT_CATEGORY_NAME);
		referrer = args.getString(ARGUMENT_REFERRER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_article_webview, container, false);
		// The Unbinder is kept so onDestroyView can release the bound views.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AndroidUtils.installPressedDecorator(btnMenuShare);
		AndroidUtils.installPressedDecorator(btnMenuMore);

		btnMenuShare.setOnClickListener(this);
		btnMenuMore.setOnClickListener(this);

		addMenuListeners();
		webview.setWebViewClient(new ArticleWebviewClient());
		articleWebChromeClient = new ArticleWebChromeClient();
		webview.setWebChromeClient(articleWebChromeClient);
		webview.getSettings().setJavaScriptEnabled(true);
		// Enables caching of js resources
		webview.getSettings().setAppCacheEnabled(true);

		// Mixed content mode exists from API 21; this setting lets the page load HTTP resources
		// alongside HTTPS ones.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		layoutSwipeRefresh.setOnRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fetches only while no article is loaded, so returning to the fragment keeps the current
		// page; fromServer is false here and true only for pull-to-refresh.
		if (article == null) {
			subscribeToArticle(false);
		}

		// Only the visible page resumes its WebView; a hidden page stays paused unless
		// updateWebViewState starts it.
		if (getUserVisibleHint()) {
			webview.onResume();
		}
	}

	@Override
	public void onRefresh() {
		subscribeToArticle(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		webview.onPause();
		// Clearing cancels a fetch in flight so its callbacks cannot reach the view after pause;
		// the next onResume fetches again if no article arrived.
		disposables.clear();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView is stopped, detached from its client and destroyed before unbinding, because
		// unbinding clears the bound fields that these calls use.
		webview.stopLoading();
		webview.setWebViewClient(null);
		webview.destroy();
		unbinder.unbind();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

			case R.id.share_button:
				// Sharing needs the loaded article's title and URL, so taps before loading are
				// ignored.
				if (article == null) return;
				btnMenuShare.setAlpha(lastAlphaButtons);
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, article.title);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, article.url);
				startActivity(Intent.createChooser(sharingIntent, (getString(R.string.share_url))));
				break;

			case R.id.more_button:
				// The host activity must be an ArticlePageActivity, or the cast throws.
				btnMenuMore.setAlpha(lastAlphaButtons);
				((ArticlePageActivity) getActivity()).openMenu();
				break;
		}
	}

	@Override
	public void onShowLoadingIndicator() {
		super.onShowLoadingIndicator();
		layoutProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDismissLoadingIndicator() {
		super.onDismissLoadingIndicator();
		layoutProgress.setVisibility(View.GONE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// When shown with the article already loaded, tracking happens at once; otherwise
		// pendingLoad defers it to showArticle.
		if (isVisibleToUser) {
			if (article != null) {
				Dax.viewArticle(article);
				NewsApplication.trackSectionScreenView(originalParentCategoryName, originalCategoryName);
			} else {
				pendingLoad = true;
			}
		}
	}

	/**
	 * The null check covers calls that arrive before the view is bound or after it is unbound.
	 */
	public void updateWebViewState(boolean start) {
		if (webview != null) {
			if (start) {
				webview.onResume();
			} else {
				webview.onPause();
			}
		}
	}

	private void subscribeToArticle(boolean fromServer) {
		// A pull-to-refresh already shows the swipe spinner, so the progress bar is hidden; the
		// first load shows the progress bar instead.
		if (fromServer) {
			dismissLoadingIndicator();
		} else {
			showLoadingIndicator();
		}

		// Success goes to showArticle; the error handler clears both indicators and shows the
		// network error dialog, which needs the host to be a BaseActivity.
		Disposable disposable = mtvManager.getArticle(cmid, category, fromServer)
				.subscribe(this::showArticle, (Throwable e) -> {
					Timber.e(e);
					dismissLoadingIndicator();
					layoutSwipeRefresh.setRefreshing(false);
					((BaseActivity) getActivity()).showNetworkErrorDialog(e);
				});

		// Added to disposables so onPause can cancel it.
		disposables.add(disposable);
	}

	private void showArticle(WebviewArticle webviewArticle) {
		// A missing or empty body is ignored and article stays null, so the next onResume retries.
		if (webviewArticle == null || TextUtils.isEmpty(webviewArticle.body)) return;

		article = webviewArticle;
		// Relative links and resources in the body resolve against the base URL string.
		webview.loadDataWithBaseURL(getResources().getString(R.string.base_url), webviewArticle.body, "text/html", "UTF-8", "");

		// Deferred tracking from setUserVisibleHint runs once; afterwards referrer becomes the
		// swipe label, which articles opened from this page carry in their NewsItemClicked event.
		if (pendingLoad) {
			Dax.viewArticle(webviewArticle);
			NewsApplication.trackSectionScreenView(originalParentCategoryName, originalCategoryName);
			pendingLoad = false;
			referrer = Dax.LabelReferrerSwipe;
		}
	}

	/**
	 * Shows the menu buttons when the page is dragged and fades them out as the page scrolls down.
	 */
	private void addMenuListeners() {
		// Any move gesture on a loaded article brings both buttons back with the button_in
		// animation; returning false leaves the touch to the WebView so it still scrolls.
		webview.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_MOVE && article != null) {
				if (btnMenuShare != null) {
					AndroidUtils.showViewWithAnimation(getActivity(), btnMenuShare, R.anim.button_in);
				}
				if (btnMenuMore != null) {
					AndroidUtils.showViewWithAnimation(getActivity(), btnMenuMore, R.anim.button_in);
				}
			}
			return false;
		});

		// Screen height in pixels is read once and sets the length of the fade.
		float screenHeight = NewsApplication.getScreen().getPixHeight();
		((MtvWebView) webview).setOnScrollChangeListener(scrollY -> {
			if (btnMenuShare != null && btnMenuMore != null) {
				// Updates are skipped once the buttons are at the floor and the page is past one
				// screen, and while they are still above 0.9 within the top eleventh of a screen;
				// with 1920 px that band is below about 174.5 px, so small scrolls leave the
				// buttons opaque.
				if (lastAlphaButtons < 0.3f && scrollY > screenHeight) {
					return;
				}
				if (lastAlphaButtons > 0.9f && scrollY < screenHeight / 11.0f) {
					return;
				}
				// Linear fade over one screen height with a floor: on 1920 px, scrollY 960 gives
				// 0.5, and 1500 gives about 0.22, which is raised to 0.29.
				float alpha = 1.0f - scrollY / screenHeight;
				if (alpha < 0.3f) {
					alpha = 0.29f;
				}
				lastAlphaButtons = alpha;
				btnMenuShare.setAlpha(alpha);
				btnMenuMore.setAlpha(alpha);
			}
			// Dims the progress spinner to alpha 50 while scrolling; above KitKat the current
			// alpha is read first and only values over 100 are lowered, while older versions set
			// it unconditionally.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				if (layoutProgress.getIndeterminateDrawable().getAlpha() > 100) {
					layoutProgress.getIndeterminateDrawable().setAlpha(50);
				}
			} else {
				layoutProgress.getIndeterminateDrawable().setAlpha(50);
			}
		});
	}

	/**
	 * Intercepts every navigation from the article page; returning true keeps the WebView on the
	 * loaded article.
	 */
	private class ArticleWebviewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			final Uri uri = Uri.parse(url);

			if (!TextUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals("app-action")) {
				String action = uri.getHost();

				if (action.equals("open-article")) {
					String cmid = uri.getQueryParameter("cmid");
					if (!TextUtils.isEmpty(cmid)) {
						EventBus.getDefault().post(new NewsItemClicked(cmid, null,
								category, originalCategoryName, originalParentCategoryName, referrer));
					}

				} else if (action.equals("open-image")) {

					String imageUrl = uri.getQueryParameter("href");

					if (!TextUtils.isEmpty(imageUrl)) {
						// The gallery opens only when href equals the src of a group's first
						// image; the first matching group wins and empty groups are skipped.
						if (article.imageGroups != null) {
							for (ImageGroup group : article.imageGroups) {

								if (!group.images.isEmpty() && imageUrl.equals(group.images.get(0).src)) {
									openImageGallery(group.images);
									break;
								}
							}
						}
					}

				} else if (action.equals("open-katsomo-video")) {

					String katsomoVideoId = uri.getQueryParameter("href");
					if (!TextUtils.isEmpty(katsomoVideoId)) {
						// parseBoolean yields true only for "true" in any letter case, so a
						// missing noAds parameter gives false.
						boolean noAds = Boolean.parseBoolean(uri.getQueryParameter("noAds"));
						Dax.eventArticleClick(article);
						// Spaces in the video id are percent-encoded before it is passed on.
						MtvUtils.launchNativeKatsomoPlayer(getActivity(), katsomoVideoId.replace(" ", "%20"), noAds);
					}
				} else if (action.equals("share-facebook")) {
					// Each share helper returns early on an empty href, but the interaction is
					// reported via Dax.socialMediaInteraction either way.
					shareViaFacebook(uri.getQueryParameter("href"));
					Dax.socialMediaInteraction(article, "facebook share");
				} else if (action.equals("share-twitter")) {
					shareViaTwitter(uri.getQueryParameter("href"));
					Dax.socialMediaInteraction(article, "twitter share");
				} else if (action.equals("share-whatsapp")) {
					shareViaWhatsApp(uri.getQueryParameter("href"));
					Dax.socialMediaInteraction(article, "whatsapp share");
				} else if (action.equals("share-email")) {
					shareViaEmail(uri.getQueryParameter("href"));
					Dax.socialMediaInteraction(article, "email share");
				}
			} else {
				// Other URLs go to whichever app handles ACTION_VIEW; if none exists the tap is
				// ignored.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					getBaseActivity().fadeInActivity(i);
				} catch (ActivityNotFoundException e) {
					// Do nothing
				}
			}

			return true;
	    }

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Ends both indicators, the progress bar of a first load and the swipe spinner of a
			// refresh.
			dismissLoadingIndicator();
			layoutSwipeRefresh.setRefreshing(false);
		}

	}

	/**
	 * Handles fullscreen requests from the page, such as video, by swapping the article layout for
	 * customViewContainer.
	 */
	private class ArticleWebChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			// The requested orientation is ignored and the request handled like the two-argument
			// form.
			onShowCustomView(view,callback);
		}

		@Override
		public void onShowCustomView(final View view, CustomViewCallback callback) {
			// Paging is turned off before the duplicate check, so the event is posted for a
			// refused request as well.
			changePagingDrag(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The capture is asynchronous; the value lands in currentScrollingPosition when
				// the script returns.
				webview.evaluateJavascript(CURRENT_SCROLLING_POSITION_JAVA_SCRIPT, value -> currentScrollingPosition = value );
			}

			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			customView = view;
			layoutSwipeRefresh.setVisibility(View.GONE);
			btnMenuShare.setVisibility(View.GONE);
			btnMenuMore.setVisibility(View.GONE);
			customViewContainer.setVisibility(View.VISIBLE);
			customViewContainer.addView(view);
			customViewCallback = callback;
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			changePagingDrag(true);

			if (customView == null) {
				return;
			}
			layoutSwipeRefresh.setVisibility(View.VISIBLE);
			btnMenuShare.setVisibility(View.VISIBLE);
			btnMenuMore.setVisibility(View.VISIBLE);
			customViewContainer.setVisibility(View.GONE);
				// Hide the custom view.
				customView.setVisibility(View.GONE);
				// Remove the custom view from its container.
				customViewContainer.removeView(customView);
				// Tells the WebView its fullscreen view is gone; customView is cleared afterwards
				// so a new request is accepted.
				customViewCallback.onCustomViewHidden();
				customView = null;
			// return to original scroll position when going out of fullscreen
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Scrolls back to the stored fraction of the scrollable range, e.g. 0.25 with
				// scrollHeight 2500 and clientHeight 500 gives 500.
				String javaScript = "javascript: window.scrollTo(0,((document.documentElement.scrollHeight||document.body.scrollHeight) - " +
						"document.documentElement.clientHeight) *" + currentScrollingPosition + ");";
				webview.evaluateJavascript(javaScript, null);
			}
		}

	}

	public String getCmid() {
		return cmid;
	}

	/**
	 * Opens a slideshow with the given images.
	 *
	 * @param images The images to open.
	 */
	private void openImageGallery(List<Image> images) {
		// Captions and URLs are parallel lists by index, and the slideshow starts at index 0.
		ArrayList<String> captions = new ArrayList<>();
		ArrayList<String> imageUrls = new ArrayList<>();
		for (Image image : images) {
			captions.add(buildImageMetadata(image));
			imageUrls.add(image.src);
		}
		SlideShowActivity.launch(getBaseActivity(), captions, imageUrls, 0);
	}

	/**
	 * Creates a localized string containing image metadata
	 *
	 * @param image Image from which the metadata will be read
	 * @return Metadata in Finnish
	 */
	public String buildImageMetadata(Image image) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(image.title)) {
			sb.append(image.title);
		}
		if (!TextUtils.isEmpty(image.copyright)) {
			if (sb.length() > 0) {
				sb.append("\n\u00a9 ");
			}
			sb.append(image.copyright);
		}
		if (!TextUtils.isEmpty(image.photographer)) {
			if (sb.length() > 0) {
				sb.append("\nKuva: ");
			}
			sb.append(image.photographer);
		}
		return sb.toString();
	}

	/**
	 * Launches dialog to share via Facebook
	 *
	 * @param articleUrl Article URL to share
	 */
	private void shareViaFacebook(String articleUrl) {
		if (TextUtils.isEmpty(articleUrl)) return;


		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, articleUrl);

		// Looks among plain-text send targets for a package starting with com.facebook.katana; the
		// first match is pinned, otherwise the web sharer page is opened instead.
		PackageManager pm = getActivity().getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
		boolean useOwnIntent = false;

		for (ResolveInfo info : resInfo) {

			if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
				shareIntent.setPackage(info.activityInfo.packageName);
				useOwnIntent = true;
				break;
			}
		}

		if (!useOwnIntent) {
			String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + articleUrl;
			shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
		}
		startActivity(shareIntent);
	}

	/**
	 * Launches dialog to share via Twitter
	 *
	 * @param articleUrl Article URL to share
	 */
	private void shareViaTwitter(String articleUrl) {
		if (TextUtils.isEmpty(articleUrl)) return;

		// Both query values are URL-encoded into the tweet intent URL.
		String tweetUrl = String.format("https://twitter.com/intent/tweet?url=%s&via=%s", MtvUtils.urlEncode(articleUrl),
				MtvUtils.urlEncode("MTVUutiset"));
		Intent sharerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

		PackageManager pm = getActivity().getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sharerIntent, 0);
		// Pins the intent to a com.twitter package if one resolves the URL; with no break the last
		// match wins, and with none any ACTION_VIEW handler opens it.
		for (ResolveInfo info : resInfo) {
			if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
				sharerIntent.setPackage(info.activityInfo.packageName);
			}
		}
		startActivity(sharerIntent);
	}

	/**
	 * Launches dialog to share via WhatsApp
	 *
	 * @param articleUrl Article URL to share
	 */
	private void shareViaWhatsApp(String articleUrl) {
		if (TextUtils.isEmpty(articleUrl)) return;
		PackageManager pm = getActivity().getPackageManager();
		try {

			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");

			// getPackageInfo throws NameNotFoundException when the app is absent, which switches
			// to its store listing through a market: URI.
			pm.getPackageInfo(Constants.WHATSAPP_PACKAGENAME, PackageManager.GET_META_DATA);
			waIntent.setPackage(Constants.WHATSAPP_PACKAGENAME);

			waIntent.putExtra(Intent.EXTRA_TEXT, articleUrl);
			startActivity(Intent.createChooser(waIntent, "Share with"));

		} catch (PackageManager.NameNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.WHATSAPP_PACKAGENAME)));
		}
	}

	/**
	 * Launches dialog to share via Email
	 *
	 * @param articleUrl Article URL to share
	 */
	private void shareViaEmail(String articleUrl) {
		if (TextUtils.isEmpty(articleUrl)) return;

		try {
			// ACTION_SENDTO with a mailto URI limits the chooser to mail apps; a failure to launch
			// is only logged.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "MTV Uutiset");
			emailIntent.putExtra(Intent.EXTRA_TEXT, articleUrl);
			startActivity(Intent.createChooser(emailIntent, "Lähetä sähköpostia..."));
		} catch (Exception e) {
			Timber.w("Failed to launch email intent: %s", e.getMessage());
		}
	}

	/**
	 * Posts the paging flag on the default EventBus: false while fullscreen content is shown, true
	 * after it is hidden.
	 */
	private void changePagingDrag(boolean enablePaging) {

		PagingDragChangedEvent pagingDrag = new PagingDragChangedEvent(enablePaging);

		EventBus.getDefault().post(pagingDrag);
	}

}
