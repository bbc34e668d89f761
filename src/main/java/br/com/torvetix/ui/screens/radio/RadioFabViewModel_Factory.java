/*
 * Supplies RadioFabViewModel instances to the dependency graph: get asks the held provider for a
 * RadioPlaybackController on each call and hands it to newInstance, which constructs a fresh view
 * model every time.
 */
package br.com.torvetix.ui.screens.radio;

import br.com.torvetix.radio.RadioPlaybackController;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RadioFabViewModel_Factory implements Factory<RadioFabViewModel> {
  private final Provider<RadioPlaybackController> controllerProvider;

  public RadioFabViewModel_Factory(Provider<RadioPlaybackController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public RadioFabViewModel get() {
    // The controller is resolved per call rather than once at construction, so the provider's own
    // scoping decides whether view models share one.
    return newInstance(controllerProvider.get());
  }

  public static RadioFabViewModel_Factory create(
      javax.inject.Provider<RadioPlaybackController> controllerProvider) {
    return new RadioFabViewModel_Factory(Providers.asDaggerProvider(controllerProvider));
  }

  public static RadioFabViewModel_Factory create(
      Provider<RadioPlaybackController> controllerProvider) {
    return new RadioFabViewModel_Factory(controllerProvider);
  }

  public static RadioFabViewModel newInstance(RadioPlaybackController controller) {
    return new RadioFabViewModel(controller);
  }
}
