/*
 * Lets a dispatching injector build a child graph for each ArticlePageActivity instance. The map
 * entry below is looked up by the activity's runtime class, its factory creates the subcomponent,
 * and that subcomponent injects the activity's fields.
 */
package fi.torranex.mtvuutiset.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import fi.torranex.mtvuutiset.ArticlePageActivity;

/**
 * Declares the injector subcomponent for {@link ArticlePageActivity} and binds its factory
 * into the injector map.
 */

@dagger.Module(subcomponents = ActivityBuilderModule_BindArticlePageActivity.ArticlePageActivitySubcomponent.class)
public abstract class ActivityBuilderModule_BindArticlePageActivity {

    /**
     * Holds only abstract bindings, so no instance is ever needed.
     */
    private ActivityBuilderModule_BindArticlePageActivity() {}

    @Subcomponent
    public interface ArticlePageActivitySubcomponent extends AndroidInjector<ArticlePageActivity> {
        /**
         * create(activity) binds the given activity into a fresh subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ArticlePageActivity> {}
    }

    @Binds
    @IntoMap
    @ClassKey(ArticlePageActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ArticlePageActivitySubcomponent.Factory factory
    );
}
