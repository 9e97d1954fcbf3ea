/*
 * Holds at most one ad per unit id in ObjectCache under the key GameAd_<unitId>, e.g. unit u1
 * becomes GameAd_u1. get hands back only an ad that reports itself loaded, and it leaves the ad
 * stored; removal is up to the caller, as in AdScene.showAd.
 */
package app.ad.core;

/**
 * 标准模型缓存全局变量
 */
public class UnitAdCache {
    private static volatile UnitAdCache instance;
    public static UnitAdCache getInstance() {
        if (instance == null) {
            synchronized(UnitAdCache.class) {
                if (instance == null) {
                    instance = new UnitAdCache();
                }
            }
        }
        return instance;
    }

    /**
     * 存入当前广告单元
     * @param adAdapter 广告对象
     */
    public void put(AdAdapter adAdapter){
        String key = cacheKey(adAdapter.getAdId());
        ObjectCache.getInstance().put(key,adAdapter);
    }

    /**
     * 取出容器内已加载的对象
     */
    public AdAdapter get(String adUnitId){
        String key = cacheKey(adUnitId);
        AdAdapter adAdapter = null;
        Object object = ObjectCache.getInstance().get(key);
        if(object != null){
            adAdapter = (AdAdapter) object;
            // An unloaded ad stays in the cache but reads as absent.
            if(adAdapter == null || !adAdapter.isLoaded()){
                return null;
            }
        }
        return adAdapter;
    }

    public void remove(String adUnitId){
        String key = cacheKey(adUnitId);
        ObjectCache.getInstance().remove(key);
    }

    private String cacheKey(String adUnitId) {
        return String.format("GameAd_%s",adUnitId);
    }
}
