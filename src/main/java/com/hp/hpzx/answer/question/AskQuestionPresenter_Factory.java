/*
 * Dependency-injection factory for AskQuestionPresenter. get() builds a new presenter around
 * whatever view the provider returns, and create() wraps a provider in a new factory.
 */
package com.hp.hpzx.answer.question;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AskQuestionPresenter_Factory implements Factory<AskQuestionPresenter> {
  private final Provider<AskQuestionView> askQuestionViewProvider;

  public AskQuestionPresenter_Factory(Provider<AskQuestionView> askQuestionViewProvider) {
    // A Java assert, so this null check runs only when assertions are enabled.
    assert askQuestionViewProvider != null;
    this.askQuestionViewProvider = askQuestionViewProvider;
  }

  @Override
  public AskQuestionPresenter get() {
    return new AskQuestionPresenter(askQuestionViewProvider.get());
  }

  public static Factory<AskQuestionPresenter> create(Provider<AskQuestionView> askQuestionViewProvider) {
    return new AskQuestionPresenter_Factory(askQuestionViewProvider);
  }
}
