/*
 * Coordinates push registration, forced-update checks and article loading on top of MtvApi, and
 * keeps state between calls in this singleton. registerOrDeregisterUserIfNeeded must run first: it
 * creates the subject that updateRegistration feeds. Its debounced subscriber then registers or
 * deregisters according to the last value pushed. The force-update answer and its fetch time are
 * kept in fields to throttle checks, and articles go through the application's article cache.
 */
package fi.torranex.mtvuutiset.api;

import android.content.Context;
import android.text.TextUtils;

import fi.torranex.mtvuutiset.MtvAppPreferences;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.models.appconfiguration.ForceUpdateItem;
import fi.torranex.mtvuutiset.models.article.WebviewArticle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class MtvManager {

    private static final long FORCE_UPDATE_CHECK_INTERVAL = 8 * 60 * 60 * 1000;

    private final MtvApi mtvApi;
    private final Context context;

    private BehaviorSubject<Boolean> deviceRegistrationSubject;
    private ForceUpdateItem forceUpdateItem;
    /**
     * Starts at 0, so the first checkForceUpdate after startup always queries the server:
     * 28,800,000 ms, that is eight hours, have long passed since epoch 0.
     */
    private long forceUpdateCheckTime;

    @Inject
    public MtvManager(Context context, MtvApi mtvApi) {
        this.context = context;
        this.mtvApi = mtvApi;
    }

    public void registerDevice(String endpointId, String token) {
        // Nothing switches to the main thread, so the returned endpoint id is saved to preferences
        // on the io thread. Failures are only logged.
        mtvApi
            .registerDevice(endpointId, token)
            .subscribeOn(Schedulers.io())
            .filter((pushResponse) -> pushResponse != null)
            .subscribe(pushResponse -> MtvAppPreferences.setPushEndpointId(context, pushResponse.endpoint_id), Timber::e);
    }

    public void deregisterDevice(String endpointId) {
        // With an empty or null endpoint id, no request is sent at all.
        if (!TextUtils.isEmpty(endpointId)) {
            mtvApi
                .deregisterDevice(endpointId)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.d("onComplete"), Timber::e);
        }
    }

    public void registerOrDeregisterUserIfNeeded() {
        final String token = MtvAppPreferences.getPushNotificationToken(context);
        if (!TextUtils.isEmpty(token)) {
            // Each call replaces the subject; later values from updateRegistration reach only this
            // new subject's subscriber.
            deviceRegistrationSubject = BehaviorSubject.create();
            deviceRegistrationSubject
                .debounce(5, TimeUnit.SECONDS)
                .subscribe(isPushEnabled -> {
                        // The endpoint id is read now, as a registration since this method ran may
                        // have stored a new one. The token is the one read when this method ran.
                        final String endpointId = MtvAppPreferences.getPushEndpointId(context);
                        if (isPushEnabled) {
                            registerDevice(endpointId, token);
                        } else {
                            deregisterDevice(endpointId);
                        }
                    },
                    Timber::e);
        }
    }

    public void updateRegistration(boolean isPushEnabled) {
        // Values are dropped while no subject exists, that is until
        // registerOrDeregisterUserIfNeeded has run with a stored token.
        if (deviceRegistrationSubject != null) {
            deviceRegistrationSubject.onNext(isPushEnabled);
        }
    }

    public Observable<ForceUpdateItem> checkForceUpdate() {
        if (System.currentTimeMillis() - forceUpdateCheckTime > FORCE_UPDATE_CHECK_INTERVAL) {
            return mtvApi
                .checkForceUpdate()
                .map(forceUpdateItem -> {
                    this.forceUpdateItem = forceUpdateItem;
                    this.forceUpdateCheckTime = System.currentTimeMillis();
                    return this.forceUpdateItem;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Returns the response of the check made less than eight hours ago.
            return Observable.just(forceUpdateItem);
        }
    }

    public Observable<WebviewArticle> getArticle(String cmid, String category, boolean forceRefresh) {
        //return article from cache if it has not expired yet
        if (!NewsApplication.getWebviewArticleCache().expired(cmid) && !forceRefresh) {
            return Observable.just(NewsApplication.getWebviewArticleCache().getArticle(cmid));
        } else {

            //load new article
            return mtvApi
                .getArticle(cmid, category)
                .map(article -> {
                    if (article != null) {
                        // Stamps the article with its fetch time and then stores it in the cache
                        // under its cmid.
                        article.buildTime = System.currentTimeMillis();
                        NewsApplication.getWebviewArticleCache().putArticle(cmid, article);
                    }
                    return article;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
