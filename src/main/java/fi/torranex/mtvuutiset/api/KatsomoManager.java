/*
 * Singleton-scoped entry point for fetching a clip asset by cmid through KatsomoApi.
 */
package fi.torranex.mtvuutiset.api;

import fi.torranex.mtvuutiset.models.push.ClipAsset;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KatsomoManager {

    private final KatsomoApi katsomoApi;

    @Inject
    public KatsomoManager(KatsomoApi katsomoApi) {
        this.katsomoApi = katsomoApi;
    }

    public Observable<ClipAsset> getClipAsset(String cmid) {
        // The request runs on the io scheduler and results arrive on the Android main thread, so
        // subscribers can update views directly.
        return katsomoApi
                .getClipAsset(cmid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
