/*
 * Turns front-page JSON into a FrontPageLayout. parse() reads the required articles array into
 * layout elements, then fills featured items, extra pages and the news ticker from optional
 * top-level keys. Each section has a loop that switches on an element's type, ignoring case, and
 * skips types it does not know. Missing or JSON-null fields fall back to defaults through the
 * safeGet helpers at the end. The result is kept in a field, so getResult() returns null until
 * parse() has run, and each parse() call replaces the earlier result.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FrontPageJsonParser {
    /**
     * Output of the latest parse call; it is replaced, not merged, on each call.
     */
    private FrontPageLayout frontPageLayout;

    public FrontPageLayout getResult() {
        return frontPageLayout;
    }

    /**
     * Articles are parsed first because FrontPageLayout takes them in its constructor; the other
     * sections are then set on that instance. Unlike the optional keys below, articles is read
     * without a has() check.
     */
    public void parse(String json) throws JSONException {
        JsonParser parser = new JsonParser();
        JsonObject root = parser.parse(json).getAsJsonObject();

        JsonArray articlesArray = root.get("articles").getAsJsonArray();

        frontPageLayout = new FrontPageLayout(parseArticlesArray(articlesArray));
        parseFeaturedItems(frontPageLayout, root);
        parseExtraPages(frontPageLayout, root);
        parseNewsTicker(frontPageLayout, root);
    }

    /**
     * When featuredItems is absent, the layout keeps its empty default list. When it is present,
     * the list is replaced even if every item is filtered out.
     */
    private void parseFeaturedItems(FrontPageLayout pageLayout, JsonObject root) throws JSONException {
        if (root.has("featuredItems")) {
            JsonArray featuredItems = root.get("featuredItems").getAsJsonArray();
            pageLayout.setFeaturedItems(parseFeaturedItemsArray(featuredItems));
        }
    }

    /**
     * As with featured items, an absent key keeps the empty default list.
     */
    private void parseExtraPages(FrontPageLayout pageLayout, JsonObject root) throws JSONException {
        if (root.has("extraPages")) {
            JsonArray extraPages = root.get("extraPages").getAsJsonArray();
            pageLayout.setExtraPages(parseExtraPagesArray(extraPages));
        }
    }

    /**
     * Without a ticker key the layout's ticker stays null. This calls the overload that takes only
     * the ticker object.
     */
    private void parseNewsTicker(FrontPageLayout pageLayout, JsonObject root) {
        if (root.has("ticker")) {
            JsonObject ticker = root.get("ticker").getAsJsonObject();
            pageLayout.setNewsTicker(parseNewsTicker(ticker));
        }
    }

    private List<LayoutExtraPage> parseExtraPagesArray(JsonArray jsonExtraPages) {
        int extraPagesCount = jsonExtraPages.size();
        List<LayoutExtraPage> layoutExtraPages = new ArrayList<>();

        // Only clips entries are built. A missing type becomes other and, like any other value, is
        // skipped.
        for (int i = 0; i < extraPagesCount; i++) {
            JsonObject extraPageContent = jsonExtraPages.get(i).getAsJsonObject();
            String type = safeGetElementAsString(extraPageContent, "type", "other");

            if (type.equalsIgnoreCase("clips")) {
                parseVideoPage(layoutExtraPages, extraPageContent);
            }
        }

        return layoutExtraPages;
    }

    /**
     * The page is added only when hasContent() is true, which for a video page means at least one
     * clip was read. A missing pageHint becomes -1, and a missing theme_color stays null.
     */
    private void parseVideoPage(List<LayoutExtraPage> layoutExtraPages, JsonObject extraPageContent) {
        LayoutVideoPage extraPage = new LayoutVideoPage();
        extraPage.setType(safeGetElementAsString(extraPageContent, "type", ""));
        extraPage.setTitle(safeGetElementAsString(extraPageContent, "title", ""));
        extraPage.setPageHint(safeGetElementAsInteger(extraPageContent, "pageHint", -1));
        extraPage.setThemeColor(safeGetElementAsString(extraPageContent, "theme_color", null));

        parseContentVideos(extraPageContent, extraPage);

        if (extraPage.hasContent()) {
            layoutExtraPages.add(extraPage);
        }
    }

    private void parseContentVideos(JsonObject extraPageContent, LayoutVideoPage extraPage) {
        if (extraPageContent.has("clip_content")) {
            JsonArray clipContent = extraPageContent.get("clip_content").getAsJsonArray();
            List<LayoutTvNewsPage.VideoItem> clipItems = new ArrayList<>();

            int clipContentCount = clipContent.size();
            for (int i = 0; i < clipContentCount; i++) {
                Gson gson = new Gson();
                // Gson fills VideoItem's private fields from keys of the same names (title,
                // assetId, image, android, date) and ignores other keys.
                clipItems.add(gson.fromJson(clipContent.get(i).getAsJsonObject(), LayoutTvNewsPage.VideoItem.class));
            }

            // An empty clip_content array leaves the clip list unset, so the page's hasContent()
            // reports false and the page is dropped.
            if (clipItems.size() > 0) {
                extraPage.setCLipContent(clipItems);
            }
        }
    }

    private List<LayoutFeaturedItem> parseFeaturedItemsArray(JsonArray jsonArticlesArray) throws JSONException {
        int featuredItemsCount = jsonArticlesArray.size();
        List<LayoutFeaturedItem> layoutFeaturedItems = new ArrayList<>();

        // Three type values are recognised here: category, weather and liveStreamVideo. Anything
        // else, including a missing type, is skipped.
        for (int i = 0; i < featuredItemsCount; i++) {
            JsonObject articleContent = jsonArticlesArray.get(i).getAsJsonObject();
            String type = safeGetElementAsString(articleContent, "type", "other");

            if (type.equalsIgnoreCase("category")) {
                parseCategory(layoutFeaturedItems, articleContent);
            } else if (type.equalsIgnoreCase("weather")) {
                parseWeather(layoutFeaturedItems, articleContent);
            } else if (type.equalsIgnoreCase("liveStreamVideo")) {
                parseLiveStreamVideo(layoutFeaturedItems, articleContent);
            }
        }

        return layoutFeaturedItems;
    }

    /**
     * A category item is kept only when it has a nested category object with a non-null rssFeed.
     * For example, an item whose category holds only a name is dropped. Defaults are pageHint 0,
     * alignHint bottom and a fixed color string.
     */
    private void parseCategory(List<LayoutFeaturedItem> layoutFeaturedItems, JsonObject articleContent) throws JSONException {
        LayoutFeaturedCategory category = new LayoutFeaturedCategory();
        category.setImage(safeGetElementAsString(articleContent, "image", null));
        category.setPageHint(safeGetElementAsInteger(articleContent, "pageHint", 0));
        category.setAlignHint(safeGetElementAsString(articleContent, "alignHint", "bottom"));

        if (articleContent.has("category")) {
            Category categoryObject = new Category();
            JsonObject jsonCategoryObject = articleContent.get("category").getAsJsonObject();
            categoryObject.setRssFeed(safeGetElementAsString(jsonCategoryObject, "rssFeed", null));
            categoryObject.setName(safeGetElementAsString(jsonCategoryObject, "name", ""));
            categoryObject.setType(safeGetElementAsString(jsonCategoryObject, "type", null));
            categoryObject.setColor(safeGetElementAsString(jsonCategoryObject, "color", "#FFE81D2D"));
            category.setCategory(categoryObject);
        }

        if (category.getCategory() != null && category.getCategory().getRssFeed() != null) {
            layoutFeaturedItems.add(category);
        }
    }

    /**
     * Weather items are always added, with pageHint defaulting to 1. Their weather content is not
     * set here and stays null.
     */
    private void parseWeather(List<LayoutFeaturedItem> layoutFeaturedItems, JsonObject articleContent) throws JSONException {
        LayoutFeaturedWeather weatherItem = new LayoutFeaturedWeather();
        setLayoutFeaturedItemData(weatherItem, articleContent, 1);
        layoutFeaturedItems.add(weatherItem);
    }

    /**
     * Live-stream items are always added, with pageHint defaulting to 0.
     */
    private void parseLiveStreamVideo(List<LayoutFeaturedItem> layoutFeaturedItems, JsonObject articleContent) throws JSONException {
        LayoutFeaturedLiveStreamVideo liveStreamVideoItem = new LayoutFeaturedLiveStreamVideo();
        setLayoutFeaturedItemData(liveStreamVideoItem, articleContent, 0);
        layoutFeaturedItems.add(liveStreamVideoItem);
    }

    /**
     * Reads the two hints shared by every featured item. The given default is stored unchanged
     * when pageHint is missing or null.
     */
    private void setLayoutFeaturedItemData(LayoutFeaturedItem layoutFeaturedItem, JsonObject articleContent, Integer defaultPageHint) {
        layoutFeaturedItem.setAlignHint(safeGetElementAsString(articleContent, "alignHint", "bottom"));
        layoutFeaturedItem.setPageHint(safeGetElementAsInteger(articleContent, "pageHint", defaultPageHint));
    }

    private List<LayoutElement> parseArticlesArray(JsonArray jsonArticlesArray) throws JSONException {
        int articlesCount = jsonArticlesArray.size();
        List<LayoutElement> layoutArticles = new ArrayList<>();

        // Only group and entry types are handled. Group members and loose entries end up side by
        // side in the same list, in JSON order.
        for (int i = 0; i < articlesCount; i++) {
            JsonObject articleContent = jsonArticlesArray.get(i).getAsJsonObject();
            String type = safeGetElementAsString(articleContent, "type", "other");

            if (type.equalsIgnoreCase("group")) {
                parseGroup(layoutArticles, articleContent);
            } else if (type.equalsIgnoreCase("entry")) {
                LayoutEntry entry = parseElement(articleContent);
                if (entry.getId().startsWith("cmid://")) {
                    layoutArticles.add(entry);
                }
            }
        }

        return layoutArticles;
    }

    private void parseGroup(List<LayoutElement> layoutArticles, JsonObject articleContent) throws JSONException {
        LayoutGroup group = new LayoutGroup();
        List<LayoutEntry> layoutEntryList = new ArrayList<>();

        // The list is attached before it is filled, so the group holds every entry added in the
        // loop below.
        group.setLayoutElements(layoutEntryList);
        group.setTitle(safeGetElementAsString(articleContent, "title", null));
        group.setThemeColor(safeGetElementAsString(articleContent, "theme_color", null));

        JsonArray groupElements = articleContent.get("content").getAsJsonArray();
        for (int j = 0; j < groupElements.size(); j++) {
            JsonObject groupItem = (JsonObject) groupElements.get(j);
            LayoutEntry entry = parseElement(groupItem);
            if (entry.getId().startsWith("cmid://")) {
                layoutEntryList.add(entry);
            }
        }

        // Worked example: a titled group with 3 kept entries stays one group. With 2 kept entries,
        // or with a null or empty title, its entries are added one by one at the group's position,
        // so small groups flatten into the main list.
        if (layoutEntryList.size() > 2 && group.getTitle() != null && !group.getTitle().isEmpty()) {
            layoutArticles.add(group);
        } else {
            layoutArticles.addAll(layoutEntryList);
        }
    }

    private LayoutEntry parseElement(JsonObject jsonObject) throws JSONException {
        LayoutEntry entry = new LayoutEntry();
        // Html.fromHtml strips tags and decodes entities before trimming, so titles are plain
        // text. Other defaults are category uutiset, id 1, layout 99, and false for ad and
        // hasvideo.
        entry.setTitle(Html.fromHtml(safeGetElementAsString(jsonObject, "title", "")).toString().trim());
        entry.setPreTitle(Html.fromHtml(safeGetElementAsString(jsonObject, "pretitle", "")).toString().trim());
        entry.setDate(MtvUtils.isoDateStringToDate(safeGetElementAsString(jsonObject, "date", "")));
        entry.setCategory(safeGetElementAsString(jsonObject, "category", "uutiset"));
        entry.setId(safeGetElementAsString(jsonObject, "id", "1"));
        entry.setAd(safeGetElementAsBoolean(jsonObject, "ad", false));
        parseImage(jsonObject, entry);
        entry.setLayout(safeGetElementAsString(jsonObject, "layout", "99"));
        entry.setUrl(safeGetElementAsString(jsonObject, "url", ""));
        entry.setHasVideo(safeGetElementAsBoolean(jsonObject, "hasvideo", false));
        parsePortraitImage(jsonObject, entry);
        return entry;
    }

    /**
     * Fallback chain: image_portrait, then image_original, then image, else an empty string. A key
     * present with an empty string counts as missing, because the test is isEmpty.
     */
    private void parsePortraitImage(JsonObject jsonObject, LayoutEntry entry) {
        entry.setPortraitImage(safeGetElementAsString(jsonObject, "image_portrait", ""));

        if (entry.getPortraitImage().isEmpty()) {
            entry.setPortraitImage(safeGetElementAsString(jsonObject, "image_original", ""));
        }

        if (entry.getPortraitImage().isEmpty()) {
            entry.setPortraitImage(safeGetElementAsString(jsonObject, "image", ""));
        }
    }

    /**
     * Uses image_original, falling back to image, else an empty string.
     */
    private void parseImage(JsonObject jsonObject, LayoutEntry entry) {
        entry.setImage(safeGetElementAsString(jsonObject, "image_original", ""));

        if (entry.getImage().isEmpty()) {
            entry.setImage(safeGetElementAsString(jsonObject, "image", ""));
        }
    }

    /**
     * A ticker without a content array is still returned, carrying only its title, which defaults
     * to Juuri nyt.
     */
    private LayoutNewsTicker parseNewsTicker(JsonObject newsTicker) {
        LayoutNewsTicker layoutNewsTicker = new LayoutNewsTicker();
        layoutNewsTicker.setTitle(safeGetElementAsString(newsTicker, "title", "Juuri nyt"));

        if (newsTicker.has("content")) {
            JsonArray contents = newsTicker.get("content").getAsJsonArray();

            parseNewsTickerContents(contents, layoutNewsTicker);
        }

        return layoutNewsTicker;
    }

    private void parseNewsTickerContents(JsonArray contents, LayoutNewsTicker layoutNewsTicker) {
        List<LayoutNewsTicker.NewsTickerContent> tickerContentList = new ArrayList<>();
        for (int j = 0; j < contents.size(); j++) {
            final JsonObject jsonObject = contents.get(j).getAsJsonObject();
            String type = safeGetElementAsString(jsonObject, "type", "other");

            // Only entry items become ticker rows. addTickerContent below is called even when the
            // list is empty.
            if (type.equalsIgnoreCase("entry")) {
                // Double-brace initialisation makes an anonymous subclass whose initializer calls
                // the setters; jsonObject is final so the initializer can capture it.
                tickerContentList.add(new LayoutNewsTicker.NewsTickerContent() {{
                    setTitle(safeGetElementAsString(jsonObject, "title", ""));
                    setUrl(safeGetElementAsString(jsonObject, "url", ""));
                    setId(safeGetElementAsString(jsonObject, "id", ""));
                }});
            }
        }

        layoutNewsTicker.addTickerContent(tickerContentList);
    }

    /**
     * Returns the default when the key is absent or JSON null. Otherwise Gson converts the
     * primitive, so a number 5 comes back as "5".
     */
    private String safeGetElementAsString(JsonObject jsonObject, String element, String defaultValue) {
        if (jsonObject.has(element) && !jsonObject.get(element).isJsonNull()) {
            return jsonObject.get(element).getAsString();
        }

        return defaultValue;
    }

    /**
     * Gson parses string primitives too, so "7" yields 7.
     */
    private Integer safeGetElementAsInteger(JsonObject jsonObject, String element, Integer defaultValue) {
        if (jsonObject.has(element) && !jsonObject.get(element).isJsonNull()) {
            return jsonObject.get(element).getAsInt();
        }

        return defaultValue;
    }

    /**
     * Gson parses non-boolean primitives as text with Boolean.parseBoolean, so "true" gives true,
     * but the number 1 gives false.
     */
    private Boolean safeGetElementAsBoolean(JsonObject jsonObject, String element, Boolean defaultValue) {
        if (jsonObject.has(element) && !jsonObject.get(element).isJsonNull()) {
            return jsonObject.get(element).getAsBoolean();
        }

        return defaultValue;
    }
}
