/*
 * Contract between the JSON news pager view and its presenter: the view must accept weather data,
 * front-page layout results and category changes, while the presenter adds nothing beyond the base
 * presenter contract for this view type.
 */
package fi.torranex.mtvuutiset.fragments;

import com.android.volley.VolleyError;

import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.weather.WeatherContent;
import fi.torranex.mtvuutiset.mvp.BaseContract;

public interface JsonNewsPagerContract {
  interface View extends BaseContract.View {
    void resolveWeather(final WeatherContent weatherContent);

    /**
     * Passes the request url together with either the parsed layout or the Volley error, so one
     * callback covers both success and failure.
     */
    void updatedFrontPageLayout(final String url, final FrontPageLayout frontPageLayout, final VolleyError mError);

    void changeCategory(int currentCategory);
  }

  interface Presenter extends BaseContract.Presenter<JsonNewsPagerContract.View> {
  }
}
