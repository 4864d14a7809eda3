/*
 * Creates QuestionDescriptionPresenter instances for Dagger, taking the view from the supplied
 * provider each time.
 */
package com.hp.hpzx.answer.question;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionDescriptionPresenter_Factory implements Factory<QuestionDescriptionPresenter> {
  private final Provider<QuestionDescriptionView> viewProvider;

  public QuestionDescriptionPresenter_Factory(Provider<QuestionDescriptionView> viewProvider) {  
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public QuestionDescriptionPresenter get() {  
    // Every get() builds a new presenter from a fresh provider lookup, and nothing is cached.
    return new QuestionDescriptionPresenter(viewProvider.get());
  }

  public static Factory<QuestionDescriptionPresenter> create(Provider<QuestionDescriptionView> viewProvider) {  
    return new QuestionDescriptionPresenter_Factory(viewProvider);
  }
}
