/*
 * Process-wide map from string keys to objects, which AdCache and UnitAdCache share through their
 * own key formats. Every access holds one lock object, so calls from different threads do not
 * interleave on the map. A null key, or a null value on put, throws NullPointerException.
 */
package app.ad.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象容器存储
 */
public final class ObjectCache {
    private static volatile ObjectCache instance;
    public static ObjectCache getInstance() {
        if (instance == null) {
            synchronized(ObjectCache.class) {
                if (instance == null) {
                    instance = new ObjectCache();
                }
            }
        }
        return instance;
    }

    private Object lock = new Object();
    private Map<String,Object> cache = new HashMap<>();


    public Object get(String key) {
        if(key == null){
            throw new NullPointerException("key == null");
        }
        synchronized (lock){
            // put never stores null, so a missing key and a stored entry can't be confused; a
            // missing key returns null.
            return cache.containsKey(key) ? cache.get(key) : null;
        }
    }

    public void put(String key,Object obj){
        if(key == null || obj == null){
            throw new NullPointerException("key == null || object == null");
        }
        synchronized (lock){
            cache.put(key,obj);
        }
    }

    public Object remove(String key){
        if(key == null){
            throw new NullPointerException("key == null");
        }
        synchronized (lock){
            return cache.remove(key);
        }
    }
}
