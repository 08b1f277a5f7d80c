/*
 * Supplies a pager with one article web view fragment per id in cmIds, each given the same
 * category and parent-category names plus a referrer label. Only the first build of the page the
 * user opened carries the caller's referrer, and every other build reports the swipe label.
 */
package fi.torranex.mtvuutiset.view.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fi.torranex.mtvuutiset.fragments.ArticleWebviewFragment;
import fi.torranex.mtvuutiset.managers.Dax;

import java.util.List;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> cmIds;
    private String category;
    private String originalCategoryName;
    private String originalParentCategoryName;
    private int launchPosition;
    private String referrer;

    public ArticlePagerAdapter(FragmentManager fm, List<String> cmIds, String category, String originalCategoryName,
                               String originalParentCategoryName, int launchPosition, String referrer) {
        super(fm);
        this.cmIds = cmIds;
        this.category = category;
        this.originalCategoryName = originalCategoryName;
        this.originalParentCategoryName = originalParentCategoryName;
        this.launchPosition = launchPosition;
        this.referrer = referrer;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes cmIds directly, and getCount reports that list's size, so page n shows
        // the article with the n-th id.
        return ArticleWebviewFragment.newInstance(this.cmIds.get(position),
            category,
            this.originalCategoryName,
            this.originalParentCategoryName,
            getReferrerBasedOnPosition(position));
    }

    @Override
    public int getCount() {
        return cmIds.size();
    }

    public List<String> getCmIds() {
        return cmIds;
    }

    private String getReferrerBasedOnPosition(int position) {
        // The caller's referrer is used only once. For example, if launchPosition is 3, resetting
        // it to -1 makes any later rebuild of page 3 by the pager get Dax.LabelReferrerSwipe
        // instead.
        if (launchPosition == position) {
            launchPosition = -1;
            return referrer;
        }

        return Dax.LabelReferrerSwipe;
    }
}
