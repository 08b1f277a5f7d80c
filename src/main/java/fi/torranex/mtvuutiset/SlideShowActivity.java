/*
 * Shows a swipeable set of images with a caption. Callers start it through launch, which packs
 * captions, image URLs and the starting index into the intent. onCreate reads them back, wires the
 * pager and keeps the caption in step with the selected page. Captions and URLs are read by the
 * same page position.
 */
package fi.torranex.mtvuutiset;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.view.ControllableViewPager;
import fi.torranex.mtvuutiset.view.MtvTextView;
import fi.torranex.mtvuutiset.view.adapters.ImageSlideShowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SlideShowActivity is used for showing a set of images to the user.
 */
public class SlideShowActivity extends BaseActivity {

    private static final String TAG = SlideShowActivity.class.getSimpleName();

    @Override
    public String onReturnClassName() {
        return TAG;
    }

    private final static String EXTRA_IMAGE_META_DATAS = "image_meta_datas";
    private final static String EXTRA_IMAGE_URLS = "image_urlss";
    private final static String EXTRA_CURRENT_INDEX = "current_index";

    /**
     * Holds one caption per page position. changeTexts reads it by index, so it must have at least
     * as many entries as there are images.
     */
    private List<String> mImageMetadatas;

    @BindView(R.id.imageCaption)
    MtvTextView mCaption;

    @BindView(R.id.slideshowPager)
    ControllableViewPager gallery;

    /**
     * currentIndex is the page to open on; onCreate falls back to 0 when the extra is absent.
     */
    public static void launch(BaseActivity activity, ArrayList<String> imageMetadatas, ArrayList<String> imageUrls, int currentIndex) {
        Intent intent = new Intent(activity, SlideShowActivity.class);
        intent.putExtra(EXTRA_IMAGE_META_DATAS, imageMetadatas);
        intent.putExtra(EXTRA_IMAGE_URLS, imageUrls);
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);

        activity.fadeInActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideshow);
        ButterKnife.bind(this);

        mCaption.setFont(this, FontManager.FontType.CAPTION_FONT);

        final Intent intent = getIntent();
        mImageMetadatas = intent.getStringArrayListExtra(EXTRA_IMAGE_META_DATAS);
        final ArrayList<String> imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        final int currentIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, 0);

        // Updating the caption on each page selection keeps it matched to the image after every
        // swipe.
        gallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NOP
            }

            @Override
            public void onPageSelected(int position) {
                changeTexts(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // NOP
            }
        });
        // Sets the first caption directly, because for index 0 setCurrentItem leaves the pager on
        // its current page and reports no selection.
        changeTexts(currentIndex);

        gallery.setAdapter(new ImageSlideShowAdapter(this, gallery, imageUrls, mCaption));

        gallery.setCurrentItem(currentIndex);

        addHandlers();
    }

    private void changeTexts(int position) {
        mCaption.setText(mImageMetadatas.get(position));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the fade animations apply to the closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void addHandlers() {
        // Returning false leaves every touch unconsumed, so the pager still handles swipes itself.
        gallery.setOnTouchListener((v, event) -> false);
    }

    @Override
    public void onShowLoadingIndicator() {
        // NOP
    }

    @Override
    public void onDismissLoadingIndicator() {
        // NOP
    }
}
