/*
 * Flattens video front-page JSON into one NewsList of NewsListItem entries. parse() first adds one
 * item per extra page from its live_clip_content, then one per clip inside each article's content
 * array, so extra-page items are added before article clips. Article grouping is not kept: all
 * clips go into the same list. getResult() returns null until parse() runs, and each run starts a
 * new list.
 */
package fi.torranex.mtvuutiset.models.frontpage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.models.view.NewsListItem;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import java.util.Date;

import org.json.JSONException;

public class FrontPageVideoJsonParser {
    private NewsList newsList;

    public NewsList getResult() {
        return newsList;
    }

    /**
     * A fresh list is created on every call, so earlier results are never appended to.
     */
    public void parse(String json) throws JSONException {
        newsList = new NewsList();
        JsonParser parser = new JsonParser();
        JsonObject root = parser.parse(json).getAsJsonObject();

        parseExtraPages(newsList, root);
        parseArticles(newsList, root);
    }

    private void parseArticles(NewsList newsList, JsonObject root) throws JSONException {
        JsonArray articlesArray = root.get("articles").getAsJsonArray();

        int articlesCount = articlesArray.size();

        for(int i=0; i<articlesCount; i++) {
            JsonObject articleContent = articlesArray.get(i).getAsJsonObject();
            // Each article must carry a content array, and each clip must carry url and id. The
            // other clip fields fall back to defaults.
            JsonArray clipsArray = articleContent.get("content").getAsJsonArray();

            for (int j = 0; j < clipsArray.size(); j++) {
                JsonObject clip = clipsArray.get(j).getAsJsonObject();

                String thumbUrl = safeGetElementAsString(clip, "image", null);
                String videoUrl = clip.get("url").getAsString();
                String id = clip.get("id").getAsString();
                Date date = MtvUtils.isoDateStringToDate(safeGetElementAsString(clip, "date", ""));
                String title = safeGetElementAsString(clip, "title", "");
                String category = safeGetElementAsString(clip, "category", null);

                // Article clips are always marked as not live.
                newsList.add(new NewsListItem(title, date, videoUrl, category, thumbUrl, id, false));
            }
        }
    }

    private void parseExtraPages(NewsList newsList, JsonObject root) throws JSONException {
        if (root.has("extraPages")) {
            JsonArray extraPages = root.get("extraPages").getAsJsonArray();
            int extraPagesCount = extraPages.size();

            for (int i = 0; i < extraPagesCount; i++) {
                JsonObject extraPageContent = extraPages.get(i).getAsJsonObject();
                // Every extra page must carry a live_clip_content object with an assetUrl. Only
                // subtitle, assetImage and isLiveStream are optional.
                JsonObject liveContent = extraPageContent.get("live_clip_content").getAsJsonObject();

                String title = safeGetElementAsString(liveContent, "subtitle", "");
                String thumbUrl = safeGetElementAsString(liveContent, "assetImage", null);
                String videoUrl = liveContent.get("assetUrl").getAsString();
                boolean isLive = safeGetElementAsBoolean(liveContent, "isLiveStream", false);

                // Live items have no date or category, and they reuse the asset URL as their id.
                newsList.add(new NewsListItem(title, null, videoUrl, null, thumbUrl, videoUrl, isLive));
            }
        }
    }

    /**
     * Same missing-or-null fallback as the front-page parser's helpers.
     */
    private String safeGetElementAsString(JsonObject jsonObject, String element, String defaultValue) {
        if(jsonObject.has(element) && !jsonObject.get(element).isJsonNull()) {
            return jsonObject.get(element).getAsString();
        }

        return defaultValue;
    }

    private Boolean safeGetElementAsBoolean(JsonObject jsonObject, String element, Boolean defaultValue) {
        if(jsonObject.has(element) && !jsonObject.get(element).isJsonNull()) {
            return jsonObject.get(element).getAsBoolean();
        }

        return defaultValue;
    }
}
