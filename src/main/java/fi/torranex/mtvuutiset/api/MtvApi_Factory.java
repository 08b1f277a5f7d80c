/*
 * Builds MtvApi objects from a Context provider. get asks the provider on each call, and
 * newInstance constructs a new MtvApi, which sets up its own HTTP client and Retrofit instance.
 */
package fi.torranex.mtvuutiset.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MtvApi_Factory implements Factory<MtvApi> {
  private final Provider<Context> contextProvider;

  public MtvApi_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MtvApi get() {
    return newInstance(contextProvider.get());
  }

  public static MtvApi_Factory create(Provider<Context> contextProvider) {
    return new MtvApi_Factory(contextProvider);
  }

  public static MtvApi newInstance(Context context) {
    return new MtvApi(context);
  }
}
