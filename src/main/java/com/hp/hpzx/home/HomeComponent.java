/*
 * Dagger component that injects a HomePresenter into both home fragments, using HomeViewModule.
 */
package com.hp.hpzx.home;

import dagger.Component;

@Component(modules = HomeViewModule.class)
public interface HomeComponent {

    void inject(HomeFragment homeFragment);

    void inject(HomeContentFragment homeContentFragment);
}
