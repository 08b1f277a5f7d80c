/*
 * The view keeps its adapter cast to AnimatedExpandableListAdapter and shares the animatedGroup
 * field with it; that field marks the group whose children play the grow animation while they are
 * bound. Expanding sets the mark, expands at once and clears the mark after 250 ms. Collapsing
 * starts shrink animations on the visible children and collapses the group only after the same
 * delay.
 */
package fi.torranex.mtvuutiset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with an animation: the children of an
 * opening group grow in from their top edge, those of a closing group shrink away before the group
 * collapses. Its adapter must extend AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 250;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for an adapter of any other type.
        this.adapter = (AnimatedExpandableListAdapter) adapter;
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        adapter.animatedGroup = groupPos;
        // Clearing the mark after the animation's length stops later scroll rebinds of that group
        // from animating again; children bound within the 250 ms still grow.
        postDelayed(() -> adapter.animatedGroup = -1, ANIMATION_DURATION);
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        for (int childPos = 0; childPos < adapter.getRealChildrenCount(groupPos); childPos++) {
            // Example: a child at flat position 7, with position 5 first visible, is child view 2;
            // off-screen children give null and are skipped.
            int flatPos = getFlatListPosition(getPackedPositionForChild(groupPos, childPos));
            View child = getChildAt(flatPos - getFirstVisiblePosition());
            if (child != null) {
                child.startAnimation(scaleAnimation(1f, 0f));
            }
        }
        // fillAfter holds the shrunk children until this delayed collapse removes them. The method
        // returns true whether or not the group was open.
        postDelayed(() -> collapseGroup(groupPos), ANIMATION_DURATION);
        return true;
    }

    private static Animation scaleAnimation(float fromY, float toY) {
        Animation animation = new ScaleAnimation(1f, 1f, fromY, toY);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group, since group positions start at 0.
         */
        private int animatedGroup = -1;

        public AnimatedExpandableListAdapter() {
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A recycled view may still hold the shrunk state of a closing animation.
            view.clearAnimation();
            if (groupPosition == animatedGroup) {
                view.startAnimation(scaleAnimation(0f, 1f));
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // No extra rows are added, so the count matches the real children.
            return getRealChildrenCount(groupPosition);
        }
    }
}
