/*
 * Supplies the injector for ArticleWebviewFragment through the class-keyed factory map. When the
 * fragment asks to be injected, its runtime class selects the factory, the factory builds this
 * subcomponent for that fragment, and the subcomponent fills its fields.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment;

/**
 * Declares the injector subcomponent for {@link ArticleWebviewFragment} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = FragmentBuilderModule_BindArticleWebviewFragment.ArticleWebviewFragmentSubcomponent.class)
public abstract class FragmentBuilderModule_BindArticleWebviewFragment {

    /**
     * With only abstract bindings here, Dagger never needs an instance.
     */
    private FragmentBuilderModule_BindArticleWebviewFragment() {}

    @Subcomponent
    public interface ArticleWebviewFragmentSubcomponent extends AndroidInjector<ArticleWebviewFragment> {
        /**
         * create(fragment) builds a subcomponent bound to that fragment.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ArticleWebviewFragment> {}
    }

    /**
     * Two entries with the same ClassKey in one map fail at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(ArticleWebviewFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ArticleWebviewFragmentSubcomponent.Factory factory
    );
}
