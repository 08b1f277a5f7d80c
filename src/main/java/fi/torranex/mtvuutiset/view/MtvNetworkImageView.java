package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Mtv customized version of com.android.volley.toolbox.NetworkImageView.
 * 
 */
public class MtvNetworkImageView extends NetworkImageView {

    /**
     * TRANSPARENT means no color filter is applied.
     */
    private int mSoftBlendColor = Color.TRANSPARENT;

    public MtvNetworkImageView(final Context context) {
        super(context);
    }

    public MtvNetworkImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MtvNetworkImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A overlay color will be applied after asynchronous image loading.
     */
    public void setSoftBlendColor(final int color) {
        mSoftBlendColor = color;
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        // Each loaded bitmap is wrapped so the blend color can be applied. Changing the color
        // affects only bitmaps set later, not the one already shown.
        BitmapDrawable bmp = new BitmapDrawable(getContext().getResources(), bm);
        if (mSoftBlendColor != Color.TRANSPARENT) {
            bmp.setColorFilter(mSoftBlendColor, PorterDuff.Mode.OVERLAY);
        }
        this.setImageDrawable(bmp);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Without a drawable the view is measured normally.
        if (drawable == null) {
        } else if (getScaleType() == ScaleType.FIT_CENTER) {
            // intrinsic dimensions of the image
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            float aspectRatio = (float) intrinsicWidth / (float) intrinsicHeight;

            // Use width of the image as a master measurement for computing the height of the resulting view.
            // Because the image is measured in dimensions of the assets, we need to check also that intrinsic width is
            // larger than height.
            // The height is also computed from the width when no height spec is given.
            if ((intrinsicWidth > intrinsicHeight) || (heightMeasureSpec == 0)) {
                int resultHeight = (int) ((float) MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
                // Portrait images with a given height spec keep the parent's height spec.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
