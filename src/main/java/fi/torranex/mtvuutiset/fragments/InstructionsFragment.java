/*
 * Shows a one-time instructions overlay and remembers in private shared preferences that it has
 * been shown. Callers check hasShownBefore and then call showInstructions, which adds the fragment
 * over R.id.container on the back stack and records the flag right away. The close button removes
 * the fragment again, and view bindings are released in onDestroyView.
 */
package fi.torranex.mtvuutiset.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.utils.AndroidUtils;

public class InstructionsFragment extends Fragment {
  private static final String PREFERENCES_NAME = "InstructionsFragment";
  private static final String INSTRUCTIONS_SHOWN = "shown";

  @BindView(R.id.close_button)
  ImageView mCloseButton;

  private Unbinder unbinder;

  /**
   * Checks only whether the key exists, not its stored value.
   */
  public static boolean hasShownBefore() {
    return NewsApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).contains(INSTRUCTIONS_SHOWN);
  }

  /**
   * apply writes to disk asynchronously; the in-memory preferences already report the key as
   * present when this returns.
   */
  private static synchronized void instructionsShown() {
    final SharedPreferences prefs = NewsApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(INSTRUCTIONS_SHOWN, true);
    editor.apply();
  }

  public static InstructionsFragment showInstructions(final FragmentActivity activity) {
    final InstructionsFragment fragment = new InstructionsFragment();
    activity.getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.container, fragment, "InstructionsFragment" + activity.toString())
        .addToBackStack(null)
        .commit();
    // The flag is written as soon as the overlay is shown, not when the user closes it, so an
    // overlay interrupted by a crash is not shown again.
    InstructionsFragment.instructionsShown();
    return fragment;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_instructions, container, false);

    unbinder = ButterKnife.bind(this, view);

    // Making the root clickable stops touches from reaching the screen beneath the overlay.
    view.setClickable(true);
    AndroidUtils.installPressedDecorator(mCloseButton);
    mCloseButton.setOnClickListener(v -> dismissInstructions());

    return view;
  }

  /**
   * Removes this fragment and also pops the back stack entry added in showInstructions, so a later
   * back press does not undo an empty transaction. getActivity must not be null, so this works
   * only while the fragment is attached.
   */
  private synchronized void dismissInstructions() {
    final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    fragmentManager.beginTransaction().remove(InstructionsFragment.this).commit();
    fragmentManager.popBackStack();
  }

}
