/*
 * Declares the HTTP endpoints behind MtvApi, which Retrofit resolves against the configured base
 * URL. Push registration and removal carry the token in an Auth-Token header, while the update
 * check and article fetch pass platform details as query parameters.
 */
package fi.torranex.mtvuutiset.api;

import fi.torranex.mtvuutiset.models.appconfiguration.ForceUpdateItem;
import fi.torranex.mtvuutiset.models.article.WebviewArticle;
import fi.torranex.mtvuutiset.models.push.PushRequest;
import fi.torranex.mtvuutiset.models.push.PushResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * mtv service.
 */
public interface MtvService {

    @POST("push-service/device")
    Observable<PushResponse> registerDevice(@Header("Auth-Token") String token, @Body PushRequest pushRequest);

    @DELETE("push-service/device/{endpointId}")
    Completable deregisterDevice(@Header("Auth-Token") String token, @Path("endpointId") String endpointId);

    @GET("api/v1/forced-update-check")
    Observable<ForceUpdateItem> checkForceUpdate(@Query("platform") String platform, @Query("version") int appVersion);

    /**
     * cmid fills the path, and the other three arguments become the platform, platform-version and
     * ad-category query parameters.
     */
    @GET("api/v1/html-article/{cmid}")
    Observable<WebviewArticle> getArticle(@Path("cmid") String cmid, @Query("platform") String platform, @Query("platform-version") int platformVersion, @Query("ad-category") String category);
}
