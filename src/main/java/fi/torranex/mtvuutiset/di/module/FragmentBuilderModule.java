package fi.torranex.mtvuutiset.di.module;

import dagger.android.ContributesAndroidInjector;

import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment;
import fi.torranex.mtvuutiset.fragments.JsonNewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.fragments.NewsPagerFragment;
import fi.torranex.mtvuutiset.fragments.WeatherFragment;
import fi.torranex.mtvuutiset.fragments.WeatherLocationPickerFragment;

/**
 * Module to bind all modular fragments. Like {@link ActivityBuilderModule} when more fragments are
 * added to the module, {@link dagger.android.AndroidInjector} for the fragment and its
 * Dagger Subcomponent.
 */
@dagger.Module
public abstract class FragmentBuilderModule {
    /**
     * Each method adds a subcomponent keyed by its fragment class. AndroidSupportInjectionModule,
     * listed in AppComponent, supplies the fragment injector map these entries join. A fragment
     * left out here fails when it asks to be injected.
     */
    @ContributesAndroidInjector
    abstract ArticleWebviewFragment bindArticleWebviewFragment();

    @ContributesAndroidInjector
    abstract MenuFragment bindMenuFragment();

    @ContributesAndroidInjector
    abstract JsonNewsPagerFragment bindJsonNewsPagerFragment();

    @ContributesAndroidInjector
    abstract NewsPagerFragment bindNewsPagerFragment();

    @ContributesAndroidInjector
    abstract WeatherFragment bindWeatherFragment();

    @ContributesAndroidInjector
    abstract WeatherLocationPickerFragment bindWeatherLocationPickerFragment();
}
