package br.com.torvetix;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import br.com.torvetix.data.intro.IntroPrefsStore;
import br.com.torvetix.data.local.SecurePrefs;
import br.com.torvetix.data.notif.NotifPrefsStore;
import br.com.torvetix.data.profile.UserProfileStore;
import br.com.torvetix.data.repository.AdminRepository;
import br.com.torvetix.data.repository.AdminUsuariosRepository;
import br.com.torvetix.data.repository.AuthRepository;
import br.com.torvetix.data.repository.CacaRepository;
import br.com.torvetix.data.repository.CarrosselLandingRepository;
import br.com.torvetix.data.repository.ComprasColetivasRepository;
import br.com.torvetix.data.repository.FavoritosRepository;
import br.com.torvetix.data.repository.FeiraRepository;
import br.com.torvetix.data.repository.FotosLocaisRepository;
import br.com.torvetix.data.repository.LocalidadeRepository;
import br.com.torvetix.data.repository.MerchantRepository;
import br.com.torvetix.data.repository.OllamaRepository;
import br.com.torvetix.data.repository.PertoRepository;
import br.com.torvetix.data.repository.PropagandaRepository;
import br.com.torvetix.data.repository.RespostasCacheRepository;
import br.com.torvetix.data.repository.SulcoinsRepository;
import br.com.torvetix.data.repository.UserProfileRepository;
import br.com.torvetix.data.repository.VotosRepository;
import br.com.torvetix.di.AppModule_ProvideIdempotencyManagerFactory;
import br.com.torvetix.di.AppModule_ProvideSecurePrefsFactory;
import br.com.torvetix.di.AppModule_ProvideTransactionLoggerFactory;
import br.com.torvetix.location.LocationService;
import br.com.torvetix.navigation.LockGateVm;
import br.com.torvetix.navigation.LockGateVm_HiltModules;
import br.com.torvetix.navigation.LockGateVm_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.navigation.LockGateVm_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.radio.BootReceiver;
import br.com.torvetix.radio.BootReceiver_MembersInjector;
import br.com.torvetix.radio.DespertadorReceiver;
import br.com.torvetix.radio.DespertadorReceiver_MembersInjector;
import br.com.torvetix.radio.RadioConfigStore;
import br.com.torvetix.radio.RadioPlaybackController;
import br.com.torvetix.radio.RadioRepository;
import br.com.torvetix.radio.XttsClient;
import br.com.torvetix.security.IdempotencyManager;
import br.com.torvetix.security.TransactionLogger;
import br.com.torvetix.security.lock.AppLockManager;
import br.com.torvetix.security.lock.AppLockStore;
import br.com.torvetix.ui.FavoritosViewModel;
import br.com.torvetix.ui.FavoritosViewModel_HiltModules;
import br.com.torvetix.ui.FavoritosViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.FavoritosViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminCarrosseisViewModel;
import br.com.torvetix.ui.screens.admin.AdminCarrosseisViewModel_HiltModules;
import br.com.torvetix.ui.screens.admin.AdminCarrosseisViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminCarrosseisViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminChatViewModel;
import br.com.torvetix.ui.screens.admin.AdminChatViewModel_HiltModules;
import br.com.torvetix.ui.screens.admin.AdminChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminUsuariosViewModel;
import br.com.torvetix.ui.screens.admin.AdminUsuariosViewModel_HiltModules;
import br.com.torvetix.ui.screens.admin.AdminUsuariosViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminUsuariosViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminViewModel;
import br.com.torvetix.ui.screens.admin.AdminViewModel_HiltModules;
import br.com.torvetix.ui.screens.admin.AdminViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.admin.AdminViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.adventure.CacaTesouroViewModel;
import br.com.torvetix.ui.screens.adventure.CacaTesouroViewModel_HiltModules;
import br.com.torvetix.ui.screens.adventure.CacaTesouroViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.adventure.CacaTesouroViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.auth.AuthGoogleViewModel;
import br.com.torvetix.ui.screens.auth.AuthGoogleViewModel_HiltModules;
import br.com.torvetix.ui.screens.auth.AuthGoogleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.auth.AuthGoogleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.auth.RecuperacaoViewModel;
import br.com.torvetix.ui.screens.auth.RecuperacaoViewModel_HiltModules;
import br.com.torvetix.ui.screens.auth.RecuperacaoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.auth.RecuperacaoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.chat.AuroraViewModel;
import br.com.torvetix.ui.screens.chat.AuroraViewModel_HiltModules;
import br.com.torvetix.ui.screens.chat.AuroraViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.chat.AuroraViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.chat.AutomataViewModel;
import br.com.torvetix.ui.screens.chat.AutomataViewModel_HiltModules;
import br.com.torvetix.ui.screens.chat.AutomataViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.chat.AutomataViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.chat.LitoraneaViewModel;
import br.com.torvetix.ui.screens.chat.LitoraneaViewModel_HiltModules;
import br.com.torvetix.ui.screens.chat.LitoraneaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.chat.LitoraneaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.city.CityViewModel;
import br.com.torvetix.ui.screens.city.CityViewModel_HiltModules;
import br.com.torvetix.ui.screens.city.CityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.city.CityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.city.FotoCidadeViewModel;
import br.com.torvetix.ui.screens.city.FotoCidadeViewModel_HiltModules;
import br.com.torvetix.ui.screens.city.FotoCidadeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.city.FotoCidadeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.city.MaisVotadosViewModel;
import br.com.torvetix.ui.screens.city.MaisVotadosViewModel_HiltModules;
import br.com.torvetix.ui.screens.city.MaisVotadosViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.city.MaisVotadosViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.city.VotarViewModel;
import br.com.torvetix.ui.screens.city.VotarViewModel_HiltModules;
import br.com.torvetix.ui.screens.city.VotarViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.city.VotarViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.landing.LandingCarrosselViewModel;
import br.com.torvetix.ui.screens.landing.LandingCarrosselViewModel_HiltModules;
import br.com.torvetix.ui.screens.landing.LandingCarrosselViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.landing.LandingCarrosselViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.landing.LandingViewModel;
import br.com.torvetix.ui.screens.landing.LandingViewModel_HiltModules;
import br.com.torvetix.ui.screens.landing.LandingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.landing.LandingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.market.FeiraViewModel;
import br.com.torvetix.ui.screens.market.FeiraViewModel_HiltModules;
import br.com.torvetix.ui.screens.market.FeiraViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.market.FeiraViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.merchant.MerchantViewModel;
import br.com.torvetix.ui.screens.merchant.MerchantViewModel_HiltModules;
import br.com.torvetix.ui.screens.merchant.MerchantViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.merchant.MerchantViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.notif.NotifSettingsViewModel;
import br.com.torvetix.ui.screens.notif.NotifSettingsViewModel_HiltModules;
import br.com.torvetix.ui.screens.notif.NotifSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.notif.NotifSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.persistence.PersistenceViewModel;
import br.com.torvetix.ui.screens.persistence.PersistenceViewModel_HiltModules;
import br.com.torvetix.ui.screens.persistence.PersistenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.persistence.PersistenceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.perto.PertoViewModel;
import br.com.torvetix.ui.screens.perto.PertoViewModel_HiltModules;
import br.com.torvetix.ui.screens.perto.PertoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.perto.PertoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.radio.RadioFabViewModel;
import br.com.torvetix.ui.screens.radio.RadioFabViewModel_HiltModules;
import br.com.torvetix.ui.screens.radio.RadioFabViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.radio.RadioFabViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.radio.RadioViewModel;
import br.com.torvetix.ui.screens.radio.RadioViewModel_HiltModules;
import br.com.torvetix.ui.screens.radio.RadioViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.radio.RadioViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel;
import br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel_HiltModules;
import br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.screens.wallet.WalletViewModel;
import br.com.torvetix.ui.screens.wallet.WalletViewModel_HiltModules;
import br.com.torvetix.ui.screens.wallet.WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.screens.wallet.WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.voice.LandingSpeechViewModel;
import br.com.torvetix.ui.voice.LandingSpeechViewModel_HiltModules;
import br.com.torvetix.ui.voice.LandingSpeechViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.voice.LandingSpeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.com.torvetix.ui.voice.LitoraneaSpeechViewModel;
import br.com.torvetix.ui.voice.LitoraneaSpeechViewModel_HiltModules;
import br.com.torvetix.ui.voice.LitoraneaSpeechViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import br.com.torvetix.ui.voice.LitoraneaSpeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Root of the component tree. Children hold direct references to every ancestor so a binding is
 * resolved from whichever scope owns it. The tree is: singleton, then activity-retained, then
 * activity, then fragment, then view-with-fragment. Activity also leads to view, activity-retained
 * to view model, and singleton to service.
 */
public final class DaggerTorveTixApp_HiltComponents_SingletonC {
  private DaggerTorveTixApp_HiltComponents_SingletonC() {
  }

  /**
   * Builder is the only way in, since the outer constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    /**
     * Private, so builder() is the only entry point.
     */
    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException on a null module, rejecting it at the call rather
      // than at first use.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Each call builds a separate SingletonCImpl with its own set of memoized singletons.
     */
    public TorveTixApp_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule was never set. Every
      // context-taking binding below reads that module, so the component cannot be built without
      // it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ViewWithFragmentCBuilder implements TorveTixApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TorveTixApp_HiltComponents.ViewWithFragmentC build() {
      // A view must be supplied before build(). Otherwise this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  private static final class ViewCBuilder implements TorveTixApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TorveTixApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  private static final class ActivityCBuilder implements TorveTixApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public TorveTixApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements TorveTixApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public TorveTixApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class ViewModelCBuilder implements TorveTixApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public TorveTixApp_HiltComponents.ViewModelC build() {
      // Both the handle and the lifecycle are required. A missing one throws IllegalStateException
      // here, not inside a ViewModel constructor.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ServiceCBuilder implements TorveTixApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TorveTixApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ActivityRetainedCBuilder implements TorveTixApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public TorveTixApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if no SavedStateHandleHolder was supplied.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Holds its four ancestors so requests resolve upward. It creates no providers of its own.
   */
  private static final class ViewWithFragmentCImpl extends TorveTixApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Holds its ancestors for upward resolution and creates no providers of its own.
   */
  private static final class ViewCImpl extends TorveTixApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Child of the retained component. Fragment and view components created from it share this
   * activity instance as their ancestor.
   */
  private static final class ActivityCImpl extends TorveTixApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A fresh ViewModelCBuilder is handed over on each call. The factory then supplies a
      // SavedStateHandle and lifecycle per ViewModel, so each created ViewModel gets its own
      // ViewModelCImpl and its own provider fields.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are class-name strings rather than Class objects. LazyClassKeyMap translates a Class
      // lookup into its name, so no ViewModel class is loaded just to build this map. The values
      // come from each KeyModule.provide(). The set of keys tells the factory which ViewModel
      // classes it constructs through this component.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(29).put(AdminCarrosseisViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminCarrosseisViewModel_HiltModules.KeyModule.provide()).put(AdminChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminChatViewModel_HiltModules.KeyModule.provide()).put(AdminUsuariosViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminUsuariosViewModel_HiltModules.KeyModule.provide()).put(AdminViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdminViewModel_HiltModules.KeyModule.provide()).put(AuroraViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuroraViewModel_HiltModules.KeyModule.provide()).put(AuthGoogleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthGoogleViewModel_HiltModules.KeyModule.provide()).put(AutomataViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AutomataViewModel_HiltModules.KeyModule.provide()).put(CacaTesouroViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CacaTesouroViewModel_HiltModules.KeyModule.provide()).put(CarrosselGenericoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CarrosselGenericoViewModel_HiltModules.KeyModule.provide()).put(CityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CityViewModel_HiltModules.KeyModule.provide()).put(FavoritosViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FavoritosViewModel_HiltModules.KeyModule.provide()).put(FeiraViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FeiraViewModel_HiltModules.KeyModule.provide()).put(FotoCidadeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FotoCidadeViewModel_HiltModules.KeyModule.provide()).put(LandingCarrosselViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LandingCarrosselViewModel_HiltModules.KeyModule.provide()).put(LandingSpeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LandingSpeechViewModel_HiltModules.KeyModule.provide()).put(LandingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LandingViewModel_HiltModules.KeyModule.provide()).put(LitoraneaSpeechViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LitoraneaSpeechViewModel_HiltModules.KeyModule.provide()).put(LitoraneaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LitoraneaViewModel_HiltModules.KeyModule.provide()).put(LockGateVm_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LockGateVm_HiltModules.KeyModule.provide()).put(MaisVotadosViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MaisVotadosViewModel_HiltModules.KeyModule.provide()).put(MerchantViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MerchantViewModel_HiltModules.KeyModule.provide()).put(NotifSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotifSettingsViewModel_HiltModules.KeyModule.provide()).put(PersistenceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PersistenceViewModel_HiltModules.KeyModule.provide()).put(PertoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PertoViewModel_HiltModules.KeyModule.provide()).put(RadioFabViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RadioFabViewModel_HiltModules.KeyModule.provide()).put(RadioViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RadioViewModel_HiltModules.KeyModule.provide()).put(RecuperacaoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, RecuperacaoViewModel_HiltModules.KeyModule.provide()).put(VotarViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, VotarViewModel_HiltModules.KeyModule.provide()).put(WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WalletViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment gets a new FragmentCBuilder tied to this activity and its retained parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Delegates so the members are set and the instance returned in one place.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // The lock manager comes from the activity-retained component, so it is the same instance
      // LockGateVm receives. The auth repository is the app-wide singleton. Members are set in
      // this order before MainActivity uses them.
      MainActivity_MembersInjector.injectLockManager(instance, activityRetainedCImpl.appLockManagerProvider.get());
      MainActivity_MembersInjector.injectAuthRepo(instance, singletonCImpl.authRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Holds its ancestors so requests resolve upward. Views built inside the fragment chain back
   * through it.
   */
  private static final class FragmentCImpl extends TorveTixApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the hosting activity's factory, so a fragment-scoped request sees the same
      // ViewModel keys and builders as the activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * One instance exists per created ViewModel. Its provider fields are filled by initialize and
   * initialize2 before any lookup.
   */
  private static final class ViewModelCImpl extends TorveTixApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AdminCarrosseisViewModel> adminCarrosseisViewModelProvider;

    private Provider<AdminChatViewModel> adminChatViewModelProvider;

    private Provider<AdminUsuariosViewModel> adminUsuariosViewModelProvider;

    private Provider<AdminViewModel> adminViewModelProvider;

    private Provider<AuroraViewModel> auroraViewModelProvider;

    private Provider<AuthGoogleViewModel> authGoogleViewModelProvider;

    private Provider<AutomataViewModel> automataViewModelProvider;

    private Provider<CacaTesouroViewModel> cacaTesouroViewModelProvider;

    private Provider<CarrosselGenericoViewModel> carrosselGenericoViewModelProvider;

    private Provider<CityViewModel> cityViewModelProvider;

    private Provider<FavoritosViewModel> favoritosViewModelProvider;

    private Provider<FeiraViewModel> feiraViewModelProvider;

    private Provider<FotoCidadeViewModel> fotoCidadeViewModelProvider;

    private Provider<LandingCarrosselViewModel> landingCarrosselViewModelProvider;

    private Provider<LandingSpeechViewModel> landingSpeechViewModelProvider;

    private Provider<LandingViewModel> landingViewModelProvider;

    private Provider<LitoraneaSpeechViewModel> litoraneaSpeechViewModelProvider;

    private Provider<LitoraneaViewModel> litoraneaViewModelProvider;

    private Provider<LockGateVm> lockGateVmProvider;

    private Provider<MaisVotadosViewModel> maisVotadosViewModelProvider;

    private Provider<MerchantViewModel> merchantViewModelProvider;

    private Provider<NotifSettingsViewModel> notifSettingsViewModelProvider;

    private Provider<PersistenceViewModel> persistenceViewModelProvider;

    private Provider<PertoViewModel> pertoViewModelProvider;

    private Provider<RadioFabViewModel> radioFabViewModelProvider;

    private Provider<RadioViewModel> radioViewModelProvider;

    private Provider<RecuperacaoViewModel> recuperacaoViewModelProvider;

    private Provider<VotarViewModel> votarViewModelProvider;

    private Provider<WalletViewModel> walletViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Every provider field stays null until both methods have run. Their split carries no
      // ordering between them, because each SwitchingProvider looks up its dependencies only when
      // get() is called.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // View model providers are not wrapped in DoubleCheck, so each get() constructs a new
      // ViewModel. Reuse across configuration changes must come from the ViewModelStore that asks
      // for it. Memoizing here would hand one instance to unrelated stores.
      this.adminCarrosseisViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.adminChatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.adminUsuariosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.adminViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.auroraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.authGoogleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.automataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.cacaTesouroViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.carrosselGenericoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.cityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.favoritosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.feiraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.fotoCidadeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.landingCarrosselViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.landingSpeechViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.landingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.litoraneaSpeechViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.litoraneaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.lockGateVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.maisVotadosViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.merchantViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.notifSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.persistenceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.pertoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.radioFabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.radioViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.recuperacaoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.votarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.walletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Each provider goes through the raw Provider type because Provider<AdminViewModel> is not a
      // Provider<ViewModel> under Java's invariant generics. Consumers treat every get() result as
      // a ViewModel, so each class bound here must extend ViewModel. Every class keyed here is
      // also keyed in getViewModelKeys. Adding a view model needs an entry in both maps, a
      // provider field, an initialize line and a switch case. The expected size of 29 is only a
      // capacity hint and matches the entry count.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(29).put(AdminCarrosseisViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminCarrosseisViewModelProvider)).put(AdminChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminChatViewModelProvider)).put(AdminUsuariosViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminUsuariosViewModelProvider)).put(AdminViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adminViewModelProvider)).put(AuroraViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) auroraViewModelProvider)).put(AuthGoogleViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authGoogleViewModelProvider)).put(AutomataViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) automataViewModelProvider)).put(CacaTesouroViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cacaTesouroViewModelProvider)).put(CarrosselGenericoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) carrosselGenericoViewModelProvider)).put(CityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cityViewModelProvider)).put(FavoritosViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) favoritosViewModelProvider)).put(FeiraViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) feiraViewModelProvider)).put(FotoCidadeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fotoCidadeViewModelProvider)).put(LandingCarrosselViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) landingCarrosselViewModelProvider)).put(LandingSpeechViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) landingSpeechViewModelProvider)).put(LandingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) landingViewModelProvider)).put(LitoraneaSpeechViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) litoraneaSpeechViewModelProvider)).put(LitoraneaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) litoraneaViewModelProvider)).put(LockGateVm_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) lockGateVmProvider)).put(MaisVotadosViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) maisVotadosViewModelProvider)).put(MerchantViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) merchantViewModelProvider)).put(NotifSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notifSettingsViewModelProvider)).put(PersistenceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) persistenceViewModelProvider)).put(PertoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pertoViewModelProvider)).put(RadioFabViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) radioFabViewModelProvider)).put(RadioViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) radioViewModelProvider)).put(RecuperacaoViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) recuperacaoViewModelProvider)).put(VotarViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) votarViewModelProvider)).put(WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) walletViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here uses assisted injection, so the assisted map is always empty and
      // immutable.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One provider class serves every view model binding by dispatching on id, instead of one
     * class per binding. The id passed in initialize must name the case that builds the field's
     * declared type. The cast to T is unchecked, so a mismatched id fails only as a
     * ClassCastException where the value is used.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // The id fixes which ViewModel is built. Dependencies are fetched fresh from the ancestor
        // components on every call.
        switch (id) {
          case 0: // br.com.torvetix.ui.screens.admin.AdminCarrosseisViewModel 
          // CarrosselLandingRepository is shared by this ViewModel, CarrosselGenericoViewModel and
          // LandingCarrosselViewModel (cases 8 and 13).
          return (T) new AdminCarrosseisViewModel(singletonCImpl.carrosselLandingRepositoryProvider.get());

          case 1: // br.com.torvetix.ui.screens.admin.AdminChatViewModel 
          // OllamaRepository is a singleton shared by AdminChatViewModel, AuroraViewModel,
          // AutomataViewModel and LitoraneaViewModel (cases 1, 4, 6 and 17).
          return (T) new AdminChatViewModel(singletonCImpl.ollamaRepositoryProvider.get());

          case 2: // br.com.torvetix.ui.screens.admin.AdminUsuariosViewModel 
          return (T) new AdminUsuariosViewModel(singletonCImpl.adminUsuariosRepositoryProvider.get());

          case 3: // br.com.torvetix.ui.screens.admin.AdminViewModel 
          return (T) new AdminViewModel(singletonCImpl.adminRepositoryProvider.get());

          case 4: // br.com.torvetix.ui.screens.chat.AuroraViewModel 
          return (T) new AuroraViewModel(singletonCImpl.ollamaRepositoryProvider.get());

          case 5: // br.com.torvetix.ui.screens.auth.AuthGoogleViewModel 
          return (T) new AuthGoogleViewModel(singletonCImpl.authRepositoryProvider.get());

          case 6: // br.com.torvetix.ui.screens.chat.AutomataViewModel 
          return (T) new AutomataViewModel(singletonCImpl.ollamaRepositoryProvider.get());

          case 7: // br.com.torvetix.ui.screens.adventure.CacaTesouroViewModel 
          return (T) new CacaTesouroViewModel(singletonCImpl.cacaRepositoryProvider.get());

          case 8: // br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel 
          return (T) new CarrosselGenericoViewModel(singletonCImpl.carrosselLandingRepositoryProvider.get());

          case 9: // br.com.torvetix.ui.screens.city.CityViewModel 
          // CityViewModel, LandingViewModel (case 15) and NotifSettingsViewModel (case 21) share
          // one LocalidadeRepository.
          return (T) new CityViewModel(singletonCImpl.localidadeRepositoryProvider.get());

          case 10: // br.com.torvetix.ui.FavoritosViewModel 
          return (T) new FavoritosViewModel(singletonCImpl.favoritosRepositoryProvider.get());

          case 11: // br.com.torvetix.ui.screens.market.FeiraViewModel 
          return (T) new FeiraViewModel(singletonCImpl.feiraRepositoryProvider.get());

          case 12: // br.com.torvetix.ui.screens.city.FotoCidadeViewModel 
          // Both repositories are singletons, so a new FotoCidadeViewModel reuses the existing
          // ones.
          return (T) new FotoCidadeViewModel(singletonCImpl.fotosLocaisRepositoryProvider.get(), singletonCImpl.propagandaRepositoryProvider.get());

          case 13: // br.com.torvetix.ui.screens.landing.LandingCarrosselViewModel 
          return (T) new LandingCarrosselViewModel(singletonCImpl.carrosselLandingRepositoryProvider.get());

          case 14: // br.com.torvetix.ui.voice.LandingSpeechViewModel 
          // LandingSpeechViewModel and LitoraneaSpeechViewModel (case 16) read one IntroPrefsStore
          // instance.
          return (T) new LandingSpeechViewModel(singletonCImpl.introPrefsStoreProvider.get());

          case 15: // br.com.torvetix.ui.screens.landing.LandingViewModel 
          return (T) new LandingViewModel(singletonCImpl.localidadeRepositoryProvider.get());

          case 16: // br.com.torvetix.ui.voice.LitoraneaSpeechViewModel 
          return (T) new LitoraneaSpeechViewModel(singletonCImpl.introPrefsStoreProvider.get());

          case 17: // br.com.torvetix.ui.screens.chat.LitoraneaViewModel 
          // Five singletons are passed in. IntroPrefsStore and UserProfileStore are the same
          // instances other view models and speech view models receive.
          return (T) new LitoraneaViewModel(singletonCImpl.ollamaRepositoryProvider.get(), singletonCImpl.introPrefsStoreProvider.get(), singletonCImpl.respostasCacheRepositoryProvider.get(), singletonCImpl.userProfileStoreProvider.get(), singletonCImpl.comprasColetivasRepositoryProvider.get());

          case 18: // br.com.torvetix.navigation.LockGateVm 
          // The AppLockStore passed here is the same singleton the retained AppLockManager was
          // built on (its case 1), so both objects see one store.
          return (T) new LockGateVm(activityRetainedCImpl.appLockManagerProvider.get(), singletonCImpl.appLockStoreProvider.get());

          case 19: // br.com.torvetix.ui.screens.city.MaisVotadosViewModel 
          return (T) new MaisVotadosViewModel(singletonCImpl.votosRepositoryProvider.get());

          case 20: // br.com.torvetix.ui.screens.merchant.MerchantViewModel 
          // AuthRepository here is the singleton MainActivity also receives.
          return (T) new MerchantViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.merchantRepositoryProvider.get());

          case 21: // br.com.torvetix.ui.screens.notif.NotifSettingsViewModel 
          // Receives the context from ApplicationContextModule, not an activity context, so this
          // ViewModel may outlive the screen that created it.
          return (T) new NotifSettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.notifPrefsStoreProvider.get(), singletonCImpl.localidadeRepositoryProvider.get());

          case 22: // br.com.torvetix.ui.screens.persistence.PersistenceViewModel 
          // UserProfileRepository is the same singleton RadioPlaybackController receives.
          return (T) new PersistenceViewModel(singletonCImpl.userProfileRepositoryProvider.get());

          case 23: // br.com.torvetix.ui.screens.perto.PertoViewModel 
          // Shares UserProfileStore with LitoraneaViewModel.
          return (T) new PertoViewModel(singletonCImpl.pertoRepositoryProvider.get(), singletonCImpl.userProfileStoreProvider.get());

          case 24: // br.com.torvetix.ui.screens.radio.RadioFabViewModel 
          return (T) new RadioFabViewModel(singletonCImpl.radioPlaybackControllerProvider.get());

          case 25: // br.com.torvetix.ui.screens.radio.RadioViewModel 
          // RadioViewModel and RadioFabViewModel (case 24) receive the same memoized
          // RadioPlaybackController, so both observe and drive one playback.
          return (T) new RadioViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.radioPlaybackControllerProvider.get(), singletonCImpl.radioConfigStoreProvider.get());

          case 26: // br.com.torvetix.ui.screens.auth.RecuperacaoViewModel 
          return (T) new RecuperacaoViewModel(singletonCImpl.authRepositoryProvider.get());

          case 27: // br.com.torvetix.ui.screens.city.VotarViewModel 
          // VotarViewModel and MaisVotadosViewModel (case 19) share one VotosRepository.
          return (T) new VotarViewModel(singletonCImpl.votosRepositoryProvider.get());

          case 28: // br.com.torvetix.ui.screens.wallet.WalletViewModel 
          // SulcoinsRepository and AuthRepository are both app-wide, so every WalletViewModel
          // works against the same repository instances.
          return (T) new WalletViewModel(singletonCImpl.sulcoinsRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get());

          // Only ids 0 to 28 are ever assigned in initialize and initialize2, so reaching here
          // means an id and its case have fallen out of step.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Survives activity recreation, so its memoized bindings outlive any single ActivityCImpl.
   */
  private static final class ActivityRetainedCImpl extends TorveTixApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private Provider<AppLockManager> appLockManagerProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Both providers are memoized, so the lifecycle and the lock manager each exist once per
      // retained component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
      // AppLockManager is memoized per retained component, not per application. MainActivity (via
      // injectMainActivity2) and LockGateVm (case 18) built under one retained component therefore
      // share one manager. Separate retained components get separate managers over the single
      // app-wide AppLockStore.
      this.appLockManagerProvider = DoubleCheck.provider(new SwitchingProvider<AppLockManager>(singletonCImpl, activityRetainedCImpl, 1));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Every call returns the same memoized lifecycle for this retained component.
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Ids 0 and 1 are the only ones assigned in initialize above.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Memoized in initialize, so getActivityRetainedLifecycle returns one lifecycle object
          // for this whole retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // br.com.torvetix.security.lock.AppLockManager 
          // AppLockStore is pulled from the singleton component. This component adds scope only to
          // the manager, not to its storage.
          return (T) new AppLockManager(singletonCImpl.appLockStoreProvider.get());

          // Reached only if an id outside 0 and 1 was assigned.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds only the singleton parent, so services resolve bindings from application scope alone.
   */
  private static final class ServiceCImpl extends TorveTixApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Owns every application-wide binding. Each field is a memoized SwitchingProvider keyed by the
   * id shown in its case.
   */
  private static final class SingletonCImpl extends TorveTixApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<NotifPrefsStore> notifPrefsStoreProvider;

    private Provider<RadioRepository> radioRepositoryProvider;

    private Provider<LocationService> locationServiceProvider;

    private Provider<RadioConfigStore> radioConfigStoreProvider;

    private Provider<AppLockStore> appLockStoreProvider;

    private Provider<SecurePrefs> provideSecurePrefsProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<CarrosselLandingRepository> carrosselLandingRepositoryProvider;

    private Provider<OllamaRepository> ollamaRepositoryProvider;

    private Provider<AdminUsuariosRepository> adminUsuariosRepositoryProvider;

    private Provider<AdminRepository> adminRepositoryProvider;

    private Provider<CacaRepository> cacaRepositoryProvider;

    private Provider<LocalidadeRepository> localidadeRepositoryProvider;

    private Provider<FavoritosRepository> favoritosRepositoryProvider;

    private Provider<FeiraRepository> feiraRepositoryProvider;

    private Provider<FotosLocaisRepository> fotosLocaisRepositoryProvider;

    private Provider<PropagandaRepository> propagandaRepositoryProvider;

    private Provider<IntroPrefsStore> introPrefsStoreProvider;

    private Provider<RespostasCacheRepository> respostasCacheRepositoryProvider;

    private Provider<UserProfileStore> userProfileStoreProvider;

    private Provider<ComprasColetivasRepository> comprasColetivasRepositoryProvider;

    private Provider<VotosRepository> votosRepositoryProvider;

    private Provider<MerchantRepository> merchantRepositoryProvider;

    private Provider<UserProfileRepository> userProfileRepositoryProvider;

    private Provider<PertoRepository> pertoRepositoryProvider;

    private Provider<RadioPlaybackController> radioPlaybackControllerProvider;

    private Provider<XttsClient> xttsClientProvider;

    private Provider<TransactionLogger> provideTransactionLoggerProvider;

    private Provider<IdempotencyManager> provideIdempotencyManagerProvider;

    private Provider<SulcoinsRepository> sulcoinsRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      // The module is kept so context-taking cases can read it long after construction.
      this.applicationContextModule = applicationContextModuleParam;
      // initialize and initialize2 must both finish before any provider is read.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider memoizes. The first get() builds the instance under a lock and every
      // later call returns that same object. Each binding wrapped this way therefore has one
      // instance per SingletonCImpl, shared by every view model, receiver and activity that asks
      // for it.
      this.notifPrefsStoreProvider = DoubleCheck.provider(new SwitchingProvider<NotifPrefsStore>(singletonCImpl, 0));
      this.radioConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider<RadioConfigStore>(singletonCImpl, 1));
      this.appLockStoreProvider = DoubleCheck.provider(new SwitchingProvider<AppLockStore>(singletonCImpl, 2));
      // SecurePrefs (id 4) is assigned before AuthRepository (id 3) so a dependency's field is set
      // before its dependent's. The ids are only switch keys and need not follow field order.
      // SwitchingProvider reads these fields when get() runs, not when it is created, so the real
      // rule is that every field here is assigned before the first get(). That holds because
      // build() returns this component only after the constructor ends.
      this.provideSecurePrefsProvider = DoubleCheck.provider(new SwitchingProvider<SecurePrefs>(singletonCImpl, 4));
      this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(singletonCImpl, 3));
      this.carrosselLandingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CarrosselLandingRepository>(singletonCImpl, 5));
      this.ollamaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OllamaRepository>(singletonCImpl, 6));
      this.adminUsuariosRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminUsuariosRepository>(singletonCImpl, 7));
      this.adminRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdminRepository>(singletonCImpl, 8));
      this.cacaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CacaRepository>(singletonCImpl, 9));
      this.localidadeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocalidadeRepository>(singletonCImpl, 10));
      this.favoritosRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FavoritosRepository>(singletonCImpl, 11));
      this.feiraRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FeiraRepository>(singletonCImpl, 12));
      this.fotosLocaisRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FotosLocaisRepository>(singletonCImpl, 13));
      this.propagandaRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PropagandaRepository>(singletonCImpl, 14));
      this.introPrefsStoreProvider = DoubleCheck.provider(new SwitchingProvider<IntroPrefsStore>(singletonCImpl, 15));
      this.respostasCacheRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RespostasCacheRepository>(singletonCImpl, 16));
      this.userProfileStoreProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileStore>(singletonCImpl, 17));
      this.comprasColetivasRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ComprasColetivasRepository>(singletonCImpl, 18));
      this.votosRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VotosRepository>(singletonCImpl, 19));
      this.merchantRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MerchantRepository>(singletonCImpl, 20));
      this.userProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileRepository>(singletonCImpl, 21));
      this.pertoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PertoRepository>(singletonCImpl, 22));
      this.radioRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RadioRepository>(singletonCImpl, 24));
      this.locationServiceProvider = DoubleCheck.provider(new SwitchingProvider<LocationService>(singletonCImpl, 25));
      this.xttsClientProvider = DoubleCheck.provider(new SwitchingProvider<XttsClient>(singletonCImpl, 26));
      // RadioPlaybackController (id 23) is wired last in this method because its case reads the
      // radio repository, location service, xtts client and user profile repository fields, all
      // assigned above.
      this.radioPlaybackControllerProvider = DoubleCheck.provider(new SwitchingProvider<RadioPlaybackController>(singletonCImpl, 23));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.provideTransactionLoggerProvider = DoubleCheck.provider(new SwitchingProvider<TransactionLogger>(singletonCImpl, 28));
      this.provideIdempotencyManagerProvider = DoubleCheck.provider(new SwitchingProvider<IdempotencyManager>(singletonCImpl, 29));
      // Same rule as above: SulcoinsRepository (id 27) comes after the transaction logger (28) and
      // idempotency manager (29) its case reads.
      this.sulcoinsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SulcoinsRepository>(singletonCImpl, 27));
    }

    /**
     * TorveTixApp has no injected members, so this does nothing.
     */
    @Override
    public void injectTorveTixApp(TorveTixApp torveTixApp) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No binding contributes to this set, so it is always empty.
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Application-scope entry point, not member injection.
     */
    @Override
    public RadioConfigStore radioConfigStore() {
      // Exposes the same memoized store that both receivers and RadioViewModel receive, for
      // callers that cannot use member injection.
      return radioConfigStoreProvider.get();
    }

    @Override
    public void injectBootReceiver(BootReceiver bootReceiver) {
      injectBootReceiver2(bootReceiver);
    }

    /**
     * Returns the instance so the injector can be chained. Only the config store is set.
     */
    private BootReceiver injectBootReceiver2(BootReceiver instance) {
      // BootReceiver and DespertadorReceiver get the same RadioConfigStore as RadioViewModel, so
      // changes made through one are visible to the others.
      BootReceiver_MembersInjector.injectConfigStore(instance, radioConfigStoreProvider.get());
      return instance;
    }

    @Override
    public void injectDespertadorReceiver(DespertadorReceiver despertadorReceiver) {
      injectDespertadorReceiver2(despertadorReceiver);
    }

    /**
     * Only the config store is set, from the same memoized provider BootReceiver uses.
     */
    private DespertadorReceiver injectDespertadorReceiver2(DespertadorReceiver instance) {
      DespertadorReceiver_MembersInjector.injectConfigStore(instance, radioConfigStoreProvider.get());
      return instance;
    }

    /**
     * Entry point returning the memoized notification preferences store.
     */
    @Override
    public NotifPrefsStore prefsStore() {
      // Returns the same NotifPrefsStore instance NotifSettingsViewModel receives.
      return notifPrefsStoreProvider.get();
    }

    /**
     * Same dispatch scheme as the view model provider. Ids 0 to 29 map to singleton bindings, and
     * each case reads sibling fields only at get() time.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Each case runs at most once per component, because every field wrapping these providers
        // is memoized.
        switch (id) {
          case 0: // br.com.torvetix.data.notif.NotifPrefsStore 
          // provideContext reads the context held by ApplicationContextModule on every call rather
          // than caching it. Singletons built from it hold that context for the life of the
          // component, not an activity's.
          return (T) new NotifPrefsStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // br.com.torvetix.radio.RadioConfigStore 
          return (T) new RadioConfigStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // br.com.torvetix.security.lock.AppLockStore 
          return (T) new AppLockStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // br.com.torvetix.data.repository.AuthRepository 
          // AuthRepository is built on the single SecurePrefs from AppModule's provider method.
          // Every holder of AuthRepository thus reads the same preferences object.
          return (T) new AuthRepository(singletonCImpl.provideSecurePrefsProvider.get());

          case 4: // br.com.torvetix.data.local.SecurePrefs 
          // Obtained from AppModule's provider method rather than a constructor. Whatever that
          // method does runs once, since the field wrapping this case is memoized.
          return (T) AppModule_ProvideSecurePrefsFactory.provideSecurePrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // br.com.torvetix.data.repository.CarrosselLandingRepository 
          return (T) new CarrosselLandingRepository();

          case 6: // br.com.torvetix.data.repository.OllamaRepository 
          return (T) new OllamaRepository();

          case 7: // br.com.torvetix.data.repository.AdminUsuariosRepository 
          return (T) new AdminUsuariosRepository();

          case 8: // br.com.torvetix.data.repository.AdminRepository 
          return (T) new AdminRepository();

          case 9: // br.com.torvetix.data.repository.CacaRepository 
          return (T) new CacaRepository();

          case 10: // br.com.torvetix.data.repository.LocalidadeRepository 
          return (T) new LocalidadeRepository();

          case 11: // br.com.torvetix.data.repository.FavoritosRepository 
          // FavoritosRepository needs the context, unlike most repositories here which take no
          // arguments.
          return (T) new FavoritosRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // br.com.torvetix.data.repository.FeiraRepository 
          return (T) new FeiraRepository();

          case 13: // br.com.torvetix.data.repository.FotosLocaisRepository 
          return (T) new FotosLocaisRepository();

          case 14: // br.com.torvetix.data.repository.PropagandaRepository 
          return (T) new PropagandaRepository();

          case 15: // br.com.torvetix.data.intro.IntroPrefsStore 
          return (T) new IntroPrefsStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // br.com.torvetix.data.repository.RespostasCacheRepository 
          return (T) new RespostasCacheRepository();

          case 17: // br.com.torvetix.data.profile.UserProfileStore 
          return (T) new UserProfileStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // br.com.torvetix.data.repository.ComprasColetivasRepository 
          return (T) new ComprasColetivasRepository();

          case 19: // br.com.torvetix.data.repository.VotosRepository 
          return (T) new VotosRepository();

          case 20: // br.com.torvetix.data.repository.MerchantRepository 
          return (T) new MerchantRepository();

          case 21: // br.com.torvetix.data.repository.UserProfileRepository 
          return (T) new UserProfileRepository();

          case 22: // br.com.torvetix.data.repository.PertoRepository 
          return (T) new PertoRepository();

          case 23: // br.com.torvetix.radio.RadioPlaybackController 
          // Built on first request, which also builds the four singletons it reads. All later
          // requests share this controller.
          return (T) new RadioPlaybackController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.radioRepositoryProvider.get(), singletonCImpl.locationServiceProvider.get(), singletonCImpl.userProfileRepositoryProvider.get(), singletonCImpl.xttsClientProvider.get());

          case 24: // br.com.torvetix.radio.RadioRepository 
          // RadioRepository is reached only through RadioPlaybackController.
          return (T) new RadioRepository();

          case 25: // br.com.torvetix.location.LocationService 
          // LocationService is built only when RadioPlaybackController first needs it, since
          // nothing else here reads its field.
          return (T) new LocationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 26: // br.com.torvetix.radio.XttsClient 
          // XttsClient is likewise reached only through RadioPlaybackController.
          return (T) new XttsClient();

          case 27: // br.com.torvetix.data.repository.SulcoinsRepository 
          // Logger and idempotency manager come through memoized providers, so exactly one of each
          // exists per component and the repository shares them with any other consumer.
          return (T) new SulcoinsRepository(singletonCImpl.provideTransactionLoggerProvider.get(), singletonCImpl.provideIdempotencyManagerProvider.get());

          case 28: // br.com.torvetix.security.TransactionLogger 
          // Built through AppModule once per component, because its field is memoized.
          return (T) AppModule_ProvideTransactionLoggerFactory.provideTransactionLogger(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 29: // br.com.torvetix.security.IdempotencyManager 
          // Same as the logger: one IdempotencyManager per component.
          return (T) AppModule_ProvideIdempotencyManagerFactory.provideIdempotencyManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Only ids 0 to 29 are ever assigned, so reaching here means a field and its case
          // disagree.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
