/*
 * Supplies IdempotencyManager objects to a Dagger graph. It takes a Context from a provider and
 * passes it to AppModule.INSTANCE.provideIdempotencyManager. The instance get() path and both
 * static create() paths lead to provideIdempotencyManager, so callers can either wire up a
 * provider-backed factory or call the static method directly with a Context.
 */
package br.com.torvetix.di;

import android.content.Context;

import br.com.torvetix.security.IdempotencyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppModule_ProvideIdempotencyManagerFactory implements Factory<IdempotencyManager> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideIdempotencyManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IdempotencyManager get() {
    // Each call resolves the Context provider again and runs the module method again. Nothing is
    // cached in this class, so any reuse of the manager depends on the module or on scoping
    // elsewhere.
    return provideIdempotencyManager(contextProvider.get());
  }

  /**
   * This overload accepts a javax.inject.Provider and wraps it with Providers.asDaggerProvider, so
   * both provider kinds end up in the same field type.
   */
  public static AppModule_ProvideIdempotencyManagerFactory create(
      javax.inject.Provider<Context> contextProvider) {
    return new AppModule_ProvideIdempotencyManagerFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideIdempotencyManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideIdempotencyManagerFactory(contextProvider);
  }

  public static IdempotencyManager provideIdempotencyManager(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a caller never
    // receives a null manager.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIdempotencyManager(context));
  }
}
