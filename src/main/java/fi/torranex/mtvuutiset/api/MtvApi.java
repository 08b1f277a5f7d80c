/*
 * Wraps the Retrofit MtvService with the app's fixed request details. The constructor builds an
 * OkHttp client and a Retrofit instance against the base_url string resource. Each method then
 * fills in the auth token, platform name or SDK level before calling the service. Results are
 * RxJava Observables or Completables that do no work until subscribed.
 */
package fi.torranex.mtvuutiset.api;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.models.appconfiguration.ForceUpdateItem;
import fi.torranex.mtvuutiset.models.article.WebviewArticle;
import fi.torranex.mtvuutiset.models.push.PushRequest;
import fi.torranex.mtvuutiset.models.push.PushResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * mtv api.
 */
@SuppressWarnings("WeakerAccess")
class MtvApi {

    private final MtvService service;
    private final Context context;

    @Inject
    MtvApi(Context context) {
        this.context = context;

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, so request bodies and headers stay out of
        // the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        // Gson parses the responses, and the call adapter lets service methods return RxJava 2
        // types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        service = retrofit.create(MtvService.class);
    }

    Observable<PushResponse> registerDevice(String endpoint_id, String notification_token) {
        PushRequest pushRequest = new PushRequest();
        // Every registration goes out with the platform set to gcm, alongside the given endpoint
        // id and token.
        pushRequest.platform = "gcm";
        pushRequest.endpoint_id = endpoint_id;
        pushRequest.notification_token = notification_token;
        return service.registerDevice(context.getString(R.string.push_service_auth_token), pushRequest);
    }

    Completable deregisterDevice(String endpointId) {
        // The endpoint id is sent Base64-encoded in the URL path.
        final String base64Encoded = Base64.encodeToString(endpointId.getBytes(), Base64.DEFAULT);
        return service.deregisterDevice(context.getString(R.string.push_service_auth_token), base64Encoded);
    }

    Observable<ForceUpdateItem> checkForceUpdate() {
        return service.checkForceUpdate("android", 103);
    }

    Observable<WebviewArticle> getArticle(String cmid, String category) {
        // The device's Android SDK level is sent as the platform version, and the category as the
        // ad category.
        return service.getArticle(cmid, "android", Build.VERSION.SDK_INT, category);
    }
}
