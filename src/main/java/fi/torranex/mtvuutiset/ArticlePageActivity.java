/*
 * Shows a set of articles that can be paged sideways. launch builds an intent with the chosen
 * article id, the full id list, the category names and a referrer, and onCreate reads them back
 * into an ArticlePagerAdapter on the view pager. A page-change listener turns the web view state
 * off on the fragment it last tracked and on for the fragment whose id matches the newly selected
 * position. The injected presenter is attached in onResume and detached in onPause, and between
 * those two calls it can drive showFeed, showNews, setPagingEnabled and goBackIfNoData.
 */
package fi.torranex.mtvuutiset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment;
import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.view.ControllableViewPager;
import fi.torranex.mtvuutiset.view.DepthPageTransformer;
import fi.torranex.mtvuutiset.view.adapters.ArticlePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArticlePageActivity extends BaseActivity implements ArticlePageContract.View {

    /**
     * Returned by onReturnClassName, and onBackPressed uses that value as the tag when it cancels
     * pending requests on the application's request queue.
     */
    private static String TAG = ArticlePageActivity.class.getSimpleName();
    @BindView(R.id.articleViewPager) ControllableViewPager articleViewPager;

    /**
     * Keys for the extras that getIntent writes and onCreate reads back; the article id and the id
     * list use shared keys from Constants instead.
     */
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_ORIGINAL_CATEGORY_NAME  = "EXTRA_ORIGINAL_CATEGORY_NAME";
    private static final String EXTRA_ORIGINAL_PARENT_CATEGORY_NAME  = "EXTRA_ORIGINAL_PARENT_CATEGORY_NAME";

    /**
     * Filled in by ArticlePageActivity_MembersInjector; it has to be set before onResume, because
     * onResume calls onAttach on it.
     */
    @Inject ArticlePagePresenter articlePagePresenter;
    private ArticlePagerAdapter mPagerAdapter;
    private static final String EXTRA_REFERRER = "referrer";

    /**
     * Replaces the default transition with an appear-in animation over a stay-visible one;
     * showNews reuses this method to open another article on top of this activity.
     */
    public static void launch( BaseActivity fromActivity, String cmid, List<String> allIds,
                               String category,
                               String originalCategoryName,
                               String originalParentCategoryName,
                               String referrer ) {
        fromActivity.startActivity( getIntent( fromActivity,
                cmid, allIds, category,
                originalCategoryName,
                originalParentCategoryName,
                referrer ) );
        fromActivity.overridePendingTransition( R.anim.appear_in, R.anim.stay_visible );

    }

    public static Intent getIntent( Context context, String cmid, List<String> allIds,
                                    String category,
                                    String originalCategoryName,
                                    String originalParentCategoryName,
                                    String referrer ) {
        Intent intent = new Intent( context, ArticlePageActivity.class );
        intent.putExtra( Constants.CMIDKEY, cmid );
        // The raw ArrayList cast means allIds has to be an ArrayList or null; null is allowed, and
        // onCreate rebuilds a single-item list when it gets one.
        intent.putStringArrayListExtra( Constants.CMIDSKEY , (ArrayList ) allIds );
        intent.putExtra( EXTRA_CATEGORY, category );
        intent.putExtra( EXTRA_ORIGINAL_CATEGORY_NAME, originalCategoryName );
        intent.putExtra( EXTRA_ORIGINAL_PARENT_CATEGORY_NAME, originalParentCategoryName );
        intent.putExtra( EXTRA_REFERRER, referrer );
        return intent;
    }

    @Override
    public String onReturnClassName() {
        return TAG;
    }

    private String category;
    private String originalCategoryName;
    private String originalParentCategoryName;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Expects an intent built by getIntent, since the extras are read without a null check.
        Bundle bundle = getIntent().getExtras();
        this.category = bundle.getString( EXTRA_CATEGORY );
        this.originalCategoryName = bundle.getString( EXTRA_ORIGINAL_CATEGORY_NAME );
        this.originalParentCategoryName = bundle.getString( EXTRA_ORIGINAL_PARENT_CATEGORY_NAME );
        String referrer = bundle.getString( EXTRA_REFERRER );
        String articleId = bundle.getString( Constants.CMIDKEY );
        List<String> articleIds = bundle.getStringArrayList( Constants.CMIDSKEY );

        // With no id list, the pager holds only the opened article, so idx below becomes 0.
        if ( articleIds == null ) {
            articleIds = new ArrayList<>();
            articleIds.add( articleId );
        }

        setContentView( R.layout.activity_article_page );
        FragmentManager fm = getSupportFragmentManager();

        // Position of the opened article, or -1 if it is absent. For ids [a, b, c] with b opened,
        // idx is 1. The adapter receives it, and setCurrentItem uses it below.
        int idx = articleIds.indexOf(articleId);

        this.mPagerAdapter = new ArticlePagerAdapter( fm,
                articleIds, category,
                originalCategoryName,
                originalParentCategoryName,
                idx,
                referrer);
        // Has to run after setContentView, so the pager view exists, and before the first use of
        // articleViewPager, which the binding assigns.
        ButterKnife.bind(this);
        articleViewPager.setAdapter(mPagerAdapter );

        articleViewPager.setPageTransformer( true, new DepthPageTransformer());

        // Keeps two pages on each side of the current one, so the fragments for neighbouring
        // articles are already in the fragment manager when onPageSelected searches it.
        articleViewPager.setOffscreenPageLimit( 2);


        // Jumps only when the id is in the list, so idx -1 never reaches setCurrentItem; in that
        // case the pager stays at position 0.
        if ( articleIds != null && articleIds.contains( articleId ) ) {
            articleViewPager.setCurrentItem( idx );
        }
		articleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

	    	// The fragment whose web view was last turned on. It starts null and is set to the
	    	// first fragment in the manager on the first page selection.
	    	ArticleWebviewFragment currentFragment = null;
			
			

            @Override
			public void onPageScrollStateChanged(int state) {
			}

            @Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            	// NOP
            	
			}

            @Override
			public void onPageSelected(int position) {

				// Only positions that the adapter currently covers are handled.
				if ( position < ArticlePageActivity.this.mPagerAdapter.getCount() ) {

					// Switching the page
                    List<Fragment> fragments =
							getSupportFragmentManager().getFragments();

					if( currentFragment == null)
					{
                        // This cast and the one in the loop expect every fragment in the manager
                        // to be an ArticleWebviewFragment.
                        currentFragment = (ArticleWebviewFragment)
								fragments.get( 0 );
					}

                    //Find the fragment for this new position
                    for( Fragment ff: fragments )
					{
                        ArticleWebviewFragment fragment =
								(ArticleWebviewFragment )ff;

                        // The fragment is found by comparing its cmid with the adapter's id at the
                        // new position, not by its index in the fragment list.
                        if( fragment.getCmid().equals(
								ArticlePageActivity.this.mPagerAdapter.getCmIds().get( position ) )
								  )
						{

                            // The old page's state is turned off before the new page's is turned
                            // on. If no fragment matches, currentFragment stays as it was.
                            currentFragment.updateWebViewState( false );

                            //Change the state of the new page
                            fragment.updateWebViewState( true );
                            currentFragment = fragment;
                            break;

						}
					}
				}
			}
		} );

    }

    @Override public void onResume() {
        super.onResume();
        // Attaching here and detaching in onPause ties presenter callbacks to the resumed state.
        articlePagePresenter.onAttach(this);
    }

    @Override public void onPause() {
        super.onPause();
        articlePagePresenter.onDetach();
    }

    /**
	 * Handle all the events related to the key pressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		
		// Some gadgets posess with both menu key and our MENU drawer so we 
		// want to display our menu when the key is pressed
		if( keyCode == KeyEvent.KEYCODE_MENU )
		{
			// The hardware menu key opens the MenuFragment drawer and consumes the event.
			openMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}
	
	
	/**
	 * Handles the back key.
	 */
	@Override
	public void onBackPressed() 
	{
		// Checks run in order: an open menu takes the normal back first, then an active load is
		// dismissed and its tagged requests cancelled, then a task root goes back to the front
		// page rather than leaving the app.
		if (MenuFragment.isMenuVisible(ArticlePageActivity.this)) 
		{
			super.onBackPressed();
		} else if (isLoading()) 
		{
			dismissLoadingIndicator();
			NewsApplication.getRequestQueue().cancelAll( onReturnClassName() );
			super.onBackPressed();
		} else if (isTaskRoot()) 
		{
			// As the task root, going back would close the app, so the main feed is restarted and
			// this activity finished.
			FrontPageActivity.reStartFrontpage(ArticlePageActivity.this,
					getString(R.string.title_main_feed), false);
            finish();
		} else 
		{
			super.onBackPressed();
			// Plays the reverse of the animation pair used in launch.
			overridePendingTransition(R.anim.stay_visible, R.anim.disappear_out);
		}
	}
	
	/**
	 * Opens the menu.
	 */
	public void openMenu()
	{
		MenuFragment.showMenu( ArticlePageActivity.this );
	}
	
	/**
	 * Method to display news feed.
	 */
    @Override public void showFeed( boolean isFrontPage, String name,
                                    String originalParentCategoryName, String url,
                                    boolean isRSS, boolean isLiveStreamVideo) {
        // The front page and live stream both restart FrontPageActivity. Other feeds close the
        // menu and open NewsFeedActivity, and a url containing "videolist" is flagged as a video
        // list, so url must not be null there.
        if ( isFrontPage || isLiveStreamVideo ) {
            FrontPageActivity.reStartFrontpage(this, name, isLiveStreamVideo );
        } else {
            MenuFragment.destroyMenu(this);
            NewsFeedActivity.launch( this, name, url,
					isRSS, url.contains( "videolist" ) );
        }
    }

    @Override public void showNews( String cmid, List<String> allIds, String referrer ) {
        launch( ArticlePageActivity.this,
                cmid, allIds, this.category,
                this.originalCategoryName,
                this.originalParentCategoryName,
                referrer );
    }

    @Override public void setPagingEnabled( boolean isEnabled ) {
        articleViewPager.setPagingEnabled(isEnabled);
    }

    /**
     * Called by the presenter after an error dialog is dismissed; it leaves when the pager was
     * never bound or the adapter has no articles.
     */
    @Override public void goBackIfNoData() {
        if ( articleViewPager == null ||
                this.mPagerAdapter.getCount() == 0) {
            this.onBackPressed();
        }
    }

    @Override public void onShowLoadingIndicator() {
    }

    @Override public void onDismissLoadingIndicator() {
    }
}
