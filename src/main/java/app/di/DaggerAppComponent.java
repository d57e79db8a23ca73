/*
 * Builds the app's object graph and uses it to fill the application, the voting activity and four
 * voting fragments. AppComponentBuilder collects the application, and AppModule defaults when it
 * is absent. The constructor wires every provider in dependency order, and inject(Application)
 * hands the application its executor provider and an activity injector. That injector maps only
 * VotingActivity to a subcomponent, which injects the activity and, through its own map, four
 * fragment subcomponents. Providers wrapped in DoubleCheck keep one instance per component, so
 * every activity and fragment injected here shares the same repository and view model factory.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import app.data.resource.VotingApi;
import app.threading.AppExecutors;
import app.threading.AppExecutorsFactory;
import app.viewmodel.di.VotingViewModelFactory;
import app.viewmodel.di.VotingViewModelFactory_Factory;
import app.viewmodel.di.VotingViewModel_Factory;
import app.voting.data.VoteRepository;
import app.voting.data.VoteRepositoryFactory;
import app.voting.injection.VotingActivityInjector;
import app.voting.ui.VotingFragmentInjector;
import app.voting.ui.VotingNavigator;

import com.cyrolia.voting.activites.VotingActivity;
import com.cyrolia.voting.di.module.AppModule;
import com.cyrolia.voting.di.module.AppModule_ProvideWebServiceFactory;
import com.cyrolia.voting.di.module.FragmentBuildersModule_ContributeVotingErrorFragment;
import com.cyrolia.voting.di.module.FragmentBuildersModule_ContributeVotingFragment;
import com.cyrolia.voting.di.module.FragmentBuildersModule_ContributeVotingIntroFragment;
import com.cyrolia.voting.di.module.FragmentBuildersModule_ContributeVotingStatusFragment;
import com.cyrolia.voting.di.module.VotingActivityModule_ContributeVotingActivity;
import com.cyrolia.voting.fragments.VotingErrorFragment;
import com.cyrolia.voting.fragments.VotingFragment;
import com.cyrolia.voting.fragments.VotingIntroFragment;
import com.cyrolia.voting.fragments.VotingStatusFragment;
import com.cyrolia.voting.viewmodel.VotingViewModel;

import dagger.android.DispatchingAndroidInjector;

import android.arch.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

public final class DaggerAppComponent implements IxritoAppComponent {
  /**
   * Cached by DoubleCheck, so the activity and all four fragment injections receive the same
   * VotingViewModelFactory object.
   */
  public Provider<VotingViewModelFactory> votingViewModelFactory;

  /**
   * Cached: the first get, made by injectApplication, creates the one ExecutorProvider this
   * component hands out.
   */
  public Provider<ExecutorProvider> executorProvider;

  /**
   * Not cached: each get returns a new VotingActivitySubcomponentBuilder, so every VotingActivity
   * injection builds its own subcomponent.
   */
  public Provider<VotingActivityModule_ContributeVotingActivity.VotingActivitySubcomponent.Builder> votingActivityBuilderProvider;

  /**
   * Cached AppExecutors, used here only as an input to the repository.
   */
  public Provider<AppExecutors> appHelperProvider;

  /**
   * Always yields the application object that was given to the builder.
   */
  public Provider<Application> applicationProvider;

  /**
   * Cached VotingApi, created once from the AppModule and the application.
   */
  public Provider<VotingApi> webServiceProvider;

  /**
   * Cached VoteRepository, built from the AppExecutors and VotingApi providers.
   */
  public Provider<VoteRepository> repositoryProvider;

  /**
   * Not wrapped in DoubleCheck, so this component does not cache the VotingViewModel it produces.
   */
  public VotingViewModel_Factory votingViewModelProvider;

  /**
   * One-entry map from VotingViewModel.class to the view model provider, passed to the view model
   * factory.
   */
  public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  /**
   * Every provider is created here, before any inject call can read one.
   */
  public DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh builder typed as IxritoAppComponentBuilder, so callers set the application and
   * build through that interface.
   */
  public static IxritoAppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public void inject(com.ixrito.app.Application application) {
    injectApplication(application);
  }

  /**
   * Builds a new DispatchingAndroidInjector over the one-entry activity map on each call;
   * injectApplication calls it once per application injection.
   */
  public final DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public final Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Only VotingActivity has an entry. The raw cast stores the subcomponent builder provider
    // under the map's AndroidInjector.Factory value type.
    return Collections.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>singletonMap(
        VotingActivity.class, (Provider) votingActivityBuilderProvider);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public final void initialize(final AppComponentBuilder builder) {
    // DoubleCheck defers creation to the first get and returns that same ExecutorProvider on every
    // later get.
    this.executorProvider = DoubleCheck.provider(ExecutorProviderFactory.getInstance());
    this.votingActivityBuilderProvider =
        new Provider<VotingActivityModule_ContributeVotingActivity.VotingActivitySubcomponent.Builder>() {
          @Override
          public VotingActivityModule_ContributeVotingActivity.VotingActivitySubcomponent.Builder get() {
            return new VotingActivitySubcomponentBuilder();
          }
        };
    this.appHelperProvider = DoubleCheck.provider(AppExecutorsFactory.getInstance());
    // Wraps the builder's application, which build has already checked is set.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // builder.appModule is not null here when the component comes from build, because build
    // supplies a default AppModule.
    this.webServiceProvider = DoubleCheck.provider(AppModule_ProvideWebServiceFactory.create(builder.appModule, applicationProvider));
    this.repositoryProvider = DoubleCheck.provider(VoteRepositoryFactory.create(appHelperProvider, webServiceProvider));
    this.votingViewModelProvider = VotingViewModel_Factory.create(repositoryProvider);
    // Sized for its single entry.
    MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> mapBuilder = MapProviderFactory.builder(1);
    // The raw cast stores the typed factory under the map's Provider<ViewModel> value type.
    mapBuilder.put(VotingViewModel.class, (Provider) votingViewModelProvider);
    this.viewModelMapProvider = mapBuilder.build();
    this.votingViewModelFactory = DoubleCheck.provider(VotingViewModelFactory_Factory.create(viewModelMapProvider));
  }

  /**
   * Sets two fields through ApplicationFieldSetter and returns the same instance. The first call
   * also triggers creation of the cached ExecutorProvider.
   */
  public final com.ixrito.app.Application injectApplication(com.ixrito.app.Application instance) {
    ApplicationFieldSetter.setExecutorProvider(instance, executorProvider.get());
    ApplicationFieldSetter.setActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Seed-then-build: seedInstance must store a VotingActivity before build is called, or build
   * throws IllegalStateException.
   */
  public final class VotingActivitySubcomponentBuilder
      extends VotingActivityModule_ContributeVotingActivity.VotingActivitySubcomponent.Builder {
    public VotingActivity activity;

    @Override
    public void seedInstance(VotingActivity instance) {
      // Null is rejected at seeding time, so the activity field stays null only when seedInstance
      // was never called.
      Preconditions.checkNotNull(instance);
      this.activity = instance;
    }

    /**
     * If no activity was seeded, fails with a message like
     * "com.cyrolia.voting.activites.VotingActivity must be set".
     */
    @Override
    public VotingActivityModule_ContributeVotingActivity.VotingActivitySubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(VotingActivity.class.getCanonicalName() + " must be set");
      }
      return new VotingActivitySubcomponentImpl(this);
    }
  }

  /**
   * Per-activity subcomponent: it keeps the seeded activity for navigators and four fragment
   * builder providers, and it reaches the outer component's cached view model factory.
   */
  public final class VotingActivitySubcomponentImpl
      implements VotingActivityModule_ContributeVotingActivity.VotingActivitySubcomponent {
    public Provider<FragmentBuildersModule_ContributeVotingFragment.VotingFragmentSubcomponent.Builder>
        fragmentBuilderProvider;

    public Provider<FragmentBuildersModule_ContributeVotingStatusFragment.VotingStatusFragmentSubcomponent.Builder>
        votingStatusFragmentSubcomponentBuilderProvider;

    public Provider<FragmentBuildersModule_ContributeVotingIntroFragment.VotingIntroFragmentSubcomponent.Builder>
        votingIntroFragmentSubcomponentBuilderProvider;

    public Provider<FragmentBuildersModule_ContributeVotingErrorFragment.VotingErrorFragmentSubcomponent.Builder>
        votingErrorFragmentSubcomponentBuilderProvider;

    /**
     * The activity that every VotingNavigator from this subcomponent wraps.
     */
    public VotingActivity activity;

    public VotingActivitySubcomponentImpl(VotingActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Copies the seeded activity. Each fragment provider returns a new builder on every get, so
     * each fragment injection gets its own fragment subcomponent.
     */
    public final void initialize(final VotingActivitySubcomponentBuilder builder) {
      this.activity = builder.activity;
      this.votingStatusFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeVotingStatusFragment.VotingStatusFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeVotingStatusFragment.VotingStatusFragmentSubcomponent.Builder get() {
              return new VotingStatusFragmentSubcomponentBuilder();
            }
          };
      this.fragmentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeVotingFragment.VotingFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeVotingFragment.VotingFragmentSubcomponent.Builder get() {
              return new VotingFragmentSubcomponentBuilder();
            }
          };
      this.votingIntroFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeVotingIntroFragment.VotingIntroFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeVotingIntroFragment.VotingIntroFragmentSubcomponent.Builder get() {
              return new VotingIntroFragmentSubcomponentBuilder();
            }
          };
      this.votingErrorFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeVotingErrorFragment.VotingErrorFragmentSubcomponent.Builder>() {
            @Override
            public FragmentBuildersModule_ContributeVotingErrorFragment.VotingErrorFragmentSubcomponent.Builder get() {
              return new VotingErrorFragmentSubcomponentBuilder();
            }
          };
    }

    /**
     * Rebuilt on every call from the four-entry fragment map; injectVotingActivity calls it once
     * per activity injection.
     */
    public final DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Creates a new VotingNavigator on each call, so the activity and each injected fragment
     * receive separate navigator objects wrapping the same activity.
     */
    public final VotingNavigator getVotingNavigator() {
      return new VotingNavigator(activity);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Map<
            Class<? extends Fragment>,
            Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // Sized for the four fragment classes; a fragment of any other class has no entry in the
      // returned map.
      MapBuilder mapBuilder = MapBuilder.newMapBuilder(4);
      mapBuilder.put(VotingStatusFragment.class, votingStatusFragmentSubcomponentBuilderProvider);
      mapBuilder.put(VotingFragment.class, fragmentBuilderProvider);
      mapBuilder.put(VotingIntroFragment.class, votingIntroFragmentSubcomponentBuilderProvider);
      mapBuilder.put(VotingErrorFragment.class, votingErrorFragmentSubcomponentBuilderProvider);
      return mapBuilder.build();
    }

    @Override
    public void inject(VotingActivity activity) {
      injectVotingActivity(activity);
    }

    /**
     * Sets three fields through VotingActivityInjector: a fresh navigator, a fresh fragment
     * injector and the component-wide cached view model factory. It returns the same instance.
     */
    public final VotingActivity injectVotingActivity(VotingActivity instance) {
      VotingActivityInjector.injectNavigator(instance, getVotingNavigator());
      VotingActivityInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      VotingActivityInjector.injectViewModelFactory(
          instance, DaggerAppComponent.this.votingViewModelFactory.get());
      return instance;
    }

    /**
     * Same seed-then-build rule as the activity builder, applied to VotingFragment.
     */
    public final class VotingFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVotingFragment.VotingFragmentSubcomponent.Builder {
      public VotingFragment votingFragment;

      @Override
      public void seedInstance(VotingFragment instance) {
        Preconditions.checkNotNull(instance);
        this.votingFragment = instance;
      }

      @Override
      public FragmentBuildersModule_ContributeVotingFragment.VotingFragmentSubcomponent build() {
        if (votingFragment == null) {
          throw new IllegalStateException(VotingFragment.class.getCanonicalName() + " must be set");
        }
        return new VotingFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Ignores its builder and keeps nothing from it; injection needs only the outer view model
     * factory and a new navigator.
     */
    public final class VotingFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVotingFragment.VotingFragmentSubcomponent {
      public VotingFragmentSubcomponentImpl(VotingFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VotingFragment fragment) {
        injectVotingFragment(fragment);
      }

      /**
       * Injects the cached view model factory and a new navigator that wraps this subcomponent's
       * activity, then returns the same fragment.
       */
      public final VotingFragment injectVotingFragment(VotingFragment instance) {
        VotingFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.votingViewModelFactory.get());
        VotingFragmentInjector.injectNavigator(instance, getVotingNavigator());
        return instance;
      }
    }

    /**
     * Same seed-then-build rule, applied to VotingStatusFragment.
     */
    public final class VotingStatusFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVotingStatusFragment.VotingStatusFragmentSubcomponent.Builder {
      public VotingStatusFragment votingStatusFragment;

      @Override
      public void seedInstance(VotingStatusFragment instance) {
        Preconditions.checkNotNull(instance);
        this.votingStatusFragment = instance;
      }

      @Override
      public FragmentBuildersModule_ContributeVotingStatusFragment.VotingStatusFragmentSubcomponent build() {
        if (votingStatusFragment == null) {
          throw new IllegalStateException(VotingStatusFragment.class.getCanonicalName() + " must be set");
        }
        return new VotingStatusFragmentSubcomponentImpl(this);
      }
    }

    public final class VotingStatusFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVotingStatusFragment.VotingStatusFragmentSubcomponent {
      public VotingStatusFragmentSubcomponentImpl(VotingStatusFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VotingStatusFragment fragment) {
        injectVotingStatusFragment(fragment);
      }

      /**
       * Uses the same VotingFragmentInjector setters as VotingFragment, here given a
       * VotingStatusFragment.
       */
      public final VotingStatusFragment injectVotingStatusFragment(VotingStatusFragment instance) {
        VotingFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.votingViewModelFactory.get());
        VotingFragmentInjector.injectNavigator(instance, getVotingNavigator());
        return instance;
      }
    }

    /**
     * Same seed-then-build rule, applied to VotingIntroFragment.
     */
    public final class VotingIntroFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVotingIntroFragment.VotingIntroFragmentSubcomponent.Builder {
      public VotingIntroFragment votingIntroFragment;

      @Override
      public void seedInstance(VotingIntroFragment instance) {
        Preconditions.checkNotNull(instance);
        this.votingIntroFragment = instance;
      }

      @Override
      public FragmentBuildersModule_ContributeVotingIntroFragment.VotingIntroFragmentSubcomponent build() {
        if (votingIntroFragment == null) {
          throw new IllegalStateException(VotingIntroFragment.class.getCanonicalName() + " must be set");
        }
        return new VotingIntroFragmentSubcomponentImpl(this);
      }
    }

    public final class VotingIntroFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVotingIntroFragment.VotingIntroFragmentSubcomponent {
      public VotingIntroFragmentSubcomponentImpl(VotingIntroFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VotingIntroFragment fragment) {
        injectVotingIntroFragment(fragment);
      }

      /**
       * Injects through VotingFragmentInjector as the other fragments do, with a fresh navigator
       * each time.
       */
      public final VotingIntroFragment injectVotingIntroFragment(VotingIntroFragment instance) {
        VotingFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.votingViewModelFactory.get());
        VotingFragmentInjector.injectNavigator(instance, getVotingNavigator());
        return instance;
      }
    }

    /**
     * Same seed-then-build rule, applied to VotingErrorFragment.
     */
    public final class VotingErrorFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeVotingErrorFragment.VotingErrorFragmentSubcomponent.Builder {
      public VotingErrorFragment votingErrorFragment;

      @Override
      public void seedInstance(VotingErrorFragment instance) {
        Preconditions.checkNotNull(instance);
        this.votingErrorFragment = instance;
      }

      @Override
      public FragmentBuildersModule_ContributeVotingErrorFragment.VotingErrorFragmentSubcomponent build() {
        if (votingErrorFragment == null) {
          throw new IllegalStateException(VotingErrorFragment.class.getCanonicalName() + " must be set");
        }
        return new VotingErrorFragmentSubcomponentImpl(this);
      }
    }

    public final class VotingErrorFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeVotingErrorFragment.VotingErrorFragmentSubcomponent {
      public VotingErrorFragmentSubcomponentImpl(VotingErrorFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VotingErrorFragment fragment) {
        injectVotingErrorFragment(fragment);
      }

      /**
       * Injects through VotingFragmentInjector as the other fragments do, with a fresh navigator
       * each time.
       */
      public final VotingErrorFragment injectVotingErrorFragment(VotingErrorFragment instance) {
        VotingFragmentInjector.injectViewModelFactory(instance, DaggerAppComponent.this.votingViewModelFactory.get());
        VotingFragmentInjector.injectNavigator(instance, getVotingNavigator());
        return instance;
      }
    }
  }

  /**
   * Collects the component's inputs: appModule is optional and defaults in build, while
   * application is required.
   */
  public static final class AppComponentBuilder implements IxritoAppComponentBuilder {
    public AppModule appModule;

    public Application application;

    @Override
    public IxritoAppComponentBuilder setApplication(Application application) {
      application(application);
      return this;
    }

    @Override
    public IxritoAppComponent build() {
      // A missing AppModule is not an error; build creates a new one.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // For example, building without an application throws with the message
      // "android.app.Application must be set".
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public AppComponentBuilder application(Application application) {
      Preconditions.checkNotNull(application);
      this.application = application;
      return this;
    }
  }
}
