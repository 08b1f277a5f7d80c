/*
 * Builds the pages of a horizontal news pager for one category and inflates a view for each page
 * as the pager asks for it. Each constructor calls init to set the shared context, category, title
 * and empty page list, then has PageBuilder fill mPages from a plain news list, a video feed list
 * or a front page layout, and collects article ids for later navigation. instantiateItem picks a
 * layout by page type: a full-screen story, a mixed list of image, text and banner items, a grid
 * of up to six clips, or a column of up to three video rows. Clicks are not handled here but
 * posted on the default EventBus as navigation events, or for video rows logged through Dax and
 * sent to the native player.
 */
package fi.torranex.mtvuutiset.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;

import de.greenrobot.event.EventBus;

import fi.torranex.mtvuutiset.NewsApplication;
import fi.torranex.mtvuutiset.R;
import fi.torranex.mtvuutiset.managers.Dax;
import fi.torranex.mtvuutiset.managers.FontManager;
import fi.torranex.mtvuutiset.messages.CategoryClickedEvent;
import fi.torranex.mtvuutiset.messages.LiveStreamVideoNavigationEvent;
import fi.torranex.mtvuutiset.messages.NewsItemClicked;
import fi.torranex.mtvuutiset.messages.WeatherNavigationEvent;
import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.frontpage.FrontPageLayout;
import fi.torranex.mtvuutiset.models.frontpage.LayoutFeaturedCategory;
import fi.torranex.mtvuutiset.models.frontpage.LayoutNewsTicker;
import fi.torranex.mtvuutiset.models.frontpage.LayoutTvNewsPage;
import fi.torranex.mtvuutiset.models.view.NewsListItem;
import fi.torranex.mtvuutiset.models.view.NewsListPage;
import fi.torranex.mtvuutiset.models.view.Page;
import fi.torranex.mtvuutiset.models.view.VideoFeedPageData;
import fi.torranex.mtvuutiset.models.view.VideoPage;
import fi.torranex.mtvuutiset.utils.MtvUtils;
import fi.torranex.mtvuutiset.view.ForecastBanner;
import fi.torranex.mtvuutiset.view.MtvNetworkImageView;
import fi.torranex.mtvuutiset.view.MtvTextView;
import fi.torranex.mtvuutiset.view.PageBuilder;
import fi.torranex.mtvuutiset.view.Ticker;
import fi.torranex.mtvuutiset.view.VideoView;

import java.util.ArrayList;
import java.util.List;

import static fi.torranex.mtvuutiset.utils.AndroidUtils.installPressedDecorator;
import static fi.torranex.mtvuutiset.utils.MtvUtils.categoryKeyToAlternateColorResId;
import static fi.torranex.mtvuutiset.utils.MtvUtils.categoryKeyToBlendColor;
import static fi.torranex.mtvuutiset.utils.MtvUtils.cmsCategoryToCategoryKey;
import static fi.torranex.mtvuutiset.utils.MtvUtils.cmsCategoryToColor;
import static fi.torranex.mtvuutiset.utils.MtvUtils.cmsCategoryToColorResId;
import static fi.torranex.mtvuutiset.utils.MtvUtils.cmsCategoryToSubCategoryKey;
import static fi.torranex.mtvuutiset.utils.MtvUtils.dateToDisplayDate;

public class NewsPagerAdapter extends PagerAdapter {

    /**
     * Log tag used by the constructors' debug messages.
     */
    private static final String TAG = "NewsPagerAdapter";

    /**
     * Pages in pager order; getCount, instantiateItem and getNewsPage all index this list, so it
     * must not change after the pager is attached without notifying it.
     */
    private List<Page> mPages;
    private Context mContext;
    /**
     * Category name with "-videot" removed; shown upper-cased as the section heading on the first
     * page and passed upper-cased as the key for the blend color.
     */
    private String mTitle;
    private Category mCategory;
    /**
     * When non-null this color replaces the per-article CMS category color on category labels,
     * date labels and full-screen category badges; null lets each article use its own category
     * color.
     */
    private Integer mCategoryColorOverride;
    /**
     * Article ids in page order, sent with every NewsItemClicked so the receiver gets the whole
     * list next to the clicked id; only the second and third constructors assign it.
     */
    private List<String> mIds;
    private List<String> extraIds;

    /**
     * Video feed constructor: the parameter order (Category before the list) is what tells it
     * apart from the news list overload below. mIds is not assigned here and stays null.
     */
    public NewsPagerAdapter(Context context, Category category, ArrayList<NewsListItem> newsList) {

        // init must run first because it creates the mPages list that PageBuilder fills below.
        init(context, category);

        mCategoryColorOverride = category.getColorInt();

        // A null list is treated as empty so PageBuilder always gets a list.
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        PageBuilder.listToVideoFeedPages(newsList, mPages);

        Log.d(TAG, String.format("++ FEED CONSTRUCT ++ Title: %s", category.getName()));
    }

    /**
     * News list constructor, chosen by passing the list before the Category. Always sets the color
     * override to the category's color, then records one id per item in list order.
     */
    public NewsPagerAdapter(Context context, ArrayList<NewsListItem> newsList, Category category) {

        Log.d(TAG, String.format("++ FEED CONSTRUCT ++ Title: %s", category.getName()));

        init(context, category);

        mCategoryColorOverride = category.getColorInt();

        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        // The last argument is true for sub-categories and false for the main category.
        PageBuilder.listToPages(context, newsList, mPages, !category.isMain());

        mIds = new ArrayList<>();
        // Unlike the front page constructor, ids are converted here without a null check, so every
        // item is expected to have a non-null id.
        for (NewsListItem item : newsList) {
            mIds.add(MtvUtils.cmidToId(item.getId()));
        }
    }

    /**
     * Front page constructor: the category color override is applied only when showCategoryTag is
     * true, otherwise each article keeps its CMS color. Ids are taken only from NewsListPage
     * pages, in page then item order, so video pages add nothing to mIds.
     */
    public NewsPagerAdapter(Context context, FrontPageLayout frontPageLayout, Category category, boolean showCategoryTag) {
        Log.d(TAG, String.format("++ FRONT CONSTRUCT ++ Title: %s", category.getName()));
        init(context, category);

        mCategoryColorOverride = showCategoryTag ? category.getColorInt() : null;

        PageBuilder.frontPageLayoutToPages(context, frontPageLayout, mPages, !category.isMain());

        mIds = new ArrayList<>();
        extraIds = new ArrayList<>();

        for (Page page : mPages) {
            if (page instanceof NewsListPage) {
                NewsListPage newsListPage = (NewsListPage) page;
                for (NewsListItem item : newsListPage.getPageItems()) {
                    // Items without an id, such as banners, are left out of the navigation list.
                    if (item.getId() != null) {
                        mIds.add(MtvUtils.cmidToId(item.getId()));
                    }
                }
            }
        }
    }

    /**
     * Shared setup for all constructors; stores context and category and derives mTitle. Example:
     * a category named "urheilu-videot" gives mTitle "urheilu".
     */
    private void init(Context context, Category category) {
        mContext = context;
        mCategory = category;
        mTitle = category.getName().replace("-videot", "");

        mPages = new ArrayList<>();
    }

    /**
     * instantiateItem returns the page view itself as the key object, so removing that object
     * removes the page view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    /**
     * Identity check works because each key is the view that instantiateItem added to the
     * container.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Inflates the page at position, attaches it to the container and returns the view as the page
     * key. A NewsListPage with exactly one item becomes a full-screen story; any other
     * NewsListPage becomes a mixed list. The category tag is shown only for position 0.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View result = null;
        Page page = mPages.get(position);
        if (page instanceof NewsListPage) {
            final NewsListPage listPage = (NewsListPage) page;
            if (listPage.getPageItems().size() == 1) {
                ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.list_item_fullscreen, container, false);
                setupBigNewsItem(layout, listPage.getPageItems().get(0), position == 0);
                container.addView(layout);
                result = layout;
            } else {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_news_list, container, false);
                setupMixedItemsPage(layout, listPage, position);
                container.addView(layout);
                // The mixed list root is tagged with its position so it can be found in the
                // container by index.
                layout.setTag(position);
                result = layout;
            }
        } else if (page instanceof VideoPage) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_videos, container, false);
            setupVideoPage(layout, (VideoPage) page);
            container.addView(layout);
            result = layout;
        } else if (page instanceof VideoFeedPageData) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_video_feed, container, false);
            setupVideoFeedPage(linearLayout, (VideoFeedPageData) page, position == 0);
            container.addView(linearLayout);
            result = linearLayout;
        }
        return result;
    }

    /**
     * Fills a clip grid page: the header takes the page title and theme color, then up to six
     * VideoView slots are filled. With no clips only the header is set and every slot stays as the
     * layout inflates it.
     */
    private void setupVideoPage(RelativeLayout layout, VideoPage page) {
        MtvTextView title = layout.findViewById(R.id.feed_videos_title);
        title.setText(page.getTitle());
        title.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
        title.setBackgroundColor(page.getThemeColor());

        List<LayoutTvNewsPage.VideoItem> videos = page.getCLipContent();


        if (videos == null || videos.isEmpty()) {
            return;
        }

        // Cases fall through on purpose: the count, capped at six, picks the first case to run and
        // each lower case runs after it. Example: 4 clips start at case 4 and fill slots 4, 3, 2
        // and 1 with clips 3, 2, 1 and 0; clips after the sixth are never shown.
        switch (Math.min(videos.size(), 6)) {
            case 6:
            {
                VideoView videoView = layout.findViewById(R.id.view_video6);
                setupVideoViewItem(videoView, videos.get(5));
            }
            case 5:
            {
                VideoView videoView = layout.findViewById(R.id.view_video5);
                setupVideoViewItem(videoView, videos.get(4));
            }
            case 4:
            {
                VideoView videoView = layout.findViewById(R.id.view_video4);
                setupVideoViewItem(videoView, videos.get(3));
            }
            case 3:
            {
                VideoView videoView = layout.findViewById(R.id.view_video3);
                setupVideoViewItem(videoView, videos.get(2));
            }
            case 2:
            {
                VideoView videoView = layout.findViewById(R.id.view_video2);
                setupVideoViewItem(videoView, videos.get(1));
            }
            case 1:
            {
                VideoView videoView = layout.findViewById(R.id.view_video1);
                setupVideoViewItem(videoView, videos.get(0));
            }
        }

    }

    /**
     * Makes the slot visible, binds the clip to it and opens the clip's android link when tapped.
     */
    private void setupVideoViewItem(VideoView videoView, final LayoutTvNewsPage.VideoItem video) {
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoItem(video);
        setVideoViewOnClickListener(videoView, video.getAndroid());
    }

    /**
     * Shared click handler for grid slots and feed rows: logs a video click for the adapter's
     * category through Dax, then opens the given url in the native player from the tapped view's
     * context.
     */
    private void setVideoViewOnClickListener(View videoView,final String url) {
        videoView.setOnClickListener((View view) -> {
            Dax.eventFeedClickVideo(mCategory);
            MtvUtils.launchNativeKatsomoPlayer(view.getContext(), url, false);
        });
    }

    /**
     * Adds up to three video rows, each with weight 1 against a weight sum of 3, so each row takes
     * a third of the height. With fewer items the leftover thirds stay empty, and items after the
     * third are not shown. Only the first row can show the category tag.
     */
    private void setupVideoFeedPage(LinearLayout layout, VideoFeedPageData page, boolean showCategoryTag) {
        int itemCount = page.items.size();
        if (itemCount > 0) {
            layout.addView(createVideoFeedItem(layout, page.items.get(0), 1f, showCategoryTag));
        }
        if (itemCount > 1) {
            layout.addView(createVideoFeedItem(layout, page.items.get(1), 1f, false));
        }
        if (itemCount > 2) {
            layout.addView(createVideoFeedItem(layout, page.items.get(2), 1f, false));
        }

        layout.setWeightSum(3);
    }

    /**
     * Inflates one video feed row and binds its image, play icon, title, tag and date. Inflating
     * against the LinearLayout without attaching gives the row LinearLayout layout params, which
     * the casts below rely on. Padding and margin numbers are raw pixels.
     */
    private RelativeLayout createVideoFeedItem(LinearLayout layout, NewsListItem item, float weight, boolean showCategoryTag) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        RelativeLayout rowLayout = (RelativeLayout) inflater.inflate(R.layout.list_item_tv_news, layout, false);
        ((LinearLayout.LayoutParams)rowLayout.getLayoutParams()).weight = weight;

        if (showCategoryTag) {
            MtvTextView titleView = rowLayout.findViewById(R.id.sectionText);
            View section2View = rowLayout.findViewById(R.id.section2);

            // The tag area is only set up when the row layout has section2; rows without it get no
            // header or tag padding.
            if (section2View != null) {
                section2View.setVisibility(View.VISIBLE);

                titleView.setFont(mContext, FontManager.FontType.MAIN_TITLE_FONT);
                titleView.setText(mTitle.toUpperCase());
                // Sub-categories use the smaller video title size and extra side and top padding;
                // the main category keeps the layout's own values.
                if (!mCategory.isMain()) {
                    Context context = titleView.getContext();
                    int fontSizeDimenId = R.dimen.video_title_font_size;
                    float size = context.getResources().getDimension(fontSizeDimenId);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
                titleView.setTextColor(Color.WHITE);
                if (!mCategory.isMain()) {
                    rowLayout.setPadding(40, 20, 40, 0);
                    titleView.setPadding(0, 0, 0, 0);
                }
            }
        } else {
            // Rows without the tag still get the sub-category side padding so all rows stay
            // aligned.
            if (!mCategory.isMain()) {
                rowLayout.setPadding(40, 0, 40, 0);
            }
        }

        ViewGroup.MarginLayoutParams newLayoutParameters = (ViewGroup.MarginLayoutParams) rowLayout.getLayoutParams();
        // Keeps the side margins but sets top to 0 and bottom to 2 pixels, leaving a thin gap
        // between stacked rows.
        newLayoutParameters.setMargins(newLayoutParameters.leftMargin, 0, newLayoutParameters.rightMargin, 2);

        NetworkImageView preview = rowLayout.findViewById(R.id.videoPreview);
        ImageView play = rowLayout.findViewById(R.id.videoPlayIcon);
        MtvTextView title = rowLayout.findViewById(R.id.videoPlayText);
        MtvTextView tag = rowLayout.findViewById(R.id.videoPlayTag);
        MtvTextView date = rowLayout.findViewById(R.id.videoPlayDate);
        MtvTextView videoLabel = rowLayout.findViewById(R.id.video_label);
        View shadow = rowLayout.findViewById(R.id.bottomArea);

        preview.setImageUrl(item.getPortraitImage(), NewsApplication.getImageLoader());
        // Live streams get the live play icon; other videos the normal play button.
        if (item.isLiveStream()) {
            play.setImageResource(R.drawable.play_live);
        } else {
            play.setImageResource(R.drawable.btn_video_play);
        }

        title.setFont(mContext, FontManager.FontType.TITLE_FONT);
        title.setMaxLines(3);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // A title of the form "tag | headline" is split on " | ": "Sport | Match report" gives the
        // tag "Sport" and the title "Match report". With more separators only the second part is
        // used as title, so "A | B | C" shows "B". The tag stays hidden for live streams in both
        // branches.
        String[] split = item.getTitle().split(" \\| ");
        if (split.length > 1) {
            title.setTightText(split[1], R.dimen.news_li_title_size, -1, true);
            if (tag != null) {
                tag.setText(split[0]);
                tag.setVisibility(item.isLiveStream() ? View.GONE : View.VISIBLE);
            }
        } else {
            title.setTightText(item.getTitle(), R.dimen.news_li_title_size, -1, true);
            if (tag != null) {
                tag.setText("");
                tag.setVisibility(item.isLiveStream() ? View.GONE : View.VISIBLE);
            }
        }

        date.setFont(mContext, FontManager.FontType.CONTENT_FONT);
        // A missing publish date shows an empty date.
        if (item.getPubDate() == null) {
            date.setText("");
        } else {
            date.setText(MtvUtils.dateToDisplayDate(item.getPubDate()));
        }

        // The video label is always hidden in feed rows.
        videoLabel.setVisibility(View.GONE);

        final String url = fixKatsomoUrl(item.getLink());

        installPressedDecorator(rowLayout, shadow);
        setVideoViewOnClickListener(rowLayout,url);

        return rowLayout;
    }

    /**
     * Keeps only the last path segment of the link and appends it to the player base URL:
     * ".../video/12345" becomes KATSOMO_APP_VIDEO_URL + "12345". String.split drops trailing empty
     * strings, so a link ending in "/" still yields its last non-empty segment. The link must be
     * non-null.
     */
    private String fixKatsomoUrl(String link) {
        String[] split = link.split("/");
        return MtvUtils.KATSOMO_APP_VIDEO_URL + split[split.length-1];
    }

    /**
     * Builds a list page: an optional group header first, then one view per item, stacked in a
     * LinearLayout whose weight sum is the device's grid size. pageIndex decides whether the first
     * image item gets the section tag and whether image items share the height evenly.
     */
    private void setupMixedItemsPage(LinearLayout layout, final NewsListPage listPage, int pageIndex) {
        layout.setWeightSum(PageBuilder.elementGridSize(mContext));
        String title = listPage.getGroupTitle();
        int themeColor = listPage.getGroupThemeColor();
        // A page that is alone in its group always gets a header view; with a null title the
        // header is added empty and uncolored.
        if (listPage.getGroupStatus() == NewsListPage.GroupStatus.OnlyPageInGroup) {
            MtvTextView groupTitle = (MtvTextView) LayoutInflater.from(mContext).inflate(R.layout.list_item_group_header, layout, false);
            if (title != null) {
                // A theme color of 0 means none was set and the default alternate color resource
                // is used instead.
                if (themeColor != 0) {
                    groupTitle.setBackgroundColor(themeColor);
                } else {
                    groupTitle.setBackgroundResource(R.color.mtv_alt);
                }
                groupTitle.setText(title);
            }
            layout.addView(groupTitle);
        } else if (listPage.isGroup()) {
            MtvTextView groupTitle = (MtvTextView) LayoutInflater.from(mContext).inflate(R.layout.list_item_group_header, layout, false);

            if (title != null) {
                if (themeColor != 0) {
                    groupTitle.setBackgroundColor(themeColor);
                } else {
                    groupTitle.setBackgroundResource(R.color.mtv_alt);
                }
                groupTitle.setText(title);
            }

            if (listPage.getGroupStatus() != NewsListPage.GroupStatus.FirstPageInGroup) {
                groupTitle.setVisibility(View.INVISIBLE);
            }

            layout.addView(groupTitle);
        }

        // Any page that belongs to a group, including a lone group page, gets the group
        // background.
        if (listPage.getGroupStatus() != NewsListPage.GroupStatus.NoGroup) {
            layout.setBackgroundResource(R.color.news_group_bg);
        }

        // prevSize holds the size of the last item added to the page, so a text item can tell
        // whether it directly follows another text item.
        int prevSize = 0;
        for (int i=0; i < listPage.getPageItems().size(); i++) {
            final NewsListItem item = listPage.getPageItems().get(i);

            View view;
            if (item.getType()  == NewsListItem.Type.FeaturedCategory) {
                if (item.getCategoryData() != null) {
                    view = inflateBannerItem(layout, item);
                } else {
                    // A featured category item without category data is skipped, and since
                    // continue skips the prevSize update, the next item compares with the item
                    // before it.
                    continue;
                }
            } else if (item.getType() == NewsListItem.Type.FeaturedWeather) {
                view = inflateWeatherBannerItem(layout, item);
            } else if (item.getType() == NewsListItem.Type.FeaturedLiveStreamVideo) {
                view = inflateLiveStreamVideoBannerItem(layout, item);
            } else {
                if (item.getSize() == NewsListItem.SIZE_TEXT) {
                    boolean showDivider = (prevSize == NewsListItem.SIZE_TEXT);
                    view = inflateTextItem(layout, item, listPage.isGroup(), showDivider);
                } else {
                    // Only the first item on the first page shows the section tag; the first item
                    // of a group page is drawn in the narrower extended style.
                    boolean showCategoryTag = pageIndex == 0 && i == 0;
                    boolean extend = listPage.isGroup() && i == 0;
                    float weight = 0;
                    // On the first page image items split the grid evenly: a grid size of 6 with 3
                    // items gives each a weight of 2. On later pages weight stays 0 and
                    // inflateImageItem picks a weight from the item size.
                    if (pageIndex == 0) {
                        weight = layout.getWeightSum()/listPage.getPageItems().size();
                    }
                    view = inflateImageItem(layout, item, showCategoryTag, extend, weight);
                }
            }

            layout.addView(view);
            prevSize = item.getSize();
        }
    }

    /**
     * Fills the full-screen single-story layout: background from the article's category, portrait
     * image, title with a video icon when the article has video, optional pre-title, category
     * badge, sponsored tag and date, plus a news ticker on the front page when the item allows it.
     * Tapping the story posts a NewsItemClicked.
     */
    private void setupBigNewsItem(ViewGroup view, NewsListItem item, boolean showCategoryTag) {

        final MtvNetworkImageView image = view.findViewById(R.id.image);
        final MtvTextView title = view.findViewById(R.id.title);
        final MtvTextView sectionText = view.findViewById(R.id.sectionText);
        final MtvTextView preTitle = view.findViewById(R.id.preTitle);
        final MtvTextView category = view.findViewById(R.id.category);
        final MtvTextView sponsored = view.findViewById(R.id.sponsoredTag);
        final MtvTextView date = view.findViewById(R.id.date);
        final View bottomLayout = view.findViewById(R.id.bottomLayout);

        // The section heading appears only on the first pager page.
        if (showCategoryTag) {
            sectionText.setVisibility(View.VISIBLE);
            sectionText.setFont(mContext, FontManager.FontType.MAIN_TITLE_FONT);
            sectionText.setText(mTitle.toUpperCase());
        }
        String cmsCategory = item.getCategory();
        String categoryKey = cmsCategoryToCategoryKey(cmsCategory);

        int alternateColor = categoryKeyToAlternateColorResId(categoryKey);
        view.setBackgroundResource(alternateColor);

        image.setImageUrl(item.getPortraitImage(), NewsApplication.getImageLoader());
        // The soft color blend is used only on non-front categories and only on the first page,
        // keyed by the upper-cased category title.
        if(!mCategory.isFront() && showCategoryTag) {
            image.setSoftBlendColor(categoryKeyToBlendColor(mTitle.toUpperCase()));
        }

        final String subCategory = getCategoryDisplayText(cmsCategory);
        int categoryColor = cmsCategoryToColor(cmsCategory);


        title.setFont(mContext, FontManager.FontType.TITLE_FONT);
        // -1 is passed in place of a drawable when the article has no video.
        title.setTightText(item.getTitle(), R.dimen.full_screen_item_title_size, item.getHasVideo() ? R.drawable.btn_video : -1, false);

        if (item.hasPreTitle()) {
            preTitle.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
            preTitle.setText(item.getPreTitle());
            preTitle.setVisibility(View.VISIBLE);
        }

        category.setFont(mContext, FontManager.FontType.TITLE_FONT);
        category.setText(subCategory);
        // The category badge uses the adapter's override color when set, otherwise the article's
        // CMS category color.
        if (mCategoryColorOverride != null) {
            category.setBackground(new ColorDrawable(mCategoryColorOverride));
        } else {
            category.setBackground(new ColorDrawable(categoryColor));
        }

        if (item.getSponsored()) {
            sponsored.setFont(mContext, FontManager.FontType.TITLE_FONT);
            sponsored.setVisibility(View.VISIBLE);
        }

        date.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
        date.setText(dateToDisplayDate(item.getPubDate()));

        // Tickers appear only on the front category. Doubling the bottom padding makes room for
        // the ticker strip: a padding of 16 pixels becomes 32.
        if (mCategory.isFront() && item.isEligibleForTicker()) {
            LayoutNewsTicker newsTicker = item.getNewsTicker();
            bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(), bottomLayout.getPaddingBottom() * 2);
            showTicker(view, newsTicker);
        }

        installPressedDecorator(view, bottomLayout);
        addNewsItemClickedListener(view, item);

    }

    /**
     * Turns the ticker contents into (title, id) pairs, shows the ticker area and hands everything
     * to Ticker. mContext is cast to Activity for its window manager, so an adapter that shows a
     * ticker must be built with an Activity context.
     */
    private void showTicker(View view ,LayoutNewsTicker newsTicker) {
        List<Pair<String, String>> tickerList = new ArrayList<>();
        List<LayoutNewsTicker.NewsTickerContent> contents = newsTicker.getContents();
        for (LayoutNewsTicker.NewsTickerContent content : contents) {
            tickerList.add(new Pair<String, String>(content.getTitle(), content.getId()));
        }
        view.findViewById(R.id.mtv_ticker).setVisibility(View.VISIBLE);
        // The empty click listeners make the ticker area and its title consume taps, so tapping
        // them does not also open the story behind them.
        view.findViewById(R.id.mtv_ticker).setOnClickListener( v -> {});
        view.findViewById(R.id.ticker_text_title).setOnClickListener( v -> {});
        Ticker.setupTicker(
                tickerList,
                R.layout.partial_ticker_text,
                view.findViewById(R.id.ticker_layout),
                view.findViewById(R.id.ticker_text_title),
                newsTicker.getTitle(),
                ((Activity)mContext).getWindowManager(),
                headline -> {
                    // A tapped headline posts NewsItemClicked using the key stored in the headline
                    // view's tag, with no id list and the ticker referrer label instead of a
                    // category analytics id.
                    String key = (String) headline.getTag();
                    EventBus.getDefault().post(new NewsItemClicked(key, null, mCategory.getMainCategoryName(), mCategory.getOriginalCategoryName(), mCategory.getOriginalParentCategoryName(), Dax.LabelReferrerTicker));
                });
    }

    /**
     * The label text for an article is its CMS category mapped to a sub-category key.
     */
    private String getCategoryDisplayText(String cmsCategory) {
        return cmsCategoryToSubCategoryKey(cmsCategory);
    }

    /**
     * Inflates a text-only list item, using the video layout when the article has video. extend
     * receives the page's group flag: grouped items get a transparent category label with colored
     * text, no top margin and the group divider style.
     */
    private View inflateTextItem(ViewGroup container, NewsListItem item, boolean extend, boolean showDivider) {
        int layoutID = (item.getHasVideo() ? R.layout.list_item_video_text : R.layout.list_item_default_text);
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(layoutID, container, false);

        final View bottomLayout = view.findViewById(R.id.bottomLayout);
        MtvTextView categoryLabel = prepareCategoryLabel(view);
        MtvTextView titleLabel = view.findViewById(R.id.title);
        titleLabel.setFont(mContext, FontManager.FontType.MEDIUM);
        titleLabel.setMaxLines(3);
        // Video titles are not ellipsized, presumably leaving room for the trailing video icon;
        // with a pre-title the title is cut to two lines so the item height stays the same.
        if (!item.getHasVideo()) {
            titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (item.hasPreTitle()) {
            MtvTextView preTitleLabel = view.findViewById(R.id.preTitle);
            preTitleLabel.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
            preTitleLabel.setText(item.getPreTitle());
            preTitleLabel.setVisibility(View.VISIBLE);
            preTitleLabel.setSingleLine(true);
            preTitleLabel.setEllipsize(TextUtils.TruncateAt.END);
            titleLabel.setMaxLines(2);
        }

        titleLabel.setTightText(item.getTitle(), R.dimen.news_li_title_size, item.getHasVideo() ? R.drawable.btn_video_black : -1, false);
        MtvTextView dateLabel = prepareDateLabel(view);

        // The divider is added to the container before this item, and the caller adds the item
        // right after, so the divider sits between two consecutive text items.
        if (showDivider) {
            View divider = LayoutInflater.from(mContext).inflate(R.layout.list_item_divider, container, false);
            if (extend) {
                divider.setBackgroundResource(R.drawable.hgroupdivider);
            } else {
                divider.setBackgroundResource(R.drawable.hdivider);
            }
            container.addView(divider);
        }

        String cmsCategory = item.getCategory();
        String categoryKey = cmsCategoryToCategoryKey(cmsCategory);
        String subCategory = getCategoryDisplayText(item.getCategory());
        int categoryColor = cmsCategoryToColor(item.getCategory());
        // The override color, when set, replaces the article color for the label, sponsored tag
        // and date.
        categoryColor = mCategoryColorOverride != null ? mCategoryColorOverride : categoryColor;
        if (extend) {
            categoryLabel.setBackgroundResource(android.R.color.transparent);
            categoryLabel.setTextColor(categoryColor);
            categoryLabel.setPadding(0, 0, 0, 0);
            dateLabel.setPadding(dateLabel.getPaddingLeft(), 0, 0, 0);
            ViewGroup.MarginLayoutParams newLayoutParameters = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            newLayoutParameters.topMargin = 0;
        } else {
            categoryLabel.setBackground(new ColorDrawable(categoryColor));
        }

        categoryLabel.setLongTextWithFallback(subCategory, categoryKey);

        if (item.getSponsored()) {
            MtvTextView sponsoredTag = view.findViewById(R.id.sponsoredTag);
            sponsoredTag.setTextColor(categoryColor);
            if (!extend) sponsoredTag.setFont(mContext, FontManager.FontType.TITLE_FONT);
            else sponsoredTag.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
            sponsoredTag.setVisibility(View.VISIBLE);
        }

        dateLabel.setText(dateToDisplayDate(item.getPubDate()));

        // Only an item that would be the first child of the page gets the extra top spacing; this
        // count is taken after any divider was added, so a divider or a group header cancels it.
        int topPadding = (container.getChildCount() == 0 ?
                view.getResources().getDimensionPixelSize(R.dimen.news_li_vertical_margin) :
                0);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + topPadding, view.getPaddingRight(), view.getPaddingBottom());
        dateLabel.setTextColor(categoryColor);

        installPressedDecorator(view, bottomLayout);
        addNewsItemClickedListener(view, item);

        return view;
    }

    /**
     * Inflates an image list item and sets its share of the page height. A positive weight passed
     * in wins; otherwise the size decides, checked in this order: group hero 4 (3.5 extended),
     * sub-category hero half the container's weight sum, larger image or section-tag item 3 (2.5
     * extended), plain image 2 (1.5 extended). Any other size keeps the layout's own weight.
     */
    private View inflateImageItem(ViewGroup container, NewsListItem newsItem, boolean showCategoryTag, boolean extend, float weight) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.list_item_image, container, false);
        if (weight > 0) {
            LinearLayout.LayoutParams linearLayoutParameters = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearLayoutParameters.weight = weight;
            view.setLayoutParams(linearLayoutParameters);
        } else if (newsItem.getSize() == NewsListItem.SIZE_GROUP_HERO) {
            LinearLayout.LayoutParams linearLayoutParameters = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearLayoutParameters.weight = extend ? 3.5f : 4f;
            view.setLayoutParams(linearLayoutParameters);
        } else if (newsItem.getSize() == NewsListItem.SIZE_IMAGE_SUBCATEGORY_HERO) {
            LinearLayout.LayoutParams linearLayoutParameters = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Half of the grid: a weight sum of 6 gives a weight of 3.
            linearLayoutParameters.weight = ((LinearLayout) container).getWeightSum()/2f;
            view.setLayoutParams(linearLayoutParameters);
        } else if (newsItem.getSize() == NewsListItem.SIZE_IMAGE_LARGER || showCategoryTag) {
            LinearLayout.LayoutParams linearLayoutParameters = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearLayoutParameters.weight = extend ? 2.5f : 3f;
            view.setLayoutParams(linearLayoutParameters);
        } else if (newsItem.getSize() == NewsListItem.SIZE_IMAGE) {
            LinearLayout.LayoutParams linearLayoutParameters = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearLayoutParameters.weight = extend ? 1.5f : 2f;
            view.setLayoutParams(linearLayoutParameters);
        }

        View bottomLayout = view.findViewById(R.id.bottomLayout);

        // Only the first item of the first page shows the upper-cased section heading.
        if (showCategoryTag) {
            MtvTextView sectionText = view.findViewById(R.id.sectionText);
            sectionText.setFont(mContext, FontManager.FontType.MAIN_TITLE_FONT);
            sectionText.setText(mTitle.toUpperCase());
        }

        NetworkImageView image = view.findViewById(R.id.image);
        // The category color sits behind the thumbnail and shows wherever the image does not cover
        // the view.
        image.setBackgroundResource(cmsCategoryToColorResId(newsItem.getCategory()));

        image.setImageUrl(newsItem.getThumbnail(), NewsApplication.getImageLoader());

        MtvTextView categoryLabel = prepareCategoryLabel(view);
        MtvTextView titleLabel = view.findViewById(R.id.title);

        if (newsItem.hasPreTitle()) {
            MtvTextView preTitleLabel = view.findViewById(R.id.preTitle);
            preTitleLabel.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
            preTitleLabel.setText(newsItem.getPreTitle());
            preTitleLabel.setVisibility(View.VISIBLE);
            preTitleLabel.setTightText(newsItem.getPreTitle(), R.dimen.news_li_title_size, -1, false);
        }

        titleLabel.setFont(mContext, FontManager.FontType.TITLE_FONT);
        titleLabel.setTightText(newsItem.getTitle(), R.dimen.news_li_title_size, newsItem.getHasVideo() ? R.drawable.btn_video : -1, false);

        MtvTextView dateLabel = prepareDateLabel(view);

        // Label background color: override when set, otherwise the article's category color.
        int color = cmsCategoryToColor(newsItem.getCategory());
        color = mCategoryColorOverride != null ? mCategoryColorOverride : color;
        Drawable d = new ColorDrawable(color);
        categoryLabel.setBackground(d);

        if (newsItem.getSponsored()) {
            MtvTextView sponsoredTag = view.findViewById(R.id.sponsoredTag);
            sponsoredTag.setFont(mContext, FontManager.FontType.TITLE_FONT);
            sponsoredTag.setVisibility(View.VISIBLE);
        }

        String cmsCategory = newsItem.getCategory();
        String categoryKey = cmsCategoryToCategoryKey(cmsCategory);
        categoryLabel.setLongTextWithFallback(getCategoryDisplayText(newsItem.getCategory()), categoryKey);
        dateLabel.setText(dateToDisplayDate(newsItem.getPubDate()));

        installPressedDecorator(view, bottomLayout);
        addNewsItemClickedListener(view, newsItem);

        return view;
    }

    /**
     * Inflates a featured category banner showing the category image. The item is stored in the
     * view tag so the click listener can read the category back at tap time.
     */
    private View inflateBannerItem(ViewGroup container, NewsListItem newsItem) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.list_item_banner, container, false);

        LayoutFeaturedCategory featuredCategory = newsItem.getCategoryData();

        NetworkImageView image = view.findViewById(R.id.image);

        image.setImageUrl(featuredCategory.getImage(), NewsApplication.getImageLoader());

        view.setTag(newsItem);

        installPressedDecorator(view, view);
        addBannerItemClickedListener(view);

        return view;

    }

    /**
     * The weather banner carries its item as a tag and posts a weather navigation event when
     * tapped; the whole banner is its own pressed area.
     */
    private View inflateWeatherBannerItem(ViewGroup container, NewsListItem newsItem) {
        ForecastBanner weatherBanner = (ForecastBanner) LayoutInflater.from(mContext).inflate(R.layout.list_weather_banner, container, false);

        weatherBanner.setTag(newsItem);

        installPressedDecorator(weatherBanner, weatherBanner);
        addWeatherBannerItemClickedListener(weatherBanner);

        return weatherBanner;
    }

    /**
     * The live stream banner works like the weather banner but posts a live stream navigation
     * event.
     */
    private View inflateLiveStreamVideoBannerItem(ViewGroup container, NewsListItem newsItem) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.list_live_stream_video_banner, container, false);

        view.setTag(newsItem);

        installPressedDecorator(view, view);
        addLiveStreamVideoBannerItemClickedListener(view);

        return view;
    }

    /**
     * Finds the date label in an item view and applies the subtitle font.
     */
    private MtvTextView prepareDateLabel(ViewGroup rootView) {
        MtvTextView dateLabel = rootView.findViewById(R.id.date);
        dateLabel.setFont(mContext, FontManager.FontType.SUB_TITLE_FONT);
        return dateLabel;
    }

    /**
     * Finds the category label and limits it to one line in the title font.
     */
    private MtvTextView prepareCategoryLabel(ViewGroup rootView) {
        MtvTextView categoryLabel = rootView.findViewById(R.id.categoryLabel);
        categoryLabel.setFont(mContext, FontManager.FontType.TITLE_FONT);
        categoryLabel.setMaxLines(1);
        return categoryLabel;
    }

    /**
     * The item is stored in the view tag and read back in the listener, so the listener always
     * uses the item the view currently holds. The analytics id joins the category's analytics name
     * and the item's identifier: names "sport" and "abc123" give "category.sport.abc123". The
     * event carries mIds so the receiver can move between this adapter's articles.
     */
    private void addNewsItemClickedListener(ViewGroup view, NewsListItem newsItem) {
        view.setTag(newsItem);

        view.setOnClickListener(v -> {
            NewsListItem item = (NewsListItem) v.getTag();
            String analyticsId = "category." + mCategory.getAnalyticsName() + "." + item.getAnalyticsIdentifier();
            EventBus.getDefault().post(new NewsItemClicked(item.getId(), mIds, mCategory.getMainCategoryName(), mCategory.getOriginalCategoryName(), mCategory.getOriginalParentCategoryName(), analyticsId));
        });
    }

    /**
     * Opens the featured category: the event copies the category's name, parent, feed and feed
     * flags, uses the menu referrer label and carries the category color.
     */
    private void addBannerItemClickedListener(ViewGroup view) {
        view.setOnClickListener(v -> {
            NewsListItem item = (NewsListItem) v.getTag();
            LayoutFeaturedCategory featuredCategory = item.getCategoryData();
            Category category = featuredCategory.getCategory();

            CategoryClickedEvent event = new CategoryClickedEvent(
                category.getName(),
                category.getOriginalParentCategoryName(),
                category.getFeed(),
                category.isRssFeed(),
                category.getIsVideoRssFeed(),
                false,
                Dax.LabelReferrerMenu);
            event.color = category.getColor();
            EventBus.getDefault().post(event);
        });
    }

    private void addWeatherBannerItemClickedListener(ForecastBanner weatherBanner) {
        weatherBanner.setOnClickListener(v -> {
            WeatherNavigationEvent event = new WeatherNavigationEvent();
            EventBus.getDefault().post(event);
        });
    }

    private void addLiveStreamVideoBannerItemClickedListener(ViewGroup view) {
        view.setOnClickListener(v -> {
            LiveStreamVideoNavigationEvent event = new LiveStreamVideoNavigationEvent();
            EventBus.getDefault().post(event);
        });
    }

    /**
     * Returns the page model at position; positions outside 0 to getCount() - 1 throw from the
     * list.
     */
    public Page getNewsPage(int position) {
        return mPages.get(position);
    }

}
