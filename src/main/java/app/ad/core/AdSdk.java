/*
 * Singleton entry point for the ad code. init, upload and setUserId forward to AdController, debug
 * mode goes to AdSettings, and tags go to TagManager.
 */
package app.ad.core;

import android.content.Context;

public class AdSdk {

    private static volatile AdSdk _instance;

    /**
     * Double-checked locking on the volatile field creates one instance lazily and lets other
     * threads see it fully built.
     */
    public static AdSdk getInstance() {
        if (_instance == null) {
            synchronized(AdSdk.class) {
                if (_instance == null) {
                    _instance = new AdSdk();
                }
            }
        }
        return _instance;
    }

    /**
     * init and upload forward to the AdController method of the same name.
     */
    public void init(Context applicationContext, String appKey) {
        AdController.getInstance().init(applicationContext,appKey);
    }

    public void upload(Context applicationContext, AdEventParams params) {
        AdController.getInstance().upload(applicationContext,params);
    }

    public void upload(Context applicationContext, AdRequest request) {
        AdController.getInstance().upload(applicationContext,request);
    }

    public void init(Context applicationContext, AdInitConfig config) {
        AdController.getInstance().init(applicationContext,config);
    }

    public void setDebugMode(boolean debug) {
        AdSettings.setDebugMode(debug);
    }

    /**
     * Tags are kept statically in TagManager, so they are not tied to this instance.
     */
    public void addTag(String tag) {
        TagManager.addTag(tag);
    }

    public void removeTag(String tag) {
        TagManager.removeTag(tag);
    }
    /**
     * setUserId forwards the context and user id unchanged, like the init and upload calls.
     */
    public void setUserId(Context applicationContext, String userId) {
       AdController.getInstance().setUserId(applicationContext,userId);
    }
}
