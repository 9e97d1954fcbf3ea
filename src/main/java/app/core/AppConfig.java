package app.core;

/**
 * Built only through Builder, since the constructor is private. Unset fields keep their defaults:
 * strings and arrays stay null, prefix is empty and version is 1.
 */
public class AppConfig {

    private String title;
    private String url;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private int[] ids;
    private int[] sizes;
    private String prefix = "";
    private String token = "bN8yCeHLBic2fRtHrcrLrV";
    private int version = 1;

    private AppConfig() {}

    public String getToken() {
        return token;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int[] getIds() {
        return ids;
    }

    public int[] getSizes() {
        return sizes;
    }

    // Builder Pattern 빌더 패턴으로 생성..
    public static class Builder {
        private AppConfig appConfig;

        public Builder() {
            appConfig = new AppConfig();
        }

        public Builder setPrefix(String prefix) {
            appConfig.prefix = prefix;
            return this;
        }

        public Builder setVersion(int version) {
            appConfig.version = version;
            return this;
        }

        public Builder setUrl(String url) {
            appConfig.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            appConfig.imageUrl = imageUrl;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            appConfig.iconUrl = iconUrl;
            return this;
        }

        /**
         * The varargs array is stored as given, and getIds returns that same array, so later edits
         * to it show in the config.
         */
        public Builder setIds(int... ids) {
            appConfig.ids = ids;
            return this;
        }

        public Builder setSizes(int... sizes) {
            appConfig.sizes = sizes;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so setters called after build still
         * change the returned config.
         */
        public AppConfig build() {
            return appConfig;
        }

    }

}
