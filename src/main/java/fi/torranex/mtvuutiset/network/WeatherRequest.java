/*
 * Resolves weather in up to two network steps: coordinates become a location id, and a location id
 * becomes weather content. Each step is skipped when the shared WeatherCache still holds a usable
 * value. The public execute methods pick the starting step from the cache, and an
 * InnerLocationRequest hands its id to a new InnerContentRequest, which ends the chain. Results
 * reach the app only through EventBus. A resolved outcome or a missing location is posted sticky,
 * so later subscribers still get the latest one, while network and parse failures are posted as
 * plain events.
 */
package fi.torranex.mtvuutiset.network;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.managers.WeatherCache;
import fi.torranex.mtvuutiset.messages.LocationPickedEvent;
import fi.torranex.mtvuutiset.messages.WeatherContentInvalidEvent;
import fi.torranex.mtvuutiset.messages.WeatherNoCachedLocationAvailableEvent;
import fi.torranex.mtvuutiset.messages.WeatherResolvedEvent;
import fi.torranex.mtvuutiset.messages.WeatherUnavailableEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.models.weather.WeatherLocation;
import fi.torranex.mtvuutiset.network.volley.WeatherContentRequest;
import fi.torranex.mtvuutiset.network.volley.WeatherLocationRequest;

public class WeatherRequest {

    private static final String TAG = "WeatherRequest";
    
    /**
     * Set as the tag on every Volley request this object starts, including those its inner
     * requests create, so they can be cancelled as one group.
     */
    private String mVolleyQueueTag;

    /**
     * Caches the given locationFix for later calls to execute().
     */
    public WeatherRequest(String volleyQueueTag, String latitude, String longitude) {
        // Writes the fix into the process-wide WeatherCache at construction rather than in
        // execute(), so the coordinates stay cached even if execute() is never called. A later
        // WeatherRequest built with the other constructor can then use them.
        Log.d(TAG, "Caching locationFix");
        NewsApplication.getWeatherCache().putLatitude(latitude);
        NewsApplication.getWeatherCache().putLongitude(longitude);
        this.mVolleyQueueTag = volleyQueueTag;
    }
    
    /**
     * Used when no locationFix is given; execute() then relies on the cached location.
     */
    public WeatherRequest(String volleyQueueTag) {
        // Leaves the cache untouched, so execute() works from whatever an earlier fix or picked
        // location stored there.
        this.mVolleyQueueTag = volleyQueueTag;
    }
    
    public void execute() {
        // Not forced, so cached location ids and content are reused while they have not expired.
        execute(false);
    }
    
    /**
     * The forced flag is passed down the whole chain. With true, both the coordinate lookup and
     * the content lookup go to the network, and every outcome event carries the flag.
     */
    public void execute(boolean forced) {
        WeatherCache weatherCache = NewsApplication.getWeatherCache();
        
        // A stored id that has not expired, and for which locationIdOutdatesLocationFix() returns
        // true, skips the coordinate lookup. Otherwise a stored fix starts with that lookup. With
        // neither, nothing is fetched.
        if (!weatherCache.locationIdIsExpired() && 
                (weatherCache.locationIdOutdatesLocationFix())) {
            Log.d(TAG, "cache hit for locationId");
            new InnerContentRequest(mVolleyQueueTag, NewsApplication.getWeatherCache().getLocationId()).execute(forced);
        } else if (weatherCache.locationFixExists()) {
            Log.d(TAG, "cache hit for locationFix");
            new InnerLocationRequest(mVolleyQueueTag, 
                                     NewsApplication.getWeatherCache().getLatitude(), 
                                     NewsApplication.getWeatherCache().getLongitude()).execute(forced);
        } else {
            Log.d(TAG, "cache miss both locationId and locationFix");
            // Sticky, so a screen that subscribes after this call still learns that a location
            // must be chosen before weather can be shown.
            EventBus.getDefault().postSticky(new WeatherNoCachedLocationAvailableEvent());
        }
    }

    /**
     * Fetch weather based on the locationId of the picked location.
     * The locationId is cached.
     */
    public void execute(boolean forced, LocationPickedEvent event) {
        Log.d(TAG, "looking up weather for picked location: " + event.locationName + " " + event.locationId);
        // Stored under the location name instead of a coordinate key, so the next plain execute()
        // can start from this id.
        NewsApplication.getWeatherCache().putLocationId(event.locationName, event.locationId);
        new InnerContentRequest(mVolleyQueueTag, event.locationId).execute(forced);
    }
    
    /**
     * Fetches weather content for one location id, or serves it from the cache. Being static, it
     * holds no reference to the outer WeatherRequest and receives its tag and id explicitly.
     */
    private static class InnerContentRequest implements Response.Listener<Object>, Response.ErrorListener {

        private static final String TAG = "WeatherRequest-InnerContentRequest";
        
        private String mLocationId;
        private String mVolleyQueueTag;
        /**
         * Kept from execute() so the asynchronous callbacks can report whether the lookup was
         * forced.
         */
        private boolean mForced = false;
        
        public InnerContentRequest(String volleyQueueTag, String locationId) {
            this.mLocationId = locationId;
            this.mVolleyQueueTag = volleyQueueTag;
            Log.d(TAG, "Created with location id: " + mLocationId);
        }
        
        public void execute(boolean forced) {
            Log.d(TAG, "execute");
            
            mForced = forced;
            
            // A forced call bypasses the cache. Otherwise only expired content for this id
            // triggers a network request.
            if (NewsApplication.getWeatherCache().contentIsExpired(mLocationId) || forced) {
                Log.d(TAG, "cache miss OR forced");

                // The base endpoint comes from the weather category of the app configuration, and
                // WeatherContentRequest appends the id to it.
                String url = NewsApplication.getCategory(NewsApplication.WEATHER_CATEGORY_INDEX).getWeatherEndpoints().frontPage;
                
                WeatherContentRequest contentRequest = new WeatherContentRequest(url, Request.Method.GET, mLocationId, this, this);
                contentRequest.setTag(mVolleyQueueTag);
                NewsApplication.getRequestQueue().add(contentRequest);
            } else {
                Log.d(TAG, "cache hit");
                // Delivered at once on the caller's thread, whereas a network reply arrives later
                // through Volley.
                handleResponse(NewsApplication.getWeatherCache().getContent());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "onErrorResponse");
            // Not sticky, so only subscribers registered at that moment see the failure.
            EventBus.getDefault().post(new WeatherUnavailableEvent(error, mForced));
        }

        @Override
        public void onResponse(Object response) {
            Log.d(TAG, "onResponse");

            try {
                Gson gson = new Gson();
                // The response was parsed as a plain Object, so serializing it back to JSON and
                // parsing again produces the typed WeatherContent.
                WeatherContent content = gson.fromJson(gson.toJson(response), WeatherContent.class);
                // Cached only after the conversion returns without throwing, so a bad response
                // leaves the earlier cached content in place.
                NewsApplication.getWeatherCache().putContent(mLocationId, content);
                
                handleResponse(content);
            } catch (Exception e) {
                // Any exception during conversion or caching is reported as a
                // WeatherContentInvalidEvent instead of reaching Volley.
                Log.d(TAG, "Parsing weather content failed: " + e.getMessage());
                EventBus.getDefault().post(new WeatherContentInvalidEvent(e, mForced));
            }
        }
        
        private void handleResponse(WeatherContent weatherContent) {
            // Every successful chain ends here, whether the content came from the cache or the
            // network.
            EventBus.getDefault().postSticky(new WeatherResolvedEvent(weatherContent, mForced));
        }
        
    }
    
    /**
     * Turns coordinates into a location id, then starts an InnerContentRequest with the same tag
     * and forced flag. Unlike InnerContentRequest it is not static, so each instance keeps a
     * reference to its WeatherRequest.
     */
    private class InnerLocationRequest implements Response.Listener<WeatherLocation>, Response.ErrorListener {

        private static final String TAG = "WeatherRequest-InnerLocationRequest";
        
        private String mLatitude;
        private String mLongitude;
        private String mVolleyQueueTag;
        private boolean mForced = false;
        
        public InnerLocationRequest(String volleyQueueTag, String latitude, String longitude) {
            this.mLatitude = latitude;
            this.mLongitude = longitude;
            this.mVolleyQueueTag = volleyQueueTag;
            Log.d(TAG, "Created with lat: " + mLatitude + ", lon: " + mLongitude);
        }
        
        public void execute(boolean forced) {
            mForced = forced;
            
            Log.d(TAG, "execute, forced: " + forced);
            
            // Expiry is checked under the coordinate key. A forced call skips the check and always
            // asks the server.
            if (NewsApplication.getWeatherCache().locationIdIsExpired(formLocationCacheKey()) || forced) {
                Log.d(TAG, "cache miss OR forced");
                
                Category weatherCategory = NewsApplication.getAppConfiguration().getCategories().get(NewsApplication.WEATHER_CATEGORY_INDEX);
                String url = weatherCategory.getWeatherEndpoints().locationGps;
                WeatherLocationRequest locationRequest = new WeatherLocationRequest(url, Request.Method.GET, mLatitude, mLongitude, this, this);
                locationRequest.setTag(mVolleyQueueTag);
                NewsApplication.getRequestQueue().add(locationRequest);
            } else {
                Log.d(TAG, "cache hit");
                handleResponse(NewsApplication.getWeatherCache().getLocationId());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d(TAG, "onErrorResponse");
            EventBus.getDefault().post(new WeatherUnavailableEvent(error, mForced));
        }

        @Override
        public void onResponse(WeatherLocation response) {
            Log.d(TAG, "onResponse");
            // Stored under the coordinate key so a later lookup with the same fix can skip the
            // network.
            NewsApplication.getWeatherCache().putLocationId(formLocationCacheKey(), response.id);
            handleResponse(response.id);
        }
        
        private void handleResponse(String locationId) {
            Log.d(TAG, "handleResponse, location id: " + locationId);
            // This class never posts a success event itself; a found id always continues to the
            // content step.
            new InnerContentRequest(mVolleyQueueTag, locationId).execute(mForced);
        }
        
        private String formLocationCacheKey() {
            // Joins the strings with no separator: latitude "60.17" and longitude "24.94" give
            // "60.1724.94".
            return mLatitude + mLongitude;
        }
        
    }
    
}
