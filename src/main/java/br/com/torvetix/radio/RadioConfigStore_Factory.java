/*
 * Builds RadioConfigStore objects from a Context. get() resolves the context provider on each call
 * and passes it to newInstance, which calls the constructor. The two create() overloads differ
 * only in whether the incoming provider needs adapting to Dagger's Provider type.
 */
package br.com.torvetix.radio;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RadioConfigStore_Factory implements Factory<RadioConfigStore> {
  private final Provider<Context> contextProvider;

  public RadioConfigStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RadioConfigStore get() {
    // Every call constructs a new RadioConfigStore; sharing one store across injections depends on
    // scoping outside this class.
    return newInstance(contextProvider.get());
  }

  public static RadioConfigStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new RadioConfigStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static RadioConfigStore_Factory create(Provider<Context> contextProvider) {
    return new RadioConfigStore_Factory(contextProvider);
  }

  /**
   * Can be called directly with a Context, without going through a provider.
   */
  public static RadioConfigStore newInstance(Context context) {
    return new RadioConfigStore(context);
  }
}
