/*
 * Builds RadioPlaybackController from five dependencies: a Context, a RadioRepository, a
 * LocationService, a UserProfileRepository and an XttsClient. Each dependency arrives through its
 * own provider. get() resolves all five in constructor order and hands them to newInstance, which
 * calls the controller's constructor. The create() overloads accept either javax.inject or Dagger
 * providers, adapt them if needed, and pass them to the one constructor. Because newInstance fixes
 * the argument order, any change to the controller's constructor signature must be mirrored in the
 * fields, the constructor, both create() methods and newInstance.
 */
package br.com.torvetix.radio;

import android.content.Context;

import br.com.torvetix.data.repository.UserProfileRepository;
import br.com.torvetix.location.LocationService;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RadioPlaybackController_Factory implements Factory<RadioPlaybackController> {
  private final Provider<Context> contextProvider;

  private final Provider<RadioRepository> repoProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<UserProfileRepository> userProfileRepoProvider;

  private final Provider<XttsClient> xttsProvider;

  /**
   * Stores the five providers without resolving them, so nothing is built until get() runs.
   */
  public RadioPlaybackController_Factory(Provider<Context> contextProvider,
      Provider<RadioRepository> repoProvider, Provider<LocationService> locationServiceProvider,
      Provider<UserProfileRepository> userProfileRepoProvider, Provider<XttsClient> xttsProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.xttsProvider = xttsProvider;
  }

  @Override
  public RadioPlaybackController get() {
    // The providers are resolved left to right: context, repository, location service, profile
    // repository, then TTS client. A provider that throws stops the call before the later ones
    // run, and no controller is created.
    return newInstance(contextProvider.get(), repoProvider.get(), locationServiceProvider.get(), userProfileRepoProvider.get(), xttsProvider.get());
  }

  public static RadioPlaybackController_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RadioRepository> repoProvider,
      javax.inject.Provider<LocationService> locationServiceProvider,
      javax.inject.Provider<UserProfileRepository> userProfileRepoProvider,
      javax.inject.Provider<XttsClient> xttsProvider) {
    // Each of the five javax.inject providers is wrapped with Providers.asDaggerProvider in the
    // same order the constructor declares them; swapping two of the same type would compile but
    // wire the wrong dependency.
    return new RadioPlaybackController_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(locationServiceProvider), Providers.asDaggerProvider(userProfileRepoProvider), Providers.asDaggerProvider(xttsProvider));
  }

  public static RadioPlaybackController_Factory create(Provider<Context> contextProvider,
      Provider<RadioRepository> repoProvider, Provider<LocationService> locationServiceProvider,
      Provider<UserProfileRepository> userProfileRepoProvider, Provider<XttsClient> xttsProvider) {
    return new RadioPlaybackController_Factory(contextProvider, repoProvider, locationServiceProvider, userProfileRepoProvider, xttsProvider);
  }

  /**
   * Bypasses the providers, so tests or manual wiring can supply already-built dependencies in the
   * same five-argument order.
   */
  public static RadioPlaybackController newInstance(Context context, RadioRepository repo,
      LocationService locationService, UserProfileRepository userProfileRepo, XttsClient xtts) {
    return new RadioPlaybackController(context, repo, locationService, userProfileRepo, xtts);
  }
}
