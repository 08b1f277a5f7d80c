/*
 * Produces MtvManager instances from Context and MtvApi providers, asking both providers again on
 * every get.
 */
package fi.torranex.mtvuutiset.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MtvManager_Factory implements Factory<MtvManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MtvApi> mtvApiProvider;

  public MtvManager_Factory(Provider<Context> contextProvider, Provider<MtvApi> mtvApiProvider) {
    this.contextProvider = contextProvider;
    this.mtvApiProvider = mtvApiProvider;
  }

  @Override
  public MtvManager get() {
    return newInstance(contextProvider.get(), mtvApiProvider.get());
  }

  public static MtvManager_Factory create(Provider<Context> contextProvider,
      Provider<MtvApi> mtvApiProvider) {
    return new MtvManager_Factory(contextProvider, mtvApiProvider);
  }

  /**
   * Typing mtvApi as Object lets this public method be called without naming the package-private
   * MtvApi; any other type fails the cast with ClassCastException.
   */
  public static MtvManager newInstance(Context context, Object mtvApi) {
    return new MtvManager(context, (MtvApi) mtvApi);
  }
}
