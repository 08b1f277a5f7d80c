/*
 * Zoom is kept in two places: as a factor relative to the fitted image in scale, and as a Matrix
 * applied with ScaleType.MATRIX. Pinches go through the ScaleGestureDetector and drags through the
 * GestureDetector. Each change runs applyMatrix, which pulls the image back into view and reports
 * the drag state. A new drawable or a size change runs resetZoom, which fits the image again and
 * sets the factor to 1.
 */
package fi.torranex.mtvuutiset.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Network image that can be zoomed with two fingers and panned while zoomed in. The listener hears
 * true while the image is zoomed in or panned and false once it is back at its smallest zoom; a
 * single tap still reaches performClick. A new image resets the zoom.
 */
public class TouchImageView extends NetworkImageView {

    public interface OnDragStateListener {
        void OnDragState(boolean isDragging);
    }

    /**
     * Zoom cap relative to the fitted size: the image grows to at most four times that size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private boolean dragging;
    private OnDragStateListener dragStateListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, setImageMatrix would have no effect on drawing.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at scale 3.5, a pinch factor of 1.5 asks for 5.25, which is clamped to
                // 4, so the matrix is scaled by 4 / 3.5 ≈ 1.14 about the fingers' focus point.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances run from the new point back to the old one, so they are
                    // negated to move the image with the finger; at fitted size, drags do nothing.
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setOnDragStateListener(OnDragStateListener listener) {
        dragStateListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setDragging(scale > 1f);
        }
        // Returning true for every event keeps the later events of a gesture coming to this view.
        return true;
    }

    /**
     * Fits the whole image in the view, centred.
     */
    private void resetZoom() {
        scale = 1f;
        Drawable drawable = getDrawable();
        // Before layout the view has no size, so the matrix is reset here, and onSizeChanged fits
        // the image once the view is measured.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        } else {
            matrix.reset();
        }
        setImageMatrix(matrix);
        setDragging(false);
    }

    /**
     * Keeps the image over the view: an image smaller than the view stays centred, a larger one
     * shows no empty edge.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // mapRect turns the drawable's bounds into on-screen coordinates under the current
            // matrix.
            matrix.mapRect(rect);
            matrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
        setDragging(scale > 1f);
    }

    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            // Example with size 1000: an image spanning 100 to 700 fits, and a shift of (1000 -
            // 600) / 2 - 100 = 100 centres it at 200 to 800. One spanning 50 to 1550 shifts by
            // -50. One spanning -800 to 700 shifts by 300, so it ends at 1000.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private void setDragging(boolean isDragging) {
        // The listener hears only changes, not every repeated state.
        if (dragging != isDragging) {
            dragging = isDragging;
            if (dragStateListener != null) {
                dragStateListener.OnDragState(isDragging);
            }
        }
    }
}
