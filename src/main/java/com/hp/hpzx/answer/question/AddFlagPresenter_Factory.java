/*
 * Supplies AddFlagPresenter instances for dependency injection, building a new presenter around
 * the provider's view on every get() call.
 */
package com.hp.hpzx.answer.question;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFlagPresenter_Factory implements Factory<AddFlagPresenter> {
  private final Provider<AddFlagView> addFlagViewProvider;

  public AddFlagPresenter_Factory(Provider<AddFlagView> addFlagViewProvider) {
    // A Java assert, so this null check runs only when assertions are enabled.
    assert addFlagViewProvider != null;
    this.addFlagViewProvider = addFlagViewProvider;
  }

  @Override
  public AddFlagPresenter get() {
    return new AddFlagPresenter(addFlagViewProvider.get());
  }

  public static Factory<AddFlagPresenter> create(Provider<AddFlagView> addFlagViewProvider) {
    return new AddFlagPresenter_Factory(addFlagViewProvider);
  }
}
