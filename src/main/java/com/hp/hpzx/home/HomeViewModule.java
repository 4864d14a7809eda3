/*
 * Dagger module that hands out the single HomeView instance it was constructed with.
 */
package com.hp.hpzx.home;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeViewModule {
    private HomeView homeView;

    public HomeViewModule(HomeView homeView) {
        this.homeView = homeView;
    }

    @Provides
    public HomeView provideHomeView(){
        return homeView;
    }
}
