/*
 * Builds LocationService objects from one Context dependency. get() resolves the context provider
 * on each call and passes the result to newInstance, which calls the constructor directly.
 */
package br.com.torvetix.location;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LocationService_Factory implements Factory<LocationService> {
  private final Provider<Context> ctxProvider;

  public LocationService_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public LocationService get() {
    return newInstance(ctxProvider.get());
  }

  public static LocationService_Factory create(javax.inject.Provider<Context> ctxProvider) {
    // Wraps the javax.inject provider into Dagger's Provider type so both create() overloads share
    // the constructor.
    return new LocationService_Factory(Providers.asDaggerProvider(ctxProvider));
  }

  public static LocationService_Factory create(Provider<Context> ctxProvider) {
    return new LocationService_Factory(ctxProvider);
  }

  /**
   * Needs no provider, so code that already holds a Context can build a LocationService without a
   * factory.
   */
  public static LocationService newInstance(Context ctx) {
    return new LocationService(ctx);
  }
}
