/*
 * Makes AppLockStore objects for Dagger from a Context provider; get() pulls a Context and passes
 * it to the constructor through newInstance, building a new store on every call.
 */
package br.com.torvetix.security.lock;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppLockStore_Factory implements Factory<AppLockStore> {
  private final Provider<Context> ctxProvider;

  public AppLockStore_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public AppLockStore get() {
    return newInstance(ctxProvider.get());
  }

  public static AppLockStore_Factory create(javax.inject.Provider<Context> ctxProvider) {
    return new AppLockStore_Factory(Providers.asDaggerProvider(ctxProvider));
  }

  /**
   * Takes a Dagger Provider as is, with no wrapping, unlike the javax.inject overload.
   */
  public static AppLockStore_Factory create(Provider<Context> ctxProvider) {
    return new AppLockStore_Factory(ctxProvider);
  }

  public static AppLockStore newInstance(Context ctx) {
    return new AppLockStore(ctx);
  }
}
