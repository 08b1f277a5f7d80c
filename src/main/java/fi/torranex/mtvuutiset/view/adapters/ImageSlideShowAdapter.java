/*
 * Shows a list of image URLs as pages of touch image views, one per URL, each built on demand and
 * added straight to the pager's container. The adapter listens to every image. A tap toggles the
 * given overlay view, and a drag inside an image turns pager swiping off until the drag ends.
 */
package fi.torranex.mtvuutiset.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.SlideShowActivity;
import fi.torranex.mtvuutiset.view.ControllableViewPager;
import fi.torranex.mtvuutiset.view.TouchImageView;

import java.util.List;

public class ImageSlideShowAdapter extends PagerAdapter
        implements TouchImageView.OnDragStateListener, View.OnClickListener {

    private SlideShowActivity mActivity;
    private List<String> mImageUrls;
    private ControllableViewPager mPager;
    private View mTogglingView;

    public ImageSlideShowAdapter(SlideShowActivity ctx, ControllableViewPager pager, List<String> imageUrls, View togglingView) {
        mActivity = ctx;
        mImageUrls = imageUrls;
        mPager = pager;
        mTogglingView = togglingView;
        // Keeps up to five pages loaded on each side of the current one.
        mPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onClick(View v) {
        // With a null overlay taps do nothing. Otherwise each tap flips the overlay between
        // visible and invisible, and it keeps its layout space while hidden.
        if (mTogglingView != null) {
            if (mTogglingView.getVisibility() == View.VISIBLE)
                mTogglingView.setVisibility(View.INVISIBLE);
            else
                mTogglingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnDragState(boolean isDragging) {
        // Swiping is off for the length of a drag, so moving within an image does not also change
        // the page.
        if (mPager != null)
            mPager.setPagingEnabled(!isDragging);
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final TouchImageView imgDisplay = new TouchImageView(mActivity);
        imgDisplay.setOnDragStateListener(this);
        imgDisplay.setImageUrl(mImageUrls.get(position), NewsApplication.getImageLoader());
        imgDisplay.setOnClickListener(this);

        container.addView(imgDisplay, 0);

        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so identity is the match.
        return view == object;
    }
}
