/*
 * Fills an animated expandable side menu in which each main category is a group whose children are
 * the subcategories stored under its name. One extra group after the last category holds the about
 * and settings links. Tapping a category title, a live stream row or a subcategory posts a
 * CategoryClickedEvent on the event bus, carrying that category's feed details and the menu
 * referrer. Group and bottom views are inflated fresh on every call, while child rows reuse
 * convertView.
 */
package fi.torranex.mtvuutiset.view.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.fragments.MenuFragment;
import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.messages.CategoryClickedEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.utils.AndroidUtils;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.AnimatedExpandableListView;
import fi.torranex.mtvuutiset.view.MtvTextView;

import java.util.HashMap;
import java.util.List;

public class MtvCategoryMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private MenuFragment mMenuFragment;
    private List<Category> mMainCategories;
    private HashMap<String, List<Category>> mSubCategories;
    // adding an extra entry for bottom elements
    private int mBottomElementPosition;

    /**
     * Expects every main category name to have a list in subCategories, since child lookups and
     * counts go through that map by name.
     */
    public MtvCategoryMenuAdapter(Context c, MenuFragment fragment, List<Category> mainCategories, HashMap<String, List<Category>> subCategories) {
        mContext = c;
        mMenuFragment = fragment;
        mMainCategories = mainCategories;
        mSubCategories = subCategories;
        // the bottom elements come right after the last main category
        mBottomElementPosition = mainCategories.size();

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Category mainCategory = mMainCategories.get(groupPosition);
        // Children are found by the group's name rather than its position, so groups with equal
        // names share one child list.
        return mSubCategories.get(mainCategory.getName()).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are their positions within the group, which hasStableIds declares stable.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

        final Category cat = (Category) getChild(groupPosition, childPosition);
        final Category category = (Category) getGroup(groupPosition);
        View itemView = null;

        // A recycled row is reused as is; its text, tag and click listener are all set again
        // below, replacing what it showed before.
        if (convertView == null)
            itemView = mInflater.inflate(R.layout.menu_item, null);
        else
            itemView = convertView;

        MtvTextView subCategoryTitle = itemView.findViewById(R.id.subCategoryHeader);

        // The suffix "-videot" is stripped from the name. The span from 0 to 1 colors only the
        // leading arrow with the parent group's color and leaves the name in the row's own color.
        Spannable text = new SpannableString("› " + cat.getName().replace("-videot", ""));
        text.setSpan(new ForegroundColorSpan(Color.parseColor(category.getColor())), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subCategoryTitle.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
        subCategoryTitle.setText(text);
        // showCategory reads the subcategory back from this tag on the clicked view.
        subCategoryTitle.setTag(cat);
        AndroidUtils.installPressedDecorator(subCategoryTitle);
        subCategoryTitle.setOnClickListener(view -> {
            showCategory(view, false);
        });

        return itemView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The bottom group has no children and is checked first, because the category list has no
        // entry at that position.
        if (groupPosition == mBottomElementPosition)
            return 0;

        Category category = mMainCategories.get(groupPosition);
        return mSubCategories.get(category.getName()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mMainCategories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // add one extra for the bottom element
        return mMainCategories.size()+1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The bottom group is handled before getGroup is reached, since its position lies one past
        // the last category.
        if (groupPosition == mBottomElementPosition) {
            View bottomElementsView = mInflater.inflate(R.layout.menu_bottom_elements, null);
            MtvTextView aboutApplication = bottomElementsView.findViewById(R.id.aboutApplication);
            MtvTextView settings = bottomElementsView.findViewById(R.id.settings);
            aboutApplication.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
            AndroidUtils.installPressedDecorator(aboutApplication);
            aboutApplication.setOnClickListener(view -> {
                mMenuFragment.showAboutApplication();
            });
            AndroidUtils.installPressedDecorator(settings);
            settings.setOnClickListener((view) -> {
                // Push settings open only when Play Services are available. Otherwise an error
                // dialog is shown on the menu fragment's activity.
                if (AndroidUtils.hasPlayServices(mContext))
                    mMenuFragment.showPushSettings();
                else
                    AndroidUtils.showPlayServicesErrorDialog(mMenuFragment.getActivity());
            });

            return bottomElementsView;
        }

        final Category category = (Category) getGroup(groupPosition);
        View itemView = mInflater.inflate(R.layout.menu_group, null);

        MtvTextView mainCategoryTitle = itemView.findViewById(R.id.mainCategoryHeader);

        // If the layout has no title view, all setup below is skipped and the row stays bare.
        if (mainCategoryTitle != null) {
            mainCategoryTitle.setText(category.getName());
            mainCategoryTitle.setTextColor(category.getColorInt());
            mainCategoryTitle.setTypeface(FontManager.getTypeface(mContext, FontManager.FontType.MAIN_TITLE_FONT));

            // A live video group is clickable as a whole row, other groups only by their title
            if (category.isLiveStreamVideo()) {
                // The category is tagged on whichever view gets the listener, because showCategory
                // reads it from the clicked view.
                AndroidUtils.installPressedDecorator(itemView);
                itemView.setTag(category);
                itemView.setOnClickListener(view -> {
                    showCategory(view, true);
                });
            } else {
                mainCategoryTitle.setTag(category);
                mainCategoryTitle.setOnClickListener(view -> {
                    showCategory(view, true);
                });
            }

            ImageView groupChevron = itemView.findViewById(R.id.groupChevron);

            if (groupChevron != null) {
                // Live stream chevrons point sideways at -90 degrees whatever the expansion state.
                // Others turn 180 only when expanded and otherwise keep the fresh layout's
                // rotation.
                groupChevron.setImageResource(selectChevronDrawableResId(category.getName()));
                if(category.isLiveStreamVideo())
                    groupChevron.setRotation(-90);
                else if (isExpanded)
                    groupChevron.setRotation(180);
            }
        }
        return itemView;
    }

    private void showCategory(View view, boolean isParent) {
        // Only views tagged with a Category may reach this point. isParent records whether a main
        // category or a subcategory was tapped.
        Category category = (Category)view.getTag();
        CategoryClickedEvent event = new CategoryClickedEvent(category.getName(), category.getOriginalParentCategoryName(), category.getFeed(),
            category.isRssFeed(), category.getIsVideoRssFeed(), isParent, Dax.LabelReferrerMenu);
        // The live stream flag is set on the event after construction but before it is posted.
        event.isLiveStreamVideo = category.isLiveStreamVideo();
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Subcategory rows are selectable in every group except the bottom one, which has none.
        return groupPosition != mBottomElementPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private int selectChevronDrawableResId(String categoryName) {
        // Picks the chevron by case-insensitive match against the localized feed titles. An
        // unmatched name falls back to the same red chevron as the main feed.
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_main_feed)))
            return R.drawable.ic_chevron_red;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_live_videos_feed)))
            return R.drawable.ic_chevron_live_stream_video_red;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_sport_feed)))
            return R.drawable.ic_chevron_blue;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_entertainment_feed)))
            return R.drawable.ic_chevron_gold;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_lifestyle_feed)))
            return R.drawable.ic_chevron_slate;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.title_videos_feed)))
            return R.drawable.ic_chevron_grey;
        if (categoryName.equalsIgnoreCase(MtvUtils.getString(R.string.weather)))
            return R.drawable.ic_chevron_yellow;
        return R.drawable.ic_chevron_red;
    }
}
