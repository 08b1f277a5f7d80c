/*
 * Shows a full-screen dialog asking the user to accept terms of use, built from a Terms object
 * passed in the fragment arguments. Accepting saves the terms' latest policy version in private
 * shared preferences, closes the dialog and shows the instructions if they haven't been shown
 * before. Declining or cancelling the dialog finishes the host activity. getLastAcceptedTerms
 * reads back the saved version so callers can compare it with newer terms.
 */
package fi.torranex.mtvuutiset.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.models.appconfiguration.Terms;

public class AcceptTermsOfUseFragment extends DialogFragment {

    private static String TERMS = "terms";
    private static final String PREFERENCES_NAME = "terms_version_shown";
    private static final String TERMS_SHOWN = "terms_of_use_shown";

    /**
     * Returns "0" when no terms have been accepted yet.
     */
    static public String getLastAcceptedTerms() {
        SharedPreferences preferences = NewsApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getString(TERMS_SHOWN, "0");
    }

    /**
     * apply() writes asynchronously, but later reads in this process already see the new value.
     */
    synchronized static private void termsAccepted(final String policyVersion) {
        SharedPreferences preferences = NewsApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TERMS_SHOWN, policyVersion);
        editor.apply();
    }

    public static AcceptTermsOfUseFragment newInstance(final Terms terms) {
        AcceptTermsOfUseFragment fragment = new AcceptTermsOfUseFragment();

        Bundle arguments = new Bundle(1);
        // Terms travels as a Serializable argument, so it survives the fragment being recreated.
        arguments.putSerializable(TERMS, terms);
        fragment.setArguments(arguments);

        return fragment;
    }

    public AcceptTermsOfUseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accept_terms_of_use, container, false);

        Terms terms = (Terms) getArguments().getSerializable(TERMS);
        // Without terms there is nothing to show, so the dialog is closed and the inflated but
        // empty layout is still returned.
        if (terms == null) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } else {
            final String policyVersion = terms.latestPolicyVersion;

            // Close button
            Button closeButton = view.findViewById(R.id.close_button);
            closeButton.setText(getString(R.string.terms_no));
            // cancel() rather than dismiss() so onCancel runs and finishes the activity.
            closeButton.setOnClickListener(v -> getDialog().cancel());

            // Accept button
            Button acceptButton = view.findViewById(R.id.accept_button);
            acceptButton.setText(terms.okButtonTitle);
            acceptButton.setOnClickListener(v -> {
                // The version is stored before dismissing, so a reader calling
                // getLastAcceptedTerms afterwards sees it.
                termsAccepted(policyVersion);
                dismissAcceptTerms();
            });

            // Title
            TextView termsTitle = view.findViewById(R.id.accept_terms_title);
            termsTitle.setText(terms.messageTitle);

            // Message
            TextView termsMessage = view.findViewById(R.id.accept_terms_message);
            termsMessage.setText(terms.message);

            // Terms URL
            TextView termsUrl = view.findViewById(R.id.open_terms_url);
            // Wraps the title in <u> tags so the link text is shown underlined.
            termsUrl.setText(Html.fromHtml("<u>" + terms.viewPolicyButtonTitle + "</u>"));
            final String policyUrl = terms.policyUrl;
            // Opens the policy URL in whatever app handles ACTION_VIEW for it, usually a browser.
            termsUrl.setOnClickListener(v -> {
                Uri uri = Uri.parse(policyUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            });
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The app theme gives a full-screen dialog, and the transparent window background lets the
        // layout draw its own background.
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(android.R.color.transparent)));
        } catch (NullPointerException e) {
            Log.d(AcceptTermsOfUseFragment.class.getCanonicalName(), "Unable to set background drawable");
        }

        return dialog;
    }

    synchronized private void dismissAcceptTerms() {
        dismiss();
        // Instructions follow the terms only on the first acceptance.
        if (!InstructionsFragment.hasShownBefore())
            InstructionsFragment.showInstructions(getActivity());
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Declining or backing out closes the activity, so the app can't be used until the terms
        // are accepted.
        getActivity().finish();
    }
}
