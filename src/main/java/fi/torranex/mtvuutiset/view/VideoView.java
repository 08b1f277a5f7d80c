/*
 * Shows one video entry: an image, a category, a title and a date, inflated from a layout into
 * this frame and filled by setVideoItem. Any constructor runs init, which inflates the layout and
 * binds the four annotated fields, so setVideoItem relies on a constructor having run first.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.models.frontpage.LayoutTvNewsPage;
import fi.torranex.mtvuutiset.utils.MtvUtils;

/**
 * Video item view
 */
public class VideoView extends FrameLayout {
    /**
     * ButterKnife fills these from the inflated layout by resource id.
     */
    @BindView(R.id.video_image) MtvNetworkImageView imgVideo;
    @BindView(R.id.video_category) TextView tvCategory;
    @BindView(R.id.video_title) MtvTextView tvTitle;
    @BindView(R.id.video_date) TextView tvDate;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the layout's children to this frame, so the returned
        // root is this view itself.
        View root = inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this, root);

    }

    public void setVideoItem(LayoutTvNewsPage.VideoItem item) {

        imgVideo.setImageUrl(item.getImage(), NewsApplication.getImageLoader());

        String dateStr = MtvUtils.dateToDisplayDate(MtvUtils.isoDateStringToDate(item.getDate()));
        tvDate.setText(dateStr);

        // Titles of the form "Category | Title" split on " | ", e.g. "Urheilu | Ottelu" gives
        // category "Urheilu" and title "Ottelu"; any piece after the second is not shown.
        String[] split = item.getTitle().split(" \\| ");
        if(split.length > 1) {
            //Set category and title separately
            tvCategory.setText(split[0]);
            tvTitle.setText(split[1]);
        }
        else {
            //Set the whole title to title
            tvCategory.setText("");
            tvTitle.setText(item.getTitle());
        }

        // Colours are set on every call rather than only in the layout.
        tvCategory.setTextColor(Color.WHITE);
        tvTitle.setTextColor(Color.BLACK);

        tvTitle.setFont(getContext(), FontManager.FontType.TITLE_FONT);
    }

    /**
     * Subclasses can return another layout here, but it must contain the same four ids; it is
     * called during construction, before subclass fields are initialized.
     */
    protected int getLayoutId() {
        return R.layout.view_video;
    }

}
