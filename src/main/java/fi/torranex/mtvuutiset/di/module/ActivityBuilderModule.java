package fi.torranex.mtvuutiset.di.module;

import dagger.android.ContributesAndroidInjector;

import fi.torranex.mtvuutiset.ArticlePageActivity;
import fi.torranex.mtvuutiset.FrontPageActivity;
import fi.torranex.mtvuutiset.NewsFeedActivity;
import fi.torranex.mtvuutiset.SlideShowActivity;

/**
 * Module to bind all modular activities. When more activities are added to the module
 * {@link dagger.android.AndroidInjector} for the activity and its Dagger Subcomponent should be
 * added to this module.
 */
@dagger.Module
public abstract class ActivityBuilderModule {
    /**
     * Each method adds a subcomponent keyed by its activity class. An activity left out here fails
     * when it asks to be injected, because no factory is bound for its class.
     */
    @ContributesAndroidInjector
    abstract SlideShowActivity bindSlideShowActivity();

    @ContributesAndroidInjector
    abstract FrontPageActivity bindFrontPageActivity();

    @ContributesAndroidInjector
    abstract ArticlePageActivity bindArticlePageActivity();

    @ContributesAndroidInjector
    abstract NewsFeedActivity bindNewsFeedActivity();
}
