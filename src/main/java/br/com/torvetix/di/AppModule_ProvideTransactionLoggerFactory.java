/*
 * Supplies TransactionLogger to a Dagger graph. It resolves a Context provider and calls
 * AppModule.INSTANCE.provideTransactionLogger with it. Both create() overloads produce factories
 * whose get() funnels into the static provideTransactionLogger, which also works on its own when a
 * Context is already at hand.
 */
package br.com.torvetix.di;

import android.content.Context;

import br.com.torvetix.security.TransactionLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppModule_ProvideTransactionLoggerFactory implements Factory<TransactionLogger> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideTransactionLoggerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TransactionLogger get() {
    // Each get() repeats both the provider lookup and the module call, so whether the logger is
    // shared depends on the module or on scoping.
    return provideTransactionLogger(contextProvider.get());
  }

  public static AppModule_ProvideTransactionLoggerFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // Adapts a javax.inject.Provider with Providers.asDaggerProvider so the single constructor can
    // take it.
    return new AppModule_ProvideTransactionLoggerFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideTransactionLoggerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideTransactionLoggerFactory(contextProvider);
  }

  public static TransactionLogger provideTransactionLogger(Context context) {
    // Enforces a non-null result: checkNotNullFromProvides throws if the module method returns
    // null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTransactionLogger(context));
  }
}
