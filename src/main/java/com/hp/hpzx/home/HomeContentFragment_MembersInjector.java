/*
 * Sets HomeContentFragment.homePresenter from a presenter provider. The field must stay
 * non-private so this class in the same package can assign it.
 */
package com.hp.hpzx.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeContentFragment_MembersInjector
    implements MembersInjector<HomeContentFragment> {
  private final Provider<HomePresenter> homePresenterProvider;

  public HomeContentFragment_MembersInjector(Provider<HomePresenter> homePresenterProvider) {
    assert homePresenterProvider != null;
    this.homePresenterProvider = homePresenterProvider;
  }

  public static MembersInjector<HomeContentFragment> create(
      Provider<HomePresenter> homePresenterProvider) {
    return new HomeContentFragment_MembersInjector(homePresenterProvider);
  }

  @Override
  public void injectMembers(HomeContentFragment instance) {
    // A null target fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.homePresenter = homePresenterProvider.get();
  }

  /**
   * Static form: assigns the field from the given provider with no null check on the fragment.
   */
  public static void injectHomePresenter(
      HomeContentFragment instance, Provider<HomePresenter> homePresenterProvider) {
    instance.homePresenter = homePresenterProvider.get();
  }
}
