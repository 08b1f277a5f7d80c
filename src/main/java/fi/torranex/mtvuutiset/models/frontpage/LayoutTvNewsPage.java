/*
 * Extra page holding two videos, recent news and a happy ending. It reports content only when both
 * are set.
 */
package fi.torranex.mtvuutiset.models.frontpage;

public class LayoutTvNewsPage extends LayoutExtraPage {
    private VideoItem recentNews;
    private VideoItem happyEnding;

    @Override
    public boolean hasContent() {
        return recentNews != null && happyEnding != null;
    }

    public VideoItem getRecentNews() {
        return recentNews;
    }

    public void setRecentNews(VideoItem recentNews) {
        this.recentNews = recentNews;
    }

    public VideoItem getHappyEnding() {
        return happyEnding;
    }

    public void setHappyEnding(VideoItem happyEnding) {
        this.happyEnding = happyEnding;
    }

    /**
     * Video data with getters only. The front-page parser fills it through Gson, which writes
     * these private fields from JSON keys with the same names.
     */
    public static class VideoItem {
        private String title;
        private String assetId;
        private String image;
        private String android;
        private String date;

        public String getAssetId() {
            return assetId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getAndroid() {
            return android;
        }

        public String getDate() {
            return date;
        }
    }
}
