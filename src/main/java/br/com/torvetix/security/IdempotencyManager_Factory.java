/*
 * Builds IdempotencyManager objects for Dagger from a Context supplier; get() reads the supplier
 * on every call and passes the Context to the constructor, so each call returns a fresh manager.
 */
package br.com.torvetix.security;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class IdempotencyManager_Factory implements Factory<IdempotencyManager> {
  private final Provider<Context> contextProvider;

  public IdempotencyManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IdempotencyManager get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Wraps a javax.inject.Provider as a Dagger Provider so both supplier kinds end in the same
   * constructor.
   */
  public static IdempotencyManager_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new IdempotencyManager_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static IdempotencyManager_Factory create(Provider<Context> contextProvider) {
    return new IdempotencyManager_Factory(contextProvider);
  }

  public static IdempotencyManager newInstance(Context context) {
    return new IdempotencyManager(context);
  }
}
