/*
 * Dagger factory for the presenter. The factory is one shared stateless instance, but get and
 * newInstance each build a new presenter.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.internal.Factory;

public final class JsonNewsPagerPresenter_Factory implements Factory<JsonNewsPagerPresenter> {
  private static final JsonNewsPagerPresenter_Factory INSTANCE = new JsonNewsPagerPresenter_Factory();

  @Override
  public JsonNewsPagerPresenter get() {
    return new JsonNewsPagerPresenter();
  }

  public static JsonNewsPagerPresenter_Factory create() {
    return INSTANCE;
  }

  public static JsonNewsPagerPresenter newInstance() {
    return new JsonNewsPagerPresenter();
  }
}
