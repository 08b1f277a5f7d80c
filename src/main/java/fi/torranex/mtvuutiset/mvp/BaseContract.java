/*
 * Defines the MVP contract: a marker View, and a Presenter that is attached to one View and later
 * detached.
 */
package fi.torranex.mtvuutiset.mvp;

public interface BaseContract {

    interface View {}

    interface Presenter<T extends BaseContract.View> {
        void onAttach(T view);
        void onDetach();
    }

}
