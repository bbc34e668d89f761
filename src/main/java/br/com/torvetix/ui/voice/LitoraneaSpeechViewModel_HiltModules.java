/*
 * Registers LitoraneaSpeechViewModel in two Dagger map multibindings keyed lazily by its class.
 * KeyModule contributes a true marker for the key, and BindsModule maps the same key to the
 * injected instance, exposed as ViewModel.
 */
package br.com.torvetix.ui.voice;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LitoraneaSpeechViewModel_HiltModules {
  // Cannot be instantiated; it only groups the nested modules.
  private LitoraneaSpeechViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LitoraneaSpeechViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LitoraneaSpeechViewModel.class)
    public abstract ViewModel binds(LitoraneaSpeechViewModel vm);
  }
}
