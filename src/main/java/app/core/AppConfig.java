package app.core;

/**
 * Built only through Builder, since the constructor is private. Unset fields keep their defaults:
 * strings and arrays stay null, appKey is empty and entranceId is 1.
 */
public class AppConfig {

    private String displayIoKey;
    private String unityGameId;
    private String tCashKey;
    private String vungleKey;
    private String ironSourceKey;
    private int[] serviceIds;
    private int[] purchaseServiceIds;
    private String appKey = "";
    private String appId = "bN8yCeHLBic2fRtHrcrLrV";
    private int entranceId = 1;

    private AppConfig() {}

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public String getDisplayIoKey() {
        return displayIoKey;
    }

    public String getUnityGameId() {
        return unityGameId;
    }

    public String getTCashKey() {
        return tCashKey;
    }

    public String getVungleKey() {
        return vungleKey;
    }

    public String getIronSourceKey() {
        return ironSourceKey;
    }

    public int[] getServiceIds() {
        return serviceIds;
    }

    public int[] getPurchaseServiceIds() {
        return purchaseServiceIds;
    }

    // Builder Pattern 빌더 패턴으로 생성..
    public static class Builder {
        private AppConfig appConfig;

        public Builder() {
            appConfig = new AppConfig();
        }

        public Builder setAppKey(String appKey) {
            appConfig.appKey = appKey;
            return this;
        }

        public Builder setEntranceId(int entranceId) {
            appConfig.entranceId = entranceId;
            return this;
        }

        public Builder setUnityGameId(String unityGameId) {
            appConfig.unityGameId = unityGameId;
            return this;
        }

        public Builder setVungleKey(String vungleKey) {
            appConfig.vungleKey = vungleKey;
            return this;
        }

        public Builder setIronSourceKey(String ironSourceKey) {
            appConfig.ironSourceKey = ironSourceKey;
            return this;
        }

        /**
         * The varargs array is stored as given, and getServiceIds returns that same array, so later edits
         * to it show in the config.
         */
        public Builder setServiceIds(int... serviceIds) {
            appConfig.serviceIds = serviceIds;
            return this;
        }

        public Builder setPurchaseServiceIds(int... purchaseServiceIds) {
            appConfig.purchaseServiceIds = purchaseServiceIds;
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
