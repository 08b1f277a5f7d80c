/*
 * Slide-in category menu that builds an expandable list from the app configuration's categories,
 * with their subcategories as children. Static helpers find it by its tag to show it, check
 * whether it is visible, or remove it. It also opens the About screen, which marks the menu to
 * close on the next resume. It shows the push-notification dialog, which saves the chosen label
 * and turns registration on or off.
 */
package fi.torranex.mtvuutiset.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.android.support.DaggerFragment;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.BaseActivity;
import fi.torranex.mtvuutiset.MtvAppPreferences;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.api.MtvManager;
import fi.torranex.mtvuutiset.messages.PushSettingsAlertDialogDismissedEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.appconfiguration.Configuration;
import fi.torranex.mtvuutiset.view.AnimatedExpandableListView;
import fi.torranex.mtvuutiset.view.adapters.MtvCategoryMenuAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A slide-in category menu added over R.id.container under the tag "MenuFragment", which its
 * retained instance keeps when the activity is recreated.
 */
public class MenuFragment extends DaggerFragment {

    /**
     * Used for logging; the fragment tag is a separate literal in the static helpers, and those
     * copies must match one another.
     */
    private static final String TAG = "MenuFragment";
    private AnimatedExpandableListView mListView;
    /**
     * Both stay null when no app configuration exists; subcategories are keyed by category name,
     * so a duplicate name overwrites the earlier entry.
     */
    private List<Category> mCategories;
    private HashMap<String, List<Category>> mSubCategories;
    /**
     * Set by showAboutApplication so onResume removes the menu.
     */
    private boolean close;
    /**
     * Holds the push dialog only while it is shown; its dismiss listener clears it.
     */
    private AlertDialog pushSettingsAlertDialog;
    @Inject
    MtvManager mManager;
    public static MenuFragment create() {
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mListView = (AnimatedExpandableListView) inflater.inflate(R.layout.fragment_menu, container, false);
        // Must run before the adapter is built, though it may leave both collections null.
        prepareListData();
        MtvCategoryMenuAdapter adapter = new MtvCategoryMenuAdapter(getActivity(), this, mCategories, mSubCategories);
        mListView.setAdapter(adapter);
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // We call collapseGroupWithAnimation(int) and
            // expandGroupWithAnimation(int) to animate group
            // expansion/collapse.
            if (mCategories != null && groupPosition < mCategories.size()) {
                if (mListView.isGroupExpanded(groupPosition)) {
                    mListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    mListView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
            return false;
        });

        return mListView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mManager.registerOrDeregisterUserIfNeeded();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered until onStop, so the dismiss event that the activity posts in onPause arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (close) {
            destroyMenu((BaseActivity)getActivity());
        }
    }

    public void showAboutApplication() {
        close = true;
        // Replaces the container with the About screen and adds a back stack entry, so Back
        // returns from it.
        AboutApplicationFragment fragment = AboutApplicationFragment.newInstance();
        getActivity()   .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.appear_in, R.anim.disappear_out,
                        R.anim.appear_in, R.anim.disappear_out)
                .replace(R.id.container, fragment, "AboutApplicationFragment")
                .addToBackStack(null)
                .commit();
    }

    public static boolean isMenuVisible(FragmentActivity context) {
        Fragment fragment = context.getSupportFragmentManager().findFragmentByTag("MenuFragment");
        // True only when a fragment with the menu tag exists and is visible.
        return (fragment != null && fragment.isVisible());
    }
    public static void showMenu(BaseActivity context) {
        Fragment fragment = context.getSupportFragmentManager().findFragmentByTag("MenuFragment");
        // Does nothing if the menu is already visible; otherwise a new retained instance is added
        // with a back stack entry.
        if (fragment != null && fragment.isVisible()) {
        } else {
            fragment = MenuFragment.create();
            fragment.setRetainInstance(true);
            context.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.menu_in, R.anim.menu_out,
                            R.anim.menu_in, R.anim.menu_out)
                    .add(R.id.container, fragment, "MenuFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    public static void destroyMenu(BaseActivity context) {
        MenuFragment fragment = (MenuFragment) context.getSupportFragmentManager()
                .findFragmentByTag("MenuFragment");
        if (fragment != null && fragment.isVisible()) {
            // Hides the list, pops the entry that showMenu added, then removes the fragment; the
            // cast assumes the tagged fragment is a MenuFragment.
            fragment.setMenuVisibility(View.GONE);
            context.getSupportFragmentManager().popBackStack();
            context.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
    /**
     * Takes an int, so it overloads the framework's boolean setMenuVisibility; it only sets the
     * list view's visibility.
     */
    public void setMenuVisibility(int visibility) {
        if (mListView != null) {
            mListView.setVisibility(visibility);
        }
    }
    private void prepareListData() {

        Configuration appConfiguration = NewsApplication.getAppConfiguration();
        if (appConfiguration == null) {
            return;
        }
        mCategories = new ArrayList<>();
        mSubCategories = new HashMap<>();
        // Null categories are skipped, and each group's children come from that category's own
        // list.
        for (Category category : appConfiguration.getCategories()) {
            if (category != null) {
                mCategories.add(category);
                mSubCategories.put(category.getName(), category.getCategories());
            }
        }
    }

    public void showPushSettings() {
        // The array order fixes the meaning of the dialog index: 0 sound, 1 default, 2 silent, 3
        // none.
        final CharSequence[] items = {getString(R.string.setting_mtv_sound_push), getString(R.string.setting_default_push),
                getString(R.string.setting_silent_push), getString(R.string.setting_no_push)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.action_settings));
        String pushNotificationType = MtvAppPreferences.getPushNotificationType(getActivity());
        List<CharSequence> itemList = Arrays.asList(items);
        // The stored preference is the label text; if it matches no label, indexOf gives -1 and no
        // item is pre-checked.
        builder.setSingleChoiceItems(items, itemList.indexOf(pushNotificationType), (dialog, which) -> {
            Log.d(TAG, String.format("onClick. Push type %d selected", which));
            FragmentActivity context = getActivity();
            // Out-of-range indexes save nothing but still dismiss the dialog.
            if (which >= 0 && which < items.length) {
                String item = items[which].toString();
                MtvAppPreferences.setPushNotificationType(context, item);
                // Only the "no push" label turns registration off; any other choice turns it on.
                if (item.equalsIgnoreCase(getString(R.string.setting_no_push))) {
                    mManager.updateRegistration(false);
                } else {
                    mManager.updateRegistration(true);
                }
            }
            dialog.dismiss();
        });
        pushSettingsAlertDialog = builder.show();
        // Clearing the reference keeps the event handler from dismissing a dialog that is already
        // gone.
        pushSettingsAlertDialog.setOnDismissListener(dialog -> {
            pushSettingsAlertDialog = null;
        });
    }


    /**
     * Closes the push dialog when the dismiss event is posted; it does nothing when no dialog is
     * showing.
     */
    public void onEventMainThread(PushSettingsAlertDialogDismissedEvent event) {
        Timber.d("PushSettingsAlertDialogDismissedEvent");
        if (pushSettingsAlertDialog != null) {
            pushSettingsAlertDialog.dismiss();
        }
    }
}
