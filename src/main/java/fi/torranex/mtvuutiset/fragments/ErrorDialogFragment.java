/*
 * Shows a full-view error dialog whose title and message come from string resource ids passed to
 * newInstance. Tapping the view dismisses it, and every dismissal is announced on the default
 * EventBus as an ErrorDialogDismissed event.
 */
package fi.torranex.mtvuutiset.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.messages.ErrorDialogDismissed;
import fi.torranex.mtvuutiset.view.MtvTextView;

public class ErrorDialogFragment extends DialogFragment {

  private static final String ARGUMENT_TITLE = "ARGUMENT_TITLE";
  private static final String ARGUMENT_MESSAGE = "ARGUMENT_MESSAGE";

  /**
   * Both values are string resource ids. Storing them in the arguments bundle rather than in
   * fields lets them survive the fragment being re-created.
   */
  public static ErrorDialogFragment newInstance(final int errorTitle, final int errorMessage) {
    final Bundle args = new Bundle(2);
    args.putInt(ARGUMENT_TITLE, errorTitle);
    args.putInt(ARGUMENT_MESSAGE, errorMessage);

    final ErrorDialogFragment fragment = new ErrorDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    final Window window = getDialog().getWindow();
    if(window != null) {
      // The dialog's own title bar is removed because the inflated layout draws its own title.
      window.requestFeature(Window.FEATURE_NO_TITLE);
    }

    final View view = inflater.inflate(R.layout.fragment_error_dialog, container);
    view.setBackgroundResource(R.color.mtv);
    // A tap anywhere on the content closes the dialog.
    view.setOnClickListener(v -> dismiss());

    final Bundle args = getArguments();

    final MtvTextView contentErrorTextView = view.findViewById(R.id.errorText);
    contentErrorTextView.setFont(getActivity(), FontManager.FontType.SUB_TITLE_FONT);
    // Relies on the arguments set by newInstance; a fragment built with the plain constructor has
    // no arguments and fails here.
    contentErrorTextView.setText(args.getInt(ARGUMENT_MESSAGE));

    final MtvTextView titleErrorTextView = view.findViewById(R.id.errorTitle);
    titleErrorTextView.setFont(getActivity(), FontManager.FontType.TITLE_FONT);
    titleErrorTextView.setText(args.getInt(ARGUMENT_TITLE));

    return view;
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
    // Posted for every dismissal path, whether a tap, the back key or a programmatic dismiss, so
    // subscribers cannot tell which one happened.
    EventBus.getDefault().post(new ErrorDialogDismissed());
  }
}
