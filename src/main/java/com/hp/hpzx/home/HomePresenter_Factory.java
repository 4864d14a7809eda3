/*
 * Dagger factory that builds HomePresenter instances, taking the view from the supplied provider
 * each time get is called.
 */
package com.hp.hpzx.home;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
    private final Provider<HomeView> homeViewProvider;

    public HomePresenter_Factory(Provider<HomeView> homeViewProvider){
        // This check runs only when Java assertions are enabled; otherwise a null provider fails
        // later, in get.
        assert homeViewProvider !=null;
        this.homeViewProvider = homeViewProvider;
    }


    @Override
    public HomePresenter get() {
        // Each call makes a new presenter and does not cache it.
        return new HomePresenter(homeViewProvider.get());
    }
    public static Factory<HomePresenter> create(Provider<HomeView> homeViewProvider) {
        return new HomePresenter_Factory(homeViewProvider);
    }
}
