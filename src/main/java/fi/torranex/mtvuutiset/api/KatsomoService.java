package fi.torranex.mtvuutiset.api;

import fi.torranex.mtvuutiset.models.push.ClipAsset;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Interface for Katsomo API.
 */
public interface KatsomoService {

    /**
     * Returns a ClipAsset to given query.
     *
     * @param query given query.
     * @return an Observable ClipAsset.
     */
    @GET("api/web/search/categories/33/assets")
    Observable<ClipAsset> getClipAsset(@Query("query") String query);
}
