/*
 * Supplies RadioViewModel instances to the dependency graph. The factory holds three providers,
 * for an Android Context, the RadioPlaybackController and the RadioConfigStore. On each call, get
 * resolves all three and passes them to newInstance, which always constructs a new view model.
 */
package br.com.torvetix.ui.screens.radio;

import android.content.Context;

import br.com.torvetix.radio.RadioConfigStore;
import br.com.torvetix.radio.RadioPlaybackController;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RadioViewModel_Factory implements Factory<RadioViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<RadioPlaybackController> controllerProvider;

  private final Provider<RadioConfigStore> configStoreProvider;

  public RadioViewModel_Factory(Provider<Context> contextProvider,
      Provider<RadioPlaybackController> controllerProvider,
      Provider<RadioConfigStore> configStoreProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public RadioViewModel get() {
    // Arguments are resolved in constructor order: context, then controller, then config store; if
    // any provider throws, construction stops before a view model exists.
    return newInstance(contextProvider.get(), controllerProvider.get(), configStoreProvider.get());
  }

  public static RadioViewModel_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RadioPlaybackController> controllerProvider,
      javax.inject.Provider<RadioConfigStore> configStoreProvider) {
    // Each javax provider is wrapped separately into the Dagger provider type, so both create
    // overloads reach the same constructor.
    return new RadioViewModel_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(controllerProvider), Providers.asDaggerProvider(configStoreProvider));
  }

  public static RadioViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RadioPlaybackController> controllerProvider,
      Provider<RadioConfigStore> configStoreProvider) {
    return new RadioViewModel_Factory(contextProvider, controllerProvider, configStoreProvider);
  }

  public static RadioViewModel newInstance(Context context, RadioPlaybackController controller,
      RadioConfigStore configStore) {
    return new RadioViewModel(context, controller, configStore);
  }
}
