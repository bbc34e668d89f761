/*
 * Supplies SecurePrefs to a Dagger graph by resolving a Context provider and passing the result to
 * AppModule.INSTANCE.provideSecurePrefs. The static provideSecurePrefs method is the single path
 * that every instance call goes through.
 */
package br.com.torvetix.di;

import android.content.Context;

import br.com.torvetix.data.local.SecurePrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppModule_ProvideSecurePrefsFactory implements Factory<SecurePrefs> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSecurePrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecurePrefs get() {
    // Resolves the Context provider on every call and gets a fresh result from the module method,
    // with no caching in this class.
    return provideSecurePrefs(contextProvider.get());
  }

  public static AppModule_ProvideSecurePrefsFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // Converts the javax.inject provider into Dagger's own Provider type before storing it.
    return new AppModule_ProvideSecurePrefsFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideSecurePrefsFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideSecurePrefsFactory(contextProvider);
  }

  public static SecurePrefs provideSecurePrefs(Context context) {
    // A null from the module method fails here with an exception instead of being handed to the
    // dependent code.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSecurePrefs(context));
  }
}
