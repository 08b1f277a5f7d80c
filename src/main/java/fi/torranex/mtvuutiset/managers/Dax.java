/*
 * Reports page views and user actions to Adobe Mobile Analytics through static methods with no
 * mutable state. viewFeed and viewArticle build a segment list (the "mtv" root, then category
 * segments, and for articles the converted id). getLabelsMapAdobe turns that list into hierarchy
 * labels, and viewAdobe tracks the state under the resulting page name. The event methods fill
 * small label maps and pass them to sendEventAdobe. Two separate helpers map section names to
 * user-report categories and then to section ids.
 */
package fi.torranex.mtvuutiset.managers;

import android.util.Log;

import com.adobe.mobile.Analytics;

import fi.torranex.mtvuutiset.models.appconfiguration.Category;
import fi.torranex.mtvuutiset.models.article.Author;
import fi.torranex.mtvuutiset.models.article.WebviewArticle;
import fi.torranex.mtvuutiset.utils.MtvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dax {

    public static final String MEDIA_ID = "588c6b43-dd75-483f-b077-aabb2d220600";
    public static final String PUBLISHER_ID = "mtvfinland";
    public static final boolean USER_REPORT_ENABLED = true;

    private static final String TAG = "Dax";
    private static final String DAX_COMMON_PREFIX_ADOBE = "mtv";
    /**
     * Suffix removed once from video categories in getUserReportCategory.
     */
    private static final String VIDEO_CATEGORY_TRIM = "-videot";

    // Labels
    public static final String LabelReferrerCategory = "category";
    public static final String LabelReferrerTicker = "ticker";
    public static final String LabelReferrerPush = "push";
    public static final String LabelReferrerSwipe = "article.swipe";
    public static final String LabelReferrerMenu = "menu";

    public static void viewFeed(final Category category) {
        if (category == null) {
            return;
        }
        // The dot is escaped because split takes a regex, and a bare dot would match every
        // character and leave no segments.
        final String[] categoriesList = category.getAnalyticsName().split("\\.");

        // An analytics name "a.b" gives the list mtv, a, b and the page name "mtv:a:b".
        HashMap<String, String> labelsMap = getLabelsMapAdobe(category, null,  new ArrayList<String>() {{
            add(DAX_COMMON_PREFIX_ADOBE);
            for (String s: categoriesList) {
                add(s);
            }
        }});

        viewAdobe(labelsMap.get("digitalData.page.name"), labelsMap);
    }

    public static void viewArticle(final WebviewArticle article) {
        if (article == null) {
            return;
        }
        final String[] categoriesList = article.category.split("/");

        HashMap<String, String> labelsMap = getLabelsMapAdobe(null, article, new ArrayList<String>() {{
            add(DAX_COMMON_PREFIX_ADOBE);
            for (String s: categoriesList) {
                add(s);
            }
            // The id goes last, so category "a/b" with an id converting to 42 gives page name
            // "mtv:a:b:42". With four or more category segments, the id lies past the fifth level
            // and is left out of the name.
            add(MtvUtils.cmidToId(article.id));
        }});

        viewAdobe(labelsMap.get("digitalData.page.name"), labelsMap);
    }

    /**
     * The category only gates the call: null sends nothing, and otherwise the same "video open"
     * event16 action as eventArticleClick is sent.
     */
    public static void eventFeedClickVideo(Category category) {
        if (category == null) {
            return;
        }

        HashMap<String, Object> labelsMap = new HashMap<>();
        labelsMap.put("digitaldata.events", "event16");

        sendEventAdobe("video open", labelsMap);
    }

    public static void eventArticleClick(final WebviewArticle article) {
        if (article == null) {
            return;
        }
        HashMap<String, Object> labelsMap = new HashMap<>();
        labelsMap.put("digitaldata.events", "event16");
        sendEventAdobe("video open", labelsMap);
    }

    public static void socialMediaInteraction(WebviewArticle article, String action) {
        // An empty action suppresses the event. Both action and article are dereferenced, so
        // neither may be null.
        if(action.isEmpty()) {
            return;
        }
        HashMap<String, Object> labelsMap = new HashMap<>();
        labelsMap.put("digitaldata.events", "event2");
        labelsMap.put("eVar12", action);
        // Uses the same id conversion as viewArticle's final page-name segment, so events and
        // views carry matching ids.
        labelsMap.put("eVar26", MtvUtils.cmidToId(article.id));

        sendEventAdobe("social interaction", labelsMap);
    }

    /**
     * Common sink for action events: logs the labels, then forwards the name and map unchanged.
     */
    private static void sendEventAdobe(String event, HashMap<String, Object> labels) {
        Log.d(TAG, "sendEvent labels: " + labels.toString());
        Analytics.trackAction(event, labels);
    }


    /**
     * Builds page-view labels from the first five segments of categoryList, plus fixed site and
     * login labels and either article or category metadata. When both are given, the article wins.
     */
    private static HashMap<String, String> getLabelsMapAdobe(Category category, WebviewArticle article, ArrayList<String> categoryList) {
        int len = categoryList.size();
        HashMap<String, String> labelsMap = new HashMap<>();
        // Each hierN label is the colon-joined, lowercased path of the first N segments, and
        // deeper levels repeat the last full path. For example, [mtv, a] gives hier1 "mtv" and
        // hier2 to hier5 "mtv:a". An empty list makes every level an empty string, and the page
        // name always equals hier5.
        String path = len > 0 ? categoryList.get(0) : "";
        labelsMap.put("digitalData.page.hier1", path.toLowerCase());
        labelsMap.put("digitalData.page.brand", path.toLowerCase());
        path += len > 1 ? ":" + categoryList.get(1) : "";
        labelsMap.put("digitalData.page.hier2", path.toLowerCase());
        path += len > 2 ? ":" + categoryList.get(2) : "";
        labelsMap.put("digitalData.page.hier3", path.toLowerCase());
        path += len > 3 ? ":" + categoryList.get(3) : "";
        labelsMap.put("digitalData.page.hier4", path.toLowerCase());
        path += len > 4 ? ":" + categoryList.get(4) : "";
        labelsMap.put("digitalData.page.hier5", path.toLowerCase());

        labelsMap.put("digitalData.page.name", path.toLowerCase());

        labelsMap.put("digitalData.page.website", "mtv uutiset android");
        labelsMap.put("digitalData.page.login", "ei kirjautunut sisaan");

        if (article != null) {
            // Each date is added only when the helper returns non-null, so its key is left out
            // instead of being set to null.
            final String publishedDate = MtvUtils.getDateFromString(article.published);
            if (publishedDate != null) {
                labelsMap.put("digitalData.page.articlePublishedDate", publishedDate);
            }

            final String modifiedDate = MtvUtils.getDateFromString(article.modified);
            if (modifiedDate != null) {
                labelsMap.put("digitalData.page.articleModifiedDate", modifiedDate);
            }

            final String authors = getAuthors(article.authors);
            if (authors != null) {
                labelsMap.put("digitalData.page.articleAuthor", authors);
            }


            labelsMap.put("digitalData.coremedia.type", "article");
            // Keeps only digits, so "abc12x3" becomes "123".
            labelsMap.put("digitalData.coremedia.id", article.id.replaceAll("[^0-9]", ""));
            labelsMap.put("digitalData.coremedia.category", article.category.toLowerCase());
        } else {
            if (category != null) {
                labelsMap.put("digitalData.coremedia.category", category.getName().toLowerCase());
            }
        }
        return labelsMap;
    }

    /**
     * Joins display names with ", ", so authors A and B give "A, B". A null list, or one that
     * joins to an empty string, returns null so the author label is left out.
     */
    private static String getAuthors(final List<Author> authors) {
        if (authors != null) {
            StringBuilder authorsStr = new StringBuilder();
            for (Author author: authors) {
                if (authorsStr.length() > 0) {
                    authorsStr.append(", ");
                }
                authorsStr.append(author.displayName);
            }
            if (authorsStr.length() > 0) {
                return authorsStr.toString();
            }
        }
        return null;
    }

    /**
     * Logs the page and labels, then converts the map to the Object-valued form that trackState
     * takes.
     */
    private static void viewAdobe(String page, HashMap<String, String> labels) {
        Log.d(TAG, "view event: " + page);
        Log.d(TAG, "labels: " + labels.toString());

        Analytics.trackState(page,  getStringObjectHashMap(labels));
    }

    /**
     * Entries with null values are dropped before tracking.
     */
    private static HashMap<String, Object> getStringObjectHashMap(final HashMap<String, String> labels) {
        final HashMap<String, Object> objLabels = new HashMap<>();
        for (Map.Entry<String, String> entry: labels.entrySet()) {
            if (entry.getValue() != null) {
                objLabels.put(entry.getKey(), entry.getValue());
            }
        }
        return objLabels;
    }

    /**
     * Maps a group and its article category to a name that getUserReportSectionId recognises.
     * group must be non-null, because a switch on a null String throws NullPointerException.
     * article must be non-null for the Videot and Lifestyle groups.
     */
    public static String getUserReportCategory(final String group, final String article) {
        switch (group) {
            case "Uutiset":
            case "Sää":
            case "MTV Uutiset Live":
                return "Uutiset";
            case "Videot":
                // "Viihde-videot" becomes "Viihde". Any video section other than the three listed
                // falls back to "Uutiset".
                String videoGroup = article.replaceFirst(VIDEO_CATEGORY_TRIM, "");
                switch (videoGroup) {
                    case "Urheilu":
                    case "Viihde":
                    case "Lifestyle":
                        return videoGroup;
                    default:
                        return "Uutiset";
                }
            case "Lifestyle":
                // The four listed Lifestyle subcategories are reported on their own, and anything
                // else stays under Lifestyle.
                switch (article) {
                    case "Digi":
                    case "Koti":
                    case "Makuja":
                    case "Autot":
                        return article;
                    default:
                        return group;
                }

            default:
                return group;
        }

    }

    /**
     * Names outside the eight listed return null, including groups passed through unchanged by
     * getUserReportCategory's default branch. A null category throws.
     */
    public static String getUserReportSectionId(final String category) {
        switch (category) {
            case "Uutiset":
                return "5ab82886-f7c7-490e-85ff-13aa57e96c67";
            case "Urheilu":
                return "3a3a7b62-3f7e-4c56-a66d-0b33e5476611";
            case "Viihde":
                return "d66bb6c0-2485-462b-aafb-0ab4b320a937";
            case "Lifestyle":
                return "db5e4887-9e0b-44a4-ba76-f06e365dc086";
            case "Autot":
                return "410d4d48-1700-4ebb-8cf6-b49b801a6410";
            case "Makuja":
                return "0ed48d2c-9e24-4dd7-9443-3a22f55182e8";
            case "Digi":
                return "72af7edc-21d3-4e42-b45e-3c1a29c376a5";
            case "Koti":
                return "742490af-173c-4c1e-8148-2ddb92c661c8";
            default:
                return null;
        }
    }
}
