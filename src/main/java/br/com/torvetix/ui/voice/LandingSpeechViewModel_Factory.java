/*
 * Creates LandingSpeechViewModel instances for Dagger. Each get() queries the stored
 * IntroPrefsStore provider and passes the result to newInstance, which calls the view model's
 * constructor. The create overload that takes a javax.inject provider wraps it, so the field keeps
 * Dagger's Provider type.
 */
package br.com.torvetix.ui.voice;

import br.com.torvetix.data.intro.IntroPrefsStore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LandingSpeechViewModel_Factory implements Factory<LandingSpeechViewModel> {
  private final Provider<IntroPrefsStore> storeProvider;

  public LandingSpeechViewModel_Factory(Provider<IntroPrefsStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public LandingSpeechViewModel get() {
    // Builds a new view model on every call; whether the store is shared depends on the provider's
    // scope.
    return newInstance(storeProvider.get());
  }

  public static LandingSpeechViewModel_Factory create(
      javax.inject.Provider<IntroPrefsStore> storeProvider) {
    return new LandingSpeechViewModel_Factory(Providers.asDaggerProvider(storeProvider));
  }

  public static LandingSpeechViewModel_Factory create(Provider<IntroPrefsStore> storeProvider) {
    return new LandingSpeechViewModel_Factory(storeProvider);
  }

  public static LandingSpeechViewModel newInstance(IntroPrefsStore store) {
    return new LandingSpeechViewModel(store);
  }
}
