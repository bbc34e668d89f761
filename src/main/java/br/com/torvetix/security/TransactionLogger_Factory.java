/*
 * Creates TransactionLogger objects for Dagger: each get() asks the stored Context provider for a
 * Context and hands it to newInstance, which calls the constructor, so this factory never reuses a
 * logger.
 */
package br.com.torvetix.security;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TransactionLogger_Factory implements Factory<TransactionLogger> {
  private final Provider<Context> contextProvider;

  public TransactionLogger_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TransactionLogger get() {
    return newInstance(contextProvider.get());
  }

  public static TransactionLogger_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new TransactionLogger_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static TransactionLogger_Factory create(Provider<Context> contextProvider) {
    return new TransactionLogger_Factory(contextProvider);
  }

  /**
   * Also usable directly when a Context is already at hand, skipping the provider.
   */
  public static TransactionLogger newInstance(Context context) {
    return new TransactionLogger(context);
  }
}
