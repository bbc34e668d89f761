/*
 * Creates LitoraneaSpeechViewModel instances for Dagger. Each get() queries the stored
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
public final class LitoraneaSpeechViewModel_Factory implements Factory<LitoraneaSpeechViewModel> {
  private final Provider<IntroPrefsStore> introStoreProvider;

  public LitoraneaSpeechViewModel_Factory(Provider<IntroPrefsStore> introStoreProvider) {
    this.introStoreProvider = introStoreProvider;
  }

  @Override
  public LitoraneaSpeechViewModel get() {
    // Builds a new view model on every call, even when the store is the same object; whether the
    // store is shared depends on the provider's scope.
    return newInstance(introStoreProvider.get());
  }

  public static LitoraneaSpeechViewModel_Factory create(
      javax.inject.Provider<IntroPrefsStore> introStoreProvider) {
    return new LitoraneaSpeechViewModel_Factory(Providers.asDaggerProvider(introStoreProvider));
  }

  public static LitoraneaSpeechViewModel_Factory create(
      Provider<IntroPrefsStore> introStoreProvider) {
    return new LitoraneaSpeechViewModel_Factory(introStoreProvider);
  }

  public static LitoraneaSpeechViewModel newInstance(IntroPrefsStore introStore) {
    return new LitoraneaSpeechViewModel(introStore);
  }
}
