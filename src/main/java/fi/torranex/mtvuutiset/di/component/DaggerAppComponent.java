/*
 * Builds and holds the app's dependency graph with Dagger. A Builder takes the Application, and
 * the constructor wires every provider in initialize. inject(NewsApplication) hands the
 * application a DispatchingAndroidInjector whose class-keyed map routes each of four activities,
 * two services and six fragments to a factory for a small subcomponent. When one of those objects
 * is injected, its subcomponent fills its fields from the outer component's providers: one
 * MtvManager and one KatsomoManager are cached per component and shared by every injected object,
 * while each presenter is a fresh instance per injection. The application's injector is set only
 * by inject(NewsApplication), so that call must come before the map can route any other object.
 */
package fi.torranex.mtvuutiset.di.component;

import android.app.Application;
import android.content.Context;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import fi.torranex.mtvuutiset.ArticlePageActivity;
import fi.torranex.mtvuutiset.ArticlePageActivity_MembersInjector;
import fi.torranex.mtvuutiset.ArticlePagePresenter;
import fi.torranex.mtvuutiset.BaseActivity_MembersInjector;
import fi.torranex.mtvuutiset.FrontPageActivity;
import fi.torranex.mtvuutiset.FrontPageActivity_MembersInjector;
import fi.torranex.mtvuutiset.FrontPagePresenter;
import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.NewsFeedActivity;
import fi.torranex.mtvuutiset.NewsFeedActivity_MembersInjector;
import fi.torranex.mtvuutiset.NewsFeedPresenter;
import fi.torranex.mtvuutiset.SlideShowActivity;
import fi.torranex.mtvuutiset.api.KatsomoApi_Factory;
import fi.torranex.mtvuutiset.api.KatsomoManager;
import fi.torranex.mtvuutiset.api.KatsomoManager_Factory;
import fi.torranex.mtvuutiset.api.MtvApi_Factory;
import fi.torranex.mtvuutiset.api.MtvManager;
import fi.torranex.mtvuutiset.api.MtvManager_Factory;
import fi.torranex.mtvuutiset.di.module.ActivityBuilderModule_BindArticlePageActivity;
import fi.torranex.mtvuutiset.di.module.ActivityBuilderModule_BindFrontPageActivity;
import fi.torranex.mtvuutiset.di.module.ActivityBuilderModule_BindNewsFeedActivity;
import fi.torranex.mtvuutiset.di.module.ActivityBuilderModule_BindSlideShowActivity;
import fi.torranex.mtvuutiset.di.module.AppModule;
import fi.torranex.mtvuutiset.di.module.AppModule_ProvidesContextFactory;
import fi.torranex.mtvuutiset.di.module.FragmentBuilderModule_BindArticleWebviewFragment;
import fi.torranex.mtvuutiset.di.module.FragmentBuilderModule_BindJsonNewsPagerFragment;
import fi.torranex.mtvuutiset.di.module.FragmentBuilderModule_BindMenuFragment;
import fi.torranex.mtvuutiset.di.module.FragmentBuilderModule_BindNewsPagerFragment;
import fi.torranex.mtvuutiset.di.module.FragmentBuilderModule_BindWeatherFragment;
import fi.torranex.mtvuutiset.di.module.FragmentBuilderModule_BindWeatherLocationPickerFragment;
import fi.torranex.mtvuutiset.di.module.ServiceBuilderModule_BindMtvGcmListenerService;
import fi.torranex.mtvuutiset.di.module.ServiceBuilderModule_BindRegistrationIntentService;
import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment;
import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment_MembersInjector;
import fi.torranex.mtvuutiset.fragments.JsonNewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.JsonNewsPagerFragment_MembersInjector;
import fi.torranex.mtvuutiset.fragments.JsonNewsPagerPresenter;
import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.fragments.MenuFragment_MembersInjector;
import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.NewsPagerFragment_MembersInjector;
import fi.torranex.mtvuutiset.fragments.NewsPagerPresenter;
import fi.torranex.mtvuutiset.fragments.WeatherFragment;
import fi.torranex.mtvuutiset.fragments.WeatherFragment_MembersInjector;
import fi.torranex.mtvuutiset.fragments.WeatherLocationPickerFragment;
import fi.torranex.mtvuutiset.fragments.WeatherLocationPickerFragment_MembersInjector;
import fi.torranex.mtvuutiset.fragments.WeatherLocationPickerPresenter;
import fi.torranex.mtvuutiset.fragments.WeatherPresenter;
import fi.torranex.mtvuutiset.notifications.MtvGcmListenerService;
import fi.torranex.mtvuutiset.notifications.MtvGcmListenerService_MembersInjector;
import fi.torranex.mtvuutiset.notifications.RegistrationIntentService;
import fi.torranex.mtvuutiset.notifications.RegistrationIntentService_MembersInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Raw and unchecked use is confined to two places: the untyped API providers and the casts that
 * put typed subcomponent-factory providers into one shared map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Returns the exact Application passed to the Builder on every get(), because InstanceFactory
  // only wraps an existing object.
  private Provider<Application> applicationProvider;

  // Wrapped in DoubleCheck, so AppModule is asked for the Context at most once per component, and
  // every later consumer receives that same object.
  private Provider<Context> providesContextProvider;

  // Raw because the API type it yields is not named in this class; it is not wrapped in
  // DoubleCheck, so nothing here caches what it returns, and its only reader is the KatsomoManager
  // factory.
  private Provider katsomoApiProvider;

  // One KatsomoManager per component through DoubleCheck; MtvGcmListenerService is the only object
  // that receives it.
  private Provider<KatsomoManager> katsomoManagerProvider;

  // Raw for the same reason as katsomoApiProvider and likewise uncached here; it is read only by
  // the MtvManager factory.
  private Provider mtvApiProvider;

  // Holds the single MtvManager per component, shared by all four activities through BaseActivity,
  // by ArticleWebviewFragment, MenuFragment and RegistrationIntentService.
  private Provider<MtvManager> mtvManagerProvider;

  // This and the eleven fields below hold providers whose get() builds a new subcomponent factory
  // each time; the factories have no fields, so making a new one per lookup costs only an
  // allocation, and these fields are read only when the injector map is assembled.
  private Provider<ActivityBuilderModule_BindArticlePageActivity.ArticlePageActivitySubcomponent.Factory> articlePageActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilderModule_BindFrontPageActivity.FrontPageActivitySubcomponent.Factory> frontPageActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilderModule_BindNewsFeedActivity.NewsFeedActivitySubcomponent.Factory> newsFeedActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilderModule_BindSlideShowActivity.SlideShowActivitySubcomponent.Factory> slideShowActivitySubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindRegistrationIntentService.RegistrationIntentServiceSubcomponent.Factory> registrationIntentServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindMtvGcmListenerService.MtvGcmListenerServiceSubcomponent.Factory> mtvGcmListenerServiceSubcomponentFactoryProvider;

  private Provider<FragmentBuilderModule_BindArticleWebviewFragment.ArticleWebviewFragmentSubcomponent.Factory> articleWebviewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilderModule_BindJsonNewsPagerFragment.JsonNewsPagerFragmentSubcomponent.Factory> jsonNewsPagerFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilderModule_BindNewsPagerFragment.NewsPagerFragmentSubcomponent.Factory> newsPagerFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilderModule_BindWeatherFragment.WeatherFragmentSubcomponent.Factory> weatherFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilderModule_BindWeatherLocationPickerFragment.WeatherLocationPickerFragmentSubcomponent.Factory> weatherLocationPickerFragmentSubcomponentFactoryProvider;

  private Provider<FragmentBuilderModule_BindMenuFragment.MenuFragmentSubcomponent.Factory> menuFragmentSubcomponentFactoryProvider;

  // Reached only from Builder.build, which has already checked that an Application is present.
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {

    initialize(appModuleParam, applicationParam);

  }

  // Entry point for creating the component; the returned Builder needs application() before
  // build().
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new map on every call, keyed by the exact runtime class of the object being injected;
  // the size hint 12 matches the entries added, 4 activities + 2 services + 6 fragments.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The raw (Provider) casts let each differently typed factory provider sit under the map's
    // single value type; a new injectable class needs a field, a provider in initialize and a put
    // here, with the size hint raised to match.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(12).put(ArticlePageActivity.class, (Provider) articlePageActivitySubcomponentFactoryProvider).put(FrontPageActivity.class, (Provider) frontPageActivitySubcomponentFactoryProvider).put(NewsFeedActivity.class, (Provider) newsFeedActivitySubcomponentFactoryProvider).put(SlideShowActivity.class, (Provider) slideShowActivitySubcomponentFactoryProvider).put(RegistrationIntentService.class, (Provider) registrationIntentServiceSubcomponentFactoryProvider).put(MtvGcmListenerService.class, (Provider) mtvGcmListenerServiceSubcomponentFactoryProvider).put(ArticleWebviewFragment.class, (Provider) articleWebviewFragmentSubcomponentFactoryProvider).put(JsonNewsPagerFragment.class, (Provider) jsonNewsPagerFragmentSubcomponentFactoryProvider).put(NewsPagerFragment.class, (Provider) newsPagerFragmentSubcomponentFactoryProvider).put(WeatherFragment.class, (Provider) weatherFragmentSubcomponentFactoryProvider).put(WeatherLocationPickerFragment.class, (Provider) weatherLocationPickerFragmentSubcomponentFactoryProvider).put(MenuFragment.class, (Provider) menuFragmentSubcomponentFactoryProvider).build();
  }

  // Pairs the class-keyed map with an empty string-keyed map; a new injector and a new map are
  // made on every call, so each injected activity or fragment gets its own injector, while all of
  // them resolve through the same component fields.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // The twelve factory providers only capture this component, so their order is free, but in the
  // final block each create call receives the current value of the fields passed to it; moving
  // mtvApiProvider above providesContextProvider, for instance, would hand MtvApi_Factory a null.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    this.articlePageActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_BindArticlePageActivity.ArticlePageActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_BindArticlePageActivity.ArticlePageActivitySubcomponent.Factory get() {
        return new ArticlePageActivitySubcomponentFactory();
      }};
    this.frontPageActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_BindFrontPageActivity.FrontPageActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_BindFrontPageActivity.FrontPageActivitySubcomponent.Factory get() {
        return new FrontPageActivitySubcomponentFactory();
      }};
    this.newsFeedActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_BindNewsFeedActivity.NewsFeedActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_BindNewsFeedActivity.NewsFeedActivitySubcomponent.Factory get() {
        return new NewsFeedActivitySubcomponentFactory();
      }};
    this.slideShowActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_BindSlideShowActivity.SlideShowActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_BindSlideShowActivity.SlideShowActivitySubcomponent.Factory get() {
        return new SlideShowActivitySubcomponentFactory();
      }};
    this.registrationIntentServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindRegistrationIntentService.RegistrationIntentServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindRegistrationIntentService.RegistrationIntentServiceSubcomponent.Factory get() {
        return new RegistrationIntentServiceSubcomponentFactory();
      }};
    this.mtvGcmListenerServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindMtvGcmListenerService.MtvGcmListenerServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindMtvGcmListenerService.MtvGcmListenerServiceSubcomponent.Factory get() {
        return new MtvGcmListenerServiceSubcomponentFactory();
      }};
    this.articleWebviewFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindArticleWebviewFragment.ArticleWebviewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_BindArticleWebviewFragment.ArticleWebviewFragmentSubcomponent.Factory get(
          ) {
        return new ArticleWebviewFragmentSubcomponentFactory();
      }};
    this.jsonNewsPagerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindJsonNewsPagerFragment.JsonNewsPagerFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_BindJsonNewsPagerFragment.JsonNewsPagerFragmentSubcomponent.Factory get(
          ) {
        return new JsonNewsPagerFragmentSubcomponentFactory();
      }};
    this.newsPagerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindNewsPagerFragment.NewsPagerFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_BindNewsPagerFragment.NewsPagerFragmentSubcomponent.Factory get(
          ) {
        return new NewsPagerFragmentSubcomponentFactory();
      }};
    this.weatherFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindWeatherFragment.WeatherFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_BindWeatherFragment.WeatherFragmentSubcomponent.Factory get() {
        return new WeatherFragmentSubcomponentFactory();
      }};
    this.weatherLocationPickerFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindWeatherLocationPickerFragment.WeatherLocationPickerFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_BindWeatherLocationPickerFragment.WeatherLocationPickerFragmentSubcomponent.Factory get(
          ) {
        return new WeatherLocationPickerFragmentSubcomponentFactory();
      }};
    this.menuFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilderModule_BindMenuFragment.MenuFragmentSubcomponent.Factory>() {
      @Override
      public FragmentBuilderModule_BindMenuFragment.MenuFragmentSubcomponent.Factory get() {
        return new MenuFragmentSubcomponentFactory();
      }};
    // Must be set before the Context line, which passes this provider to the AppModule factory.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The module instance from the Builder and the application provider feed the Context factory;
    // DoubleCheck then keeps its first result.
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(appModuleParam, applicationProvider));
    // Needs providesContextProvider already assigned, since the factory receives the provider
    // object at this moment.
    this.mtvApiProvider = MtvApi_Factory.create(providesContextProvider);
    // MtvManager_Factory receives both the Context provider and the MtvApi provider itself rather
    // than built values; DoubleCheck keeps the first MtvManager made, so every later get() from
    // any subcomponent returns it.
    this.mtvManagerProvider = DoubleCheck.provider(MtvManager_Factory.create(providesContextProvider, mtvApiProvider));
    // Built from the same cached Context provider as the MTV API.
    this.katsomoApiProvider = KatsomoApi_Factory.create(providesContextProvider);
    // KatsomoManager is given only the API provider, not the Context directly; it is created on
    // the first get(), which happens when MtvGcmListenerService is injected.
    this.katsomoManagerProvider = DoubleCheck.provider(KatsomoManager_Factory.create(katsomoApiProvider));
  }

  // Called with the running NewsApplication; nothing else in the app can be routed until this has
  // set the application's injector.
  @Override
  public void inject(NewsApplication newsApplication) {
    injectNewsApplication(newsApplication);
  }

  // Returns the same instance it was given, so the call only has the side effect of setting a
  // field.
  private NewsApplication injectNewsApplication(NewsApplication instance) {
    // Gives the application a fresh dispatching injector built from the current twelve-entry map.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Turns an ArticlePageActivity into a subcomponent for it; a null activity makes checkNotNull
  // throw a NullPointerException before anything is built.
  private final class ArticlePageActivitySubcomponentFactory implements ActivityBuilderModule_BindArticlePageActivity.ArticlePageActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_BindArticlePageActivity.ArticlePageActivitySubcomponent create(
        ArticlePageActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ArticlePageActivitySubcomponentImpl(activity);
    }
  }

  // Keeps no state of its own; the activity given to the constructor is dropped, and injection
  // reads the outer component's providers when inject runs.
  private final class ArticlePageActivitySubcomponentImpl implements ActivityBuilderModule_BindArticlePageActivity.ArticlePageActivitySubcomponent {
    private ArticlePageActivitySubcomponentImpl(ArticlePageActivity activity) {

    }

    @Override
    public void inject(ArticlePageActivity activity) {
      injectArticlePageActivity(activity);
    }

    /**
     * Fills fields in a fixed order: the DaggerAppCompatActivity injector first, then
     * BaseActivity's shared MtvManager, then a presenter built here with no arguments, so each
     * injection gets a new ArticlePagePresenter.
     */
    private ArticlePageActivity injectArticlePageActivity(ArticlePageActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
      ArticlePageActivity_MembersInjector.injectArticlePagePresenter(instance, new ArticlePagePresenter());
      return instance;
    }
  }

  // Same null check and routing as the other factories, for FrontPageActivity.
  private final class FrontPageActivitySubcomponentFactory implements ActivityBuilderModule_BindFrontPageActivity.FrontPageActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_BindFrontPageActivity.FrontPageActivitySubcomponent create(
        FrontPageActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FrontPageActivitySubcomponentImpl(activity);
    }
  }

  private final class FrontPageActivitySubcomponentImpl implements ActivityBuilderModule_BindFrontPageActivity.FrontPageActivitySubcomponent {
    private FrontPageActivitySubcomponentImpl(FrontPageActivity activity) {

    }

    @Override
    public void inject(FrontPageActivity activity) {
      injectFrontPageActivity(activity);
    }

    /**
     * Follows the ArticlePageActivity order: injector, shared MtvManager, then a new
     * FrontPagePresenter per injection.
     */
    private FrontPageActivity injectFrontPageActivity(FrontPageActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
      FrontPageActivity_MembersInjector.injectFrontPagePresenter(instance, new FrontPagePresenter());
      return instance;
    }
  }

  // Creates the subcomponent used when a NewsFeedActivity is routed through the map.
  private final class NewsFeedActivitySubcomponentFactory implements ActivityBuilderModule_BindNewsFeedActivity.NewsFeedActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_BindNewsFeedActivity.NewsFeedActivitySubcomponent create(
        NewsFeedActivity activity) {
      Preconditions.checkNotNull(activity);
      return new NewsFeedActivitySubcomponentImpl(activity);
    }
  }

  private final class NewsFeedActivitySubcomponentImpl implements ActivityBuilderModule_BindNewsFeedActivity.NewsFeedActivitySubcomponent {
    private NewsFeedActivitySubcomponentImpl(NewsFeedActivity activity) {

    }

    @Override
    public void inject(NewsFeedActivity activity) {
      injectNewsFeedActivity(activity);
    }

    /**
     * Injector and shared MtvManager first, then a new NewsFeedPresenter for this activity
     * instance alone.
     */
    private NewsFeedActivity injectNewsFeedActivity(NewsFeedActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
      NewsFeedActivity_MembersInjector.injectNewsFeedPresenter(instance, new NewsFeedPresenter());
      return instance;
    }
  }

  // Routes SlideShowActivity the same way as the other activities.
  private final class SlideShowActivitySubcomponentFactory implements ActivityBuilderModule_BindSlideShowActivity.SlideShowActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_BindSlideShowActivity.SlideShowActivitySubcomponent create(
        SlideShowActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SlideShowActivitySubcomponentImpl(activity);
    }
  }

  private final class SlideShowActivitySubcomponentImpl implements ActivityBuilderModule_BindSlideShowActivity.SlideShowActivitySubcomponent {
    private SlideShowActivitySubcomponentImpl(SlideShowActivity activity) {

    }

    @Override
    public void inject(SlideShowActivity activity) {
      injectSlideShowActivity(activity);
    }

    /**
     * Unlike the other three activities, this one receives no presenter, only the injector and the
     * shared MtvManager from BaseActivity.
     */
    private SlideShowActivity injectSlideShowActivity(SlideShowActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
      return instance;
    }
  }

  // Factory for RegistrationIntentService; a null service is rejected by checkNotNull.
  private final class RegistrationIntentServiceSubcomponentFactory implements ServiceBuilderModule_BindRegistrationIntentService.RegistrationIntentServiceSubcomponent.Factory {
    @Override
    public ServiceBuilderModule_BindRegistrationIntentService.RegistrationIntentServiceSubcomponent create(
        RegistrationIntentService service) {
      Preconditions.checkNotNull(service);
      return new RegistrationIntentServiceSubcomponentImpl(service);
    }
  }

  // Stateless like the activity subcomponents; the service argument is not stored.
  private final class RegistrationIntentServiceSubcomponentImpl implements ServiceBuilderModule_BindRegistrationIntentService.RegistrationIntentServiceSubcomponent {
    private RegistrationIntentServiceSubcomponentImpl(RegistrationIntentService service) {

    }

    @Override
    public void inject(RegistrationIntentService service) {
      injectRegistrationIntentService(service);
    }

    /**
     * Services get no androidInjector from this component; RegistrationIntentService receives only
     * the shared MtvManager, the same instance the activities hold.
     */
    private RegistrationIntentService injectRegistrationIntentService(
        RegistrationIntentService instance) {
      RegistrationIntentService_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
      return instance;
    }
  }

  // Factory for MtvGcmListenerService, with the same null check as the others.
  private final class MtvGcmListenerServiceSubcomponentFactory implements ServiceBuilderModule_BindMtvGcmListenerService.MtvGcmListenerServiceSubcomponent.Factory {
    @Override
    public ServiceBuilderModule_BindMtvGcmListenerService.MtvGcmListenerServiceSubcomponent create(
        MtvGcmListenerService service) {
      Preconditions.checkNotNull(service);
      return new MtvGcmListenerServiceSubcomponentImpl(service);
    }
  }

  private final class MtvGcmListenerServiceSubcomponentImpl implements ServiceBuilderModule_BindMtvGcmListenerService.MtvGcmListenerServiceSubcomponent {
    private MtvGcmListenerServiceSubcomponentImpl(MtvGcmListenerService service) {

    }

    @Override
    public void inject(MtvGcmListenerService service) {
      injectMtvGcmListenerService(service);
    }

    /**
     * The only reader of katsomoManagerProvider, so the first injection here creates the
     * KatsomoManager and later ones reuse it.
     */
    private MtvGcmListenerService injectMtvGcmListenerService(MtvGcmListenerService instance) {
      MtvGcmListenerService_MembersInjector.injectKatsomoManager(instance, katsomoManagerProvider.get());
      return instance;
    }
  }

  // Begins the six fragment routes; each factory checks the fragment for null and builds a
  // stateless subcomponent.
  private final class ArticleWebviewFragmentSubcomponentFactory implements FragmentBuilderModule_BindArticleWebviewFragment.ArticleWebviewFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_BindArticleWebviewFragment.ArticleWebviewFragmentSubcomponent create(
        ArticleWebviewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ArticleWebviewFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ArticleWebviewFragmentSubcomponentImpl implements FragmentBuilderModule_BindArticleWebviewFragment.ArticleWebviewFragmentSubcomponent {
    private ArticleWebviewFragmentSubcomponentImpl(ArticleWebviewFragment fragment) {

    }

    @Override
    public void inject(ArticleWebviewFragment fragment) {
      injectArticleWebviewFragment(fragment);
    }

    /**
     * The DaggerFragment injector comes first so nested injection works, then the shared
     * MtvManager; this fragment gets no presenter.
     */
    private ArticleWebviewFragment injectArticleWebviewFragment(ArticleWebviewFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      ArticleWebviewFragment_MembersInjector.injectMtvManager(instance, mtvManagerProvider.get());
      return instance;
    }
  }

  // Factory for JsonNewsPagerFragment.
  private final class JsonNewsPagerFragmentSubcomponentFactory implements FragmentBuilderModule_BindJsonNewsPagerFragment.JsonNewsPagerFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_BindJsonNewsPagerFragment.JsonNewsPagerFragmentSubcomponent create(
        JsonNewsPagerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new JsonNewsPagerFragmentSubcomponentImpl(fragment);
    }
  }

  private final class JsonNewsPagerFragmentSubcomponentImpl implements FragmentBuilderModule_BindJsonNewsPagerFragment.JsonNewsPagerFragmentSubcomponent {
    private JsonNewsPagerFragmentSubcomponentImpl(JsonNewsPagerFragment fragment) {

    }

    @Override
    public void inject(JsonNewsPagerFragment fragment) {
      injectJsonNewsPagerFragment(fragment);
    }

    /**
     * Gets a new JsonNewsPagerPresenter per injection and no manager from this component.
     */
    private JsonNewsPagerFragment injectJsonNewsPagerFragment(JsonNewsPagerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      JsonNewsPagerFragment_MembersInjector.injectJsonNewsPagerPresenter(instance, new JsonNewsPagerPresenter());
      return instance;
    }
  }

  // Factory for NewsPagerFragment.
  private final class NewsPagerFragmentSubcomponentFactory implements FragmentBuilderModule_BindNewsPagerFragment.NewsPagerFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_BindNewsPagerFragment.NewsPagerFragmentSubcomponent create(
        NewsPagerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new NewsPagerFragmentSubcomponentImpl(fragment);
    }
  }

  private final class NewsPagerFragmentSubcomponentImpl implements FragmentBuilderModule_BindNewsPagerFragment.NewsPagerFragmentSubcomponent {
    private NewsPagerFragmentSubcomponentImpl(NewsPagerFragment fragment) {

    }

    @Override
    public void inject(NewsPagerFragment fragment) {
      injectNewsPagerFragment(fragment);
    }

    /**
     * Same shape as the JSON pager: injector, then a new NewsPagerPresenter for each fragment
     * instance.
     */
    private NewsPagerFragment injectNewsPagerFragment(NewsPagerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      NewsPagerFragment_MembersInjector.injectNewsPagerPresenter(instance, new NewsPagerPresenter());
      return instance;
    }
  }

  // Factory for WeatherFragment.
  private final class WeatherFragmentSubcomponentFactory implements FragmentBuilderModule_BindWeatherFragment.WeatherFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_BindWeatherFragment.WeatherFragmentSubcomponent create(
        WeatherFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WeatherFragmentSubcomponentImpl(fragment);
    }
  }

  private final class WeatherFragmentSubcomponentImpl implements FragmentBuilderModule_BindWeatherFragment.WeatherFragmentSubcomponent {
    private WeatherFragmentSubcomponentImpl(WeatherFragment fragment) {

    }

    @Override
    public void inject(WeatherFragment fragment) {
      injectWeatherFragment(fragment);
    }

    /**
     * Each injected WeatherFragment gets its own WeatherPresenter, so presenter state is never
     * shared between fragment instances.
     */
    private WeatherFragment injectWeatherFragment(WeatherFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      WeatherFragment_MembersInjector.injectWeatherPresenter(instance, new WeatherPresenter());
      return instance;
    }
  }

  // Factory for WeatherLocationPickerFragment.
  private final class WeatherLocationPickerFragmentSubcomponentFactory implements FragmentBuilderModule_BindWeatherLocationPickerFragment.WeatherLocationPickerFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_BindWeatherLocationPickerFragment.WeatherLocationPickerFragmentSubcomponent create(
        WeatherLocationPickerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WeatherLocationPickerFragmentSubcomponentImpl(fragment);
    }
  }

  private final class WeatherLocationPickerFragmentSubcomponentImpl implements FragmentBuilderModule_BindWeatherLocationPickerFragment.WeatherLocationPickerFragmentSubcomponent {
    private WeatherLocationPickerFragmentSubcomponentImpl(WeatherLocationPickerFragment fragment) {

    }

    @Override
    public void inject(WeatherLocationPickerFragment fragment) {
      injectWeatherLocationPickerFragment(fragment);
    }

    /**
     * Injector, then a fresh WeatherLocationPickerPresenter; no manager is supplied.
     */
    private WeatherLocationPickerFragment injectWeatherLocationPickerFragment(
        WeatherLocationPickerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      WeatherLocationPickerFragment_MembersInjector.injectWeatherLocationPickerPresenter(instance, new WeatherLocationPickerPresenter());
      return instance;
    }
  }

  // Factory for MenuFragment, the last of the twelve map entries.
  private final class MenuFragmentSubcomponentFactory implements FragmentBuilderModule_BindMenuFragment.MenuFragmentSubcomponent.Factory {
    @Override
    public FragmentBuilderModule_BindMenuFragment.MenuFragmentSubcomponent create(MenuFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MenuFragmentSubcomponentImpl(fragment);
    }
  }

  private final class MenuFragmentSubcomponentImpl implements FragmentBuilderModule_BindMenuFragment.MenuFragmentSubcomponent {
    private MenuFragmentSubcomponentImpl(MenuFragment fragment) {

    }

    @Override
    public void inject(MenuFragment fragment) {
      injectMenuFragment(fragment);
    }

    /**
     * Injector first, then the manager field.
     */
    private MenuFragment injectMenuFragment(MenuFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // injectMManager receives the same cached MtvManager that the activities and
      // ArticleWebviewFragment hold.
      MenuFragment_MembersInjector.injectMManager(instance, mtvManagerProvider.get());
      return instance;
    }
  }

  // Collects the one required input before building; the component cannot be built without it.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application() is called; build() checks for that.
     */
    private Application application;

    /**
     * Rejects a null argument immediately with a NullPointerException, and returns this so calls
     * can be chained.
     */
    @Override
    public Builder application(Application applicationParam) {
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    /**
     * Each call builds a separate component, with its own cached Context, MtvManager and
     * KatsomoManager.
     */
    @Override
    public AppComponent build() {
      // Throws an IllegalStateException naming Application when application() was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // A new AppModule is made here on each build; the constructor then runs initialize before
      // the component is returned.
      return new DaggerAppComponent(new AppModule(), application);
    }
  }
}
