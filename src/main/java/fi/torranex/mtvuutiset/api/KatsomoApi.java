/*
 * Wraps the video catalogue service in a Retrofit client built once per instance. The base URL
 * comes from string resources, responses are parsed from XML, and calls come back as RxJava 2
 * Observables. getClipAsset passes the query to KatsomoService unchanged.
 */
package fi.torranex.mtvuutiset.api;

import android.content.Context;

import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.models.push.ClipAsset;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * katsomo api: the video catalogue, which answers in XML.
 */
@SuppressWarnings("WeakerAccess")
class KatsomoApi {

    private final KatsomoService service;

    @Inject
    KatsomoApi(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs nothing; raising the level logs
        // the traffic.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

        // Retrofit rejects a base URL whose path does not end in a slash. The non-strict converter
        // skips XML elements and attributes that the models do not map, instead of failing the
        // parse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.katsomo_base_url))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
                .client(client)
                .build();

        service = retrofit.create(KatsomoService.class);
    }

    /**
     * Nothing is sent until the Observable is subscribed.
     */
    Observable<ClipAsset> getClipAsset(String query) {
        return service.getClipAsset(query);
    }
}
