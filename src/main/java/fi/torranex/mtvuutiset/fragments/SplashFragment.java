/*
 * Shows a splash overlay in the activity's container and removes it only after two things have
 * happened: the 2-second timer fired and dataLoaded was called. Whichever comes second triggers
 * the slide-out removal, and onPause forces both so the splash is not left behind. dataError only
 * hides the progress spinner.
 */
package fi.torranex.mtvuutiset.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fi.torranex.mtvuutiset.R;

public class SplashFragment extends Fragment {

    private boolean mExpired = false;
    private boolean mLoaded;
    public Handler mHandler;
    @BindView(R.id.progress_indicator)
    ProgressBar mProgress;

    public static SplashFragment showSplash(FragmentActivity activity) {
        SplashFragment splash = new SplashFragment();
        activity.getSupportFragmentManager().beginTransaction().
                add(R.id.container, splash,
                        "SplashFragment" + activity.toString()
                ).commit();
        splash.mHandler = new Handler();
        // The commit above runs asynchronously, so the view may not exist yet when the timer
        // fires; tryDismissSplash checks for that through mProgress.
        splash.mHandler.postDelayed(splash::splashTimeout, 2000);
        return splash;
    }

    /**
     * Synchronized so that the timer and dataLoaded cannot both pass the checks; the first caller
     * clears mHandler, and any later caller fails the check.
     */
    private synchronized void tryDismissSplash() {

        // Clearing mHandler makes dismissal happen only once. While mProgress is still null, the
        // view is not bound and nothing is removed.
        if (mExpired && mLoaded && (mHandler != null) && (mProgress != null)) {
            mHandler = null;
            mProgress.setVisibility(View.INVISIBLE);

            // The splash stays visible while it slides out, then it is removed.
            getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.stay_visible, R.anim.slide_out
            ).remove(SplashFragment.this).commit();
        }
    }

    public void splashTimeout() {
        mExpired = true;
        tryDismissSplash();
    }

    public void dataError() {
        // Only hides the spinner; the splash itself stays until both flags are set.
        if (mProgress != null)
            mProgress.setVisibility(View.INVISIBLE);
    }
    public void dataLoaded() {
        mLoaded = true;
        tryDismissSplash();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismiss splash if necessary.
        if (mHandler != null) {
            // Sets both flags; removal still happens only if the view is bound, and later calls do
            // nothing once mHandler is cleared.
            dataLoaded();
            splashTimeout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_splash, container, false);
         // Must run before tryDismissSplash can succeed, because it sets mProgress.
         unbinder = ButterKnife.bind(this,result);
        return result;
    }
}
