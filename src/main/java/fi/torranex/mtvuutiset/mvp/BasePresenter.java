/*
 * Keeps the attached view and ties EventBus registration to it: onAttach stores the view and
 * registers, onDetach clears it and unregisters, so subclasses get events only in between.
 */
package fi.torranex.mtvuutiset.mvp;

import de.greenrobot.event.EventBus;

public abstract class BasePresenter<T extends BaseContract.View> implements BaseContract.Presenter<T> {

    /**
     * Null before onAttach and after onDetach.
     */
    protected T view;

    @Override
    public void onAttach(T view) {
        this.view = view;
        toggleEventBusSubscription(true);
    }

    @Override
    public void onDetach() {
        this.view = null;
        toggleEventBusSubscription(false);
    }

    private void toggleEventBusSubscription(boolean register) {
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }
}
