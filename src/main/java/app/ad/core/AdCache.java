package app.ad.core;

/**
 * 启动新窗口广告标准模型缓存
 */
public class AdCache {
    private static volatile AdCache instance;
    public static AdCache getInstance() {
        if (instance == null) {
            synchronized(AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    /**
     * 存入当前广告单元，键值和触发点相关
     * @param adAdapter 广告对象
     */
    public void put(AdAdapter adAdapter){
        // The key joins unit id and event id, e.g. "u1" and 3 give "GameAd_u1_3"; the same ad
        // under another trigger is a separate entry.
        String key = cacheKey(adAdapter.getAdId(),adAdapter.getEventId());
        ObjectCache.getInstance().put(key,adAdapter);
    }

    /**
     * 取出容器对象
     */
    public AdAdapter take(String adUnitId,int eventId){
        // One-shot read: a hit is removed, so a second take returns null.
        String key = cacheKey(adUnitId,eventId);
        AdAdapter adAdapter = null;
        Object object = ObjectCache.getInstance().get(key);
        if(object != null){
            adAdapter = (AdAdapter) object;
            // 被获取一次，则删除一次
            ObjectCache.getInstance().remove(key);
        }
        return adAdapter;
    }

    private String cacheKey(String adUnitId,int eventId) {
        return String.format("GameAd_%s_%s",adUnitId,eventId);
    }

    /**
     * 移除缓存
     */
    public void remove(String adUnitId, int eventId) {
        String key = cacheKey(adUnitId, eventId);
        // Used when a launch fails, since no activity will take the entry.
        ObjectCache.getInstance().remove(key);
    }
}
