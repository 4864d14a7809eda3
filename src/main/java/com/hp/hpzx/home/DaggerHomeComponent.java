/*
 * Wires a HomePresenter into the home fragments with Dagger. The Builder takes a required
 * HomeViewModule, and build() passes it to the private constructor. The constructor chains
 * providers from the view, to the presenter, to the two members injectors, once per component.
 * Each inject call then sets the target's homePresenter field through that chain.
 */
package com.hp.hpzx.home;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<HomeView> provideHomeViewProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<HomeContentFragment> homeContentFragmentMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here because each provider is built from the one before it. The view provider
   * must exist before the presenter factory, and the presenter provider before both injectors.
   */
  private void initialize(final Builder builder) {

    this.provideHomeViewProvider = HomeViewModule_ProvideHomeViewFactory.create(builder.homeViewModule);

    this.homePresenterProvider = HomePresenter_Factory.create(provideHomeViewProvider);

    this.homeFragmentMembersInjector = HomeFragment_MembersInjector.create(homePresenterProvider);

    this.homeContentFragmentMembersInjector =
        HomeContentFragment_MembersInjector.create(homePresenterProvider);
  }

  @Override
  public void inject(HomeFragment target) {
    homeFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(HomeContentFragment target) {
    homeContentFragmentMembersInjector.injectMembers(target);
  }

  public static final class Builder {
    private HomeViewModule homeViewModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when homeViewModule(...) was never called, since
     * initialize needs the module.
     */
    public HomeComponent build() {
      if (homeViewModule == null) {
        throw new IllegalStateException(HomeViewModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeViewModule(HomeViewModule homeViewModule) {
      this.homeViewModule = Preconditions.checkNotNull(homeViewModule);
      return this;
    }
  }
}
