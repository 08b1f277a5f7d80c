/*
 * Fills the injected fields of a FrontPageActivity from three providers held since construction.
 * injectMembers first runs the DaggerAppCompatActivity and BaseActivity steps and then sets the
 * presenter, so superclass fields are set before the activity's own field. Each injectMembers call
 * asks every provider for get() again, so whether instances are shared between injections depends
 * entirely on the providers passed in.
 */
package fi.torranex.mtvuutiset;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import fi.torranex.mtvuutiset.api.MtvManager;

import javax.inject.Provider;

public final class FrontPageActivity_MembersInjector implements MembersInjector<FrontPageActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MtvManager> mtvManagerProvider;

  private final Provider<FrontPagePresenter> frontPagePresenterProvider;

  public FrontPageActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider,
      Provider<FrontPagePresenter> frontPagePresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mtvManagerProvider = mtvManagerProvider;
    this.frontPagePresenterProvider = frontPagePresenterProvider;
  }

  public static MembersInjector<FrontPageActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MtvManager> mtvManagerProvider,
      Provider<FrontPagePresenter> frontPagePresenterProvider) {
    return new FrontPageActivity_MembersInjector(
        androidInjectorProvider, mtvManagerProvider, frontPagePresenterProvider);
  }

  @Override
  public void injectMembers(FrontPageActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
    injectFrontPagePresenter(instance, frontPagePresenterProvider.get());
  }

  /**
   * Assigns the field directly, so frontPagePresenter must stay non-private and visible in this
   * package; making it private or renaming it breaks this line.
   */
  public static void injectFrontPagePresenter(
      FrontPageActivity instance, FrontPagePresenter frontPagePresenter) {
    instance.frontPagePresenter = frontPagePresenter;
  }
}
