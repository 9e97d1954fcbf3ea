/*
 * Holds the promoted-app records that GuideBatch builds from the guide server's answer and filters
 * with isValid.
 */
package app.ad.core;

/**
 * The apps a guide batch promotes.
 */
public class AppGroup {

    /** One promoted app: its title, its cover image and its store link. */
    public static class AppItem {
        private final String title;
        private final String coverUrl;
        private final String targetUrl;

        AppItem(String title, String coverUrl, String targetUrl) {
            this.title = title;
            this.coverUrl = coverUrl;
            this.targetUrl = targetUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        /** A card can be made: a title, a cover and a link naming the app's package ("id="). */
        public boolean isValid() {
            return !title.isEmpty() && !coverUrl.isEmpty() && targetUrl.contains("id=");
        }
    }
}
