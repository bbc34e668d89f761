/*
 * Creates LitoraneaViewModel objects from five dependencies: the constructor stores one provider
 * for each, every get() asks each provider once, and newInstance hands the five results to the
 * view model constructor in the same order.
 */
package br.com.torvetix.ui.screens.chat;

import br.com.torvetix.data.intro.IntroPrefsStore;
import br.com.torvetix.data.profile.UserProfileStore;
import br.com.torvetix.data.repository.ComprasColetivasRepository;
import br.com.torvetix.data.repository.OllamaRepository;
import br.com.torvetix.data.repository.RespostasCacheRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LitoraneaViewModel_Factory implements Factory<LitoraneaViewModel> {
  private final Provider<OllamaRepository> repoProvider;

  private final Provider<IntroPrefsStore> introStoreProvider;

  private final Provider<RespostasCacheRepository> cacheProvider;

  private final Provider<UserProfileStore> profileStoreProvider;

  private final Provider<ComprasColetivasRepository> coletivasRepoProvider;

  /**
   * The providers are kept unresolved, so no dependency is created until get() runs.
   */
  public LitoraneaViewModel_Factory(Provider<OllamaRepository> repoProvider,
      Provider<IntroPrefsStore> introStoreProvider,
      Provider<RespostasCacheRepository> cacheProvider,
      Provider<UserProfileStore> profileStoreProvider,
      Provider<ComprasColetivasRepository> coletivasRepoProvider) {
    this.repoProvider = repoProvider;
    this.introStoreProvider = introStoreProvider;
    this.cacheProvider = cacheProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.coletivasRepoProvider = coletivasRepoProvider;
  }

  @Override
  public LitoraneaViewModel get() {
    // Arguments are evaluated left to right, so if one provider throws, the later ones are never
    // asked; each successful call yields a fresh view model.
    return newInstance(repoProvider.get(), introStoreProvider.get(), cacheProvider.get(), profileStoreProvider.get(), coletivasRepoProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, so the single constructor
   * only ever receives Dagger providers.
   */
  public static LitoraneaViewModel_Factory create(
      javax.inject.Provider<OllamaRepository> repoProvider,
      javax.inject.Provider<IntroPrefsStore> introStoreProvider,
      javax.inject.Provider<RespostasCacheRepository> cacheProvider,
      javax.inject.Provider<UserProfileStore> profileStoreProvider,
      javax.inject.Provider<ComprasColetivasRepository> coletivasRepoProvider) {
    return new LitoraneaViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(introStoreProvider), Providers.asDaggerProvider(cacheProvider), Providers.asDaggerProvider(profileStoreProvider), Providers.asDaggerProvider(coletivasRepoProvider));
  }

  /**
   * Use this overload when Dagger providers are already at hand; they are stored without wrapping.
   */
  public static LitoraneaViewModel_Factory create(Provider<OllamaRepository> repoProvider,
      Provider<IntroPrefsStore> introStoreProvider,
      Provider<RespostasCacheRepository> cacheProvider,
      Provider<UserProfileStore> profileStoreProvider,
      Provider<ComprasColetivasRepository> coletivasRepoProvider) {
    return new LitoraneaViewModel_Factory(repoProvider, introStoreProvider, cacheProvider, profileStoreProvider, coletivasRepoProvider);
  }

  /**
   * Builds a view model straight from ready dependencies without any provider, the same step get()
   * takes after resolving them; the argument order must match the constructor.
   */
  public static LitoraneaViewModel newInstance(OllamaRepository repo, IntroPrefsStore introStore,
      RespostasCacheRepository cache, UserProfileStore profileStore,
      ComprasColetivasRepository coletivasRepo) {
    return new LitoraneaViewModel(repo, introStore, cache, profileStore, coletivasRepo);
  }
}
