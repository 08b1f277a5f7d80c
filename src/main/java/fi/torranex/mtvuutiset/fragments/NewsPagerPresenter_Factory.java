/*
 * Creates NewsPagerPresenter instances for injection: get and newInstance each build a new
 * presenter, while create always returns one shared factory.
 */
package fi.torranex.mtvuutiset.fragments;

import dagger.internal.Factory;

public final class NewsPagerPresenter_Factory implements Factory<NewsPagerPresenter> {
  private static final NewsPagerPresenter_Factory INSTANCE = new NewsPagerPresenter_Factory();

  @Override
  public NewsPagerPresenter get() {
    return new NewsPagerPresenter();
  }

  public static NewsPagerPresenter_Factory create() {
    return INSTANCE;
  }

  public static NewsPagerPresenter newInstance() {
    return new NewsPagerPresenter();
  }
}
