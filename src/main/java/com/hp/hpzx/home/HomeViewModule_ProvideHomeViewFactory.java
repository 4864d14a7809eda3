/*
 * Dagger factory that takes the HomeView from HomeViewModule and refuses a null result.
 */
package com.hp.hpzx.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeViewModule_ProvideHomeViewFactory implements Factory<HomeView>{
    private final HomeViewModule module;

    public HomeViewModule_ProvideHomeViewFactory(HomeViewModule module){
        // Active only with Java assertions enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public HomeView get() {
        // Calls the module each time. A null view fails here with the given message instead of
        // reaching HomePresenter.
        return Preconditions.checkNotNull(module.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HomeView> create(HomeViewModule module) {
        return new HomeViewModule_ProvideHomeViewFactory(module);
    }
}
