/*
 * Turns an RSS XML string into a NewsList: parse deserializes the feed, wraps each channel item in
 * a NewsListItem and stores the list for getResult. Any exception raised along the way is logged
 * and rethrown as XmlParseException.
 */
package fi.torranex.mtvuutiset.models.rss;

import android.util.Log;

import fi.torranex.mtvuutiset.models.XmlParseException;
import fi.torranex.mtvuutiset.models.view.NewsList;
import fi.torranex.mtvuutiset.models.view.NewsListItem;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RssFeedReader {

    private NewsList newsList;
    private static final String TAG = "RssFeedReader";

    /**
     * Null until parse has reached the point of creating a list.
     */
    public NewsList getResult() {
        return this.newsList;
    }

    public void parse(String str) throws XmlParseException {

        Serializer serializer = new Persister();
        try {
            // The false flag turns off strict mode, so feed elements and attributes with no mapped
            // field are skipped instead of failing.
            RssFeed rssFeed = serializer.read(RssFeed.class, str, false);
            // A new list is made on every parse, so the result of any earlier call is replaced.
            newsList = new NewsList();

            for (Item item : rssFeed.getChannel().getItems()) {
                NewsListItem listItem = new NewsListItem(item);
                newsList.add(listItem);
            }

        } catch (Exception e) {
            Log.d(TAG,"Exception " + e.getMessage());
            throw new XmlParseException("SimpleXML threw error", e);
        }

    }
}
