/*
 * Process-wide holder for the news app. At startup it sets up user-report tracking, analytics and
 * the notification channel. It creates shared caches and the Volley request queue lazily as static
 * singletons and shrinks them when the system reports memory pressure. The app configuration is
 * read once per process, from a stored download or else from the bundled asset, and indexed into a
 * map from feed URL or name-based key to Category. A fresh copy is then downloaded in the
 * background and only written to disk, so it takes effect on the next process start; static
 * accessors rely on onCreate having set the instance first.
 */
package fi.torranex.mtvuutiset;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lanlerex.userreport.UserReport;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import fi.torranex.mtvuutiset.di.component.AppComponent;
import fi.torranex.mtvuutiset.di.component.DaggerAppComponent;
import fi.torranex.mtvuutiset.managers.Adform;
import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.managers.ImageCacheManager;
import fi.torranex.mtvuutiset.managers.JsonNewsFeedLruCache;
import fi.torranex.mtvuutiset.managers.NewsFeedLruCache;
import fi.torranex.mtvuutiset.managers.StringCache;
import fi.torranex.mtvuutiset.managers.WeatherCache;
import fi.torranex.mtvuutiset.managers.WebviewArticleLruCache;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.appconfiguration.Configuration;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.network.volley.ConfigurationGsonRequest;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.utils.OkHttpStack;
import fi.torranex.mtvuutiset.utils.ScreenGetter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class NewsApplication extends DaggerApplication{

	public static final String TAG = "NewsApplication";

	/**
	 * The main category's page index is one past its category index (0 gives 1), while every other
	 * page index equals its category index.
	 */
	public static final int MAIN_CATEGORY_INDEX = 0;
	public static final int MAIN_CATEGORY_PAGE_INDEX = MAIN_CATEGORY_INDEX + 1;
	public static final int SPORT_CATEGORY_INDEX = 2;
	public static final int SPORT_CATEGORY_PAGE_INDEX = SPORT_CATEGORY_INDEX;
	public static final int ENTERTAINMENT_CATEGORY_INDEX = 3;
	public static final int ENTERTAINMENT_CATEGORY_PAGE_INDEX = ENTERTAINMENT_CATEGORY_INDEX;
	public static final int LIFESTYLE_CATEGORY_INDEX = 4;
	public static final int LIFESTYLE_CATEGORY_PAGE_INDEX = LIFESTYLE_CATEGORY_INDEX;
	public static final int VIDEO_CATEGORY_INDEX = 5;	
	public static final int VIDEO_CATEGORY_PAGE_INDEX = VIDEO_CATEGORY_INDEX;
	public static final int WEATHER_CATEGORY_INDEX = 6;
	public static final int WEATHER_CATEGORY_PAGE_INDEX = WEATHER_CATEGORY_INDEX;	
	public static final int WEATHER_SUBCATEGORY_INDEX = 0;
	
	/**
	 * Position of the parent category that prepareCategoryData marks as live stream video when it
	 * has neither a feed nor weather endpoints; that category is keyed by its name.
	 */
	public static final int LIVE_STREAM_VIDEO_CATEGORY_INDEX = 1;
	/**
	 * Sub category position paired with VIDEO_CATEGORY_INDEX to mark the live stream sub category.
	 */
	public static final int LIVE_STREAM_VIDEO_SUBCATEGORY_INDEX = 0;
	/**
	 * File where downloaded configuration JSON is saved and from which it is read back on a later
	 * start.
	 */
	public static final String ConfigurationFileName = "android.json";
    private static final int OLD_STORED_CONFIGURATION_TO_BE_DELETED_APP_VERSION = 94;


    private static final String PROD_APP_CONFIGURATION = "app-configuration.json";
    private static final String TEST_APP_CONFIGURATION = "app-configuration-test.json";
    private static final String PROD_PRODUCT_FLAVOR = "prod";
    public static final String LOCAL_TEST_PRODUCT_FLAVOR = "localTest";

    private UserReport userReport;
    private static NewsApplication mInstance;
	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;
	private static NewsFeedLruCache mFeedCache;
	private static StringCache mStringCache;
	private static JsonNewsFeedLruCache mJsonFeedCache;
	private static WebviewArticleLruCache mWebviewArticleCache;
	private static WeatherCache mWeatherCache;
    private static ScreenGetter mScreenGetter;

    /**
     * Configuration used by this process; set once by getAppConfiguration and not replaced by
     * later downloads.
     */
    private static Configuration mConfiguration;
    /**
     * Index from feed URL, weather front-page endpoint or name-based key to Category, filled by
     * prepareCategoryData.
     */
    private static HashMap<String, Category> mCategories;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so secondary dex files can be loaded
        // before other app code runs.
        MultiDex.install(this);
    }

	@Override
	public void onLowMemory() {
        super.onLowMemory();
        Timber.d("onLowMemory trim caches.");
        // Under low memory both feed caches are trimmed to 5 and the webview article cache to 1
        // via trimToSize, and the Volley cache is emptied.
        getFeedCache().trimToSize(5);
        getJsonFeedCache().trimToSize(5);
        getWebviewArticleCache().trimToSize(1);
        getRequestQueue().getCache().clear();
    }

    @Override
	public void onTrimMemory(int level) {
        Timber.d("onTrimMemory trim caches level: %d", level);
		// Levels rise with pressure, so a higher level also runs the lower branch. For example,
		// TRIM_MEMORY_UI_HIDDEN passes only this check and trims images to 10, while
		// TRIM_MEMORY_MODERATE also clears the Volley cache and trims images to 1.
		if (level >= TRIM_MEMORY_RUNNING_LOW) {
			ImageCacheManager.trimToSize(10);
		}
		if (level >= TRIM_MEMORY_MODERATE) {
			getRequestQueue().getCache().clear();
			ImageCacheManager.trimToSize(1);
		}
		// Feed and article caches are trimmed to 10 at every level.
		getFeedCache().trimToSize(10);
		getJsonFeedCache().trimToSize(10);
		getWebviewArticleCache().trimToSize(10);

		super.onTrimMemory(level);
	}

	@Override
	public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        // Set before the calls below, since getAppContext and the lazy getters go through this
        // instance and fail while it is null.
        mInstance = this;
        createUserReport();
        Adform.startAdformAnalytics();
        createNotificationChannel();
    }

    private void createUserReport(){
        userReport = UserReport.configure(this, "YOUR_PUBLISHER_ID", "YOUR_MEDIA_ID");
    }

    /**
     * Records a generic screen view and then a section view; nothing at all is recorded when
     * originalCategory is null.
     */
    public static void trackScreenView(String originalParentCategory, String originalCategory) {
	    // Track even if the originalParentCategory is empty.
        if (originalCategory == null) { return; }
        NewsApplication.getInstance().userReport.trackScreenView();
        NewsApplication.trackSectionScreenView(originalParentCategory, originalCategory);
    }

    public static void trackSectionScreenView(String originalParentCategory, String originalCategory) {
        // Track even if the originalParentCategory is empty.
        if (originalCategory == null) { return; }
        // A root category has no parent, so the category itself is passed as its parent when
        // looking up the name Dax uses.
        String daxParentCatName = Dax.getUserReportCategory(originalParentCategory != null ? originalParentCategory : originalCategory, originalCategory);// If there is no original parent category it should be a root category...
        String daxSectionId = Dax.getUserReportSectionId(daxParentCatName);
        // No section view is recorded when Dax has no section id for that name.
        if (daxSectionId != null) {
            NewsApplication.getInstance().userReport.trackSectionScreenView(daxSectionId);
        }
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.channel_id), getString(R.string.channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getString(R.string.channel_description));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every start is harmless.
            notificationManager.createNotificationChannel(channel);
        }
    }

	/**
	 * This and each lazy getter below create their object on the first call and return that same
	 * instance for the rest of the process.
	 */
	public static StringCache getStringCache(){
		if(mStringCache == null){
			mStringCache = new StringCache();
		}
		return mStringCache;
	}
	
	public static NewsFeedLruCache getFeedCache() {
		if (mFeedCache == null) {
			mFeedCache = new NewsFeedLruCache(50);
		}
		return mFeedCache;
	}

	public static JsonNewsFeedLruCache getJsonFeedCache() {
		if (mJsonFeedCache == null) {
			mJsonFeedCache = new JsonNewsFeedLruCache(50);
		}
		return mJsonFeedCache;
	}
	
	public static WebviewArticleLruCache getWebviewArticleCache(){
		if(mWebviewArticleCache == null){
			mWebviewArticleCache = new WebviewArticleLruCache(100);
		}
		return mWebviewArticleCache;
	}

	public static WeatherCache getWeatherCache() {
		if (mWeatherCache == null) {
			// Needs the application context, so this and getScreen work only after onCreate.
			mWeatherCache = new WeatherCache(getAppContext());
		}
		return mWeatherCache;
	}

	public static ScreenGetter getScreen() {
        if (mScreenGetter == null) {
            mScreenGetter = new ScreenGetter(getAppContext());
        }
        return mScreenGetter;
    }

	public static NewsApplication getInstance(){
        return mInstance;
    }
	
	public static Context getAppContext() {
        return NewsApplication.getInstance().getApplicationContext();
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The queue uses OkHttpStack as its HTTP stack; its cache is the one cleared by
            // onLowMemory and onTrimMemory.
            mRequestQueue = Volley.newRequestQueue(getAppContext(), new OkHttpStack());
        }

        return mRequestQueue;
    }

    public static ImageLoader getImageLoader() {
        if (mImageLoader == null) {
        	// Kept after the first call, so later calls skip the ImageCacheManager lookup.
        	mImageLoader = ImageCacheManager.getInstance().getImageLoader();
        }

        return mImageLoader;
    }

	private static Configuration loadDefaultAppConfiguration() {
        // Bundled asset used as the last fallback; a missing or unreadable asset ends in a
        // RuntimeException rather than a null configuration.
        try (InputStream is = NewsApplication.getAppContext().getAssets().open(PROD_APP_CONFIGURATION)) {
            Gson g = new Gson();
            return g.fromJson(new InputStreamReader(is), Configuration.class);
        } catch (IOException e) {
            throw new RuntimeException("Cannot load application configuration from "
                    + PROD_APP_CONFIGURATION);
        }
    }

	private synchronized static void saveConfiguration(Configuration appConfig) {
	    // A null download or one with no categories is not written, so an empty response never
	    // replaces the stored file.
	    if (appConfig == null || appConfig.getCategories().isEmpty()) {
	        return;
        }
        try {
            String json = new Gson().toJson(appConfig);
            // Any exception while serializing or writing is only logged, and the caller is not
            // told.
            MtvUtils.saveStringToFile(ConfigurationFileName, json);
        } catch (Exception e) {
            Timber.e(e);
        }
	}
	
	/**
	 * Returns null on any failure, including a missing file, so the caller falls back to the
	 * bundled asset.
	 */
	private static Configuration loadConfiguration() {
        Configuration appConfig = null;
        Timber.v("loading earlier downloaded configuration file");
		try (InputStream is = MtvUtils.loadFileAsStream(ConfigurationFileName)) {
			appConfig = new Gson().fromJson(new InputStreamReader(is), Configuration.class);
		} catch (Exception e) {
			Timber.d("Could not load configuration from the file: %s", e.getMessage());
		}
		return appConfig;
	}

	/**
	 * Synchronized on the class, as saveConfiguration is, so the first load and the saving of a
	 * downloaded file never run at the same time.
	 */
	public synchronized static Configuration getAppConfiguration() {
        if (mConfiguration == null) {
        	checkIfConfigFileToBeDeleted();

        	// When the URL in resources differs from the one stored in preferences, the saved file
        	// is not read and cached weather content is cleared; when they match, the saved file
        	// is tried first.
        	if (!MtvUtils.getString(R.string.ConfigurationUrl).equals(MtvAppPreferences.getConfigurationUrl(NewsApplication.getAppContext()))) {
				getWeatherCache().putContent(null, null); // Invalidate cached weather content
			} else {
				mConfiguration = loadConfiguration();
			}
        	if (mConfiguration == null) {
	        	mConfiguration = loadDefaultAppConfiguration();
        	}
        	// The map is built from whichever configuration was chosen, and one download is
        	// started whenever the configuration is first loaded.
        	prepareCategoryData(mConfiguration);
        	updateAppConfiguration();
        }
        return mConfiguration;
    }

	/**
	 * The download result goes only to saveConfiguration and not to mConfiguration, so the running
	 * process keeps its current categories; failures are only logged.
	 */
	public static void updateAppConfiguration() {
        Timber.v("downloading configuration file from mobile-api");
		ConfigurationGsonRequest configRequest = new ConfigurationGsonRequest(Request.Method.GET, MtvUtils.getString(R.string.ConfigurationUrl), successfulResponse -> {
			Timber.d("Got new configuration. Save it on disk.");
			saveConfiguration(successfulResponse);
		}, errorResponse -> {
			Timber.d("Could not fetch new configuration: %s", errorResponse.getMessage());
		});
		NewsApplication.getRequestQueue().add(configRequest);
	}

	private static void checkIfConfigFileToBeDeleted() {
	}

	/**
	 * Position indexes the top-level category list; an out-of-range position throws from List.get.
	 */
	public static Category getCategory(int position) {
        return NewsApplication.getAppConfiguration().getCategories().get(position);
    }

	public static int getCategoriesAmount() {
        return NewsApplication.getAppConfiguration().getCategories().size();
    }

	/**
     * Category map contains categories and sub categories with their RSS/feed URL as a map key
    */
	public static Category findCategoryByUrl(boolean isRSS, final String url, final String name) {
        // The map is built as a side effect of the first configuration load.
        if (mCategories == null) {
        	getAppConfiguration(); // load app configurations and the map
        }
        if (mCategories != null) {
        	Category c = mCategories.get(url); // RSS/feed urls of the categories is the key to the map
        	// An unknown URL yields a new, unmapped Category carrying the URL as its RSS or JSON
        	// feed plus the given name. Callers therefore get a non-null result whenever the map
        	// exists, and each such call creates a separate object.
        	if (c == null) {
                c = new Category() {
                	{
                		if (isRSS) {
                			setRssFeed(url);
	                    } else {
	                        setJsonFeed(url);
	                    }
                		setName(name);
	                }
                };
        	}
        	return c;
        }
		// Reached only when no configuration could be loaded to build the map.
		return null;
	}

    /**
     * Top-level keys are the feed URL if present, else the weather front-page endpoint, else the
     * name, but only at LIVE_STREAM_VIDEO_CATEGORY_INDEX. A top-level category matching none of
     * these is not mapped, a repeated key overwrites the earlier entry, and the map is never
     * cleared.
     */
    private static void prepareCategoryData(Configuration appConfig) {
		if (appConfig == null) {
			return;
		}
	    if (mCategories == null) {
	    	mCategories = new HashMap<>();
		}

	    List<Category> categories = appConfig.getCategories();
	    for (int parentIndex = 0; parentIndex < categories.size(); parentIndex++) {
            Category category = categories.get(parentIndex);
            if (category.getFeed() != null) {
                mCategories.put(category.getFeed(), category);
            } else if (category.getWeatherEndpoints() != null)  {
                mCategories.put(category.getWeatherEndpoints().frontPage, category);
            } else if (parentIndex == NewsApplication.LIVE_STREAM_VIDEO_CATEGORY_INDEX) {
				// Mark if live stream video category, shown always in a list as a first row
				category.setLiveStreamVideo(true);
                // Live stream video has no url, so its name is the map key
				mCategories.put(category.getName(), category);
			}
            // Every sub category gets a back-link to its parent here.
            List<Category> subCategories = category.getCategories();
			for (int subIndex = 0; subIndex < subCategories.size(); subIndex++) {
                Category subCategory = subCategories.get(subIndex);
            	subCategory.setParentCategory(category);

				// Example: parent "Video" at index 5 with first sub category "Live" is marked live
				// stream and stored under "Live Video", the key from getCategoryKey; all other sub
				// categories are keyed by their feed.
				if (parentIndex == NewsApplication.VIDEO_CATEGORY_INDEX &&
						subIndex == NewsApplication.LIVE_STREAM_VIDEO_SUBCATEGORY_INDEX) {
					// Mark if live stream video category, shown always in a list as a first row
					subCategory.setLiveStreamVideo(true);
					// Key is the sub category name followed by the parent category name
					mCategories.put(getCategoryKey(category.getName(), subCategory.getName()), subCategory);
				} else {
                    mCategories.put(subCategory.getFeed(), subCategory);
                }
            }
        }
    }

	private static String getCategoryKey(String parentCategoryName, String subCategoryName) {
		return subCategoryName + " " + parentCategoryName;
	}

	@Override
	protected AndroidInjector<NewsApplication> applicationInjector() {
		// The component is built with this application, used to inject this instance's members,
		// then returned as the injector DaggerApplication uses.
		AppComponent component = DaggerAppComponent.builder().application(this).build();
		component.inject(this);
		return component;
	}

	public static WeatherContent getWeatherContent() {
    	// An expired location id in the weather cache makes this return null instead of the cached
    	// content.
    	if (NewsApplication.getWeatherCache().locationIdIsExpired()) {
			return null;
		} else {
            return NewsApplication.getWeatherCache().getContent();
        }
	}
}
