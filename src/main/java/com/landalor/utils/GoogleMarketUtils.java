package com.landalor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class GoogleMarketUtils {

    /**
     * 判断手机中的Google Play 应用是否存在
     * 
     * @param context
     * @return Google Play 已安装，返回true，否则返回false。
     */
    static boolean isGooglePlayInstalled(final Context context) {
        // Play Store presence is checked by its package name, com.android.vending.
        return isPackageInstalled(context, "com.android.vending");
    }

    /**
     * 判断某个应用是否已安装
     * 
     * @param packageName
     *            需要判断的packageName
     * @return 判断结果
     */
    private static boolean isPackageInstalled(final Context context, final String packageName) {
        // Returns false on a null context or empty name, without asking PackageManager.
        boolean isInstalled = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // getPackageInfo throws when the package is absent, so reaching the next line
                // means installed. Any exception counts as not installed.
                context.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_SHARED_LIBRARY_FILES);
                isInstalled = true;
            } catch (Exception e) {
                return isInstalled;
            }
        }
        return isInstalled;
    }

    /**
     * 跳转至 Google Market
     */
    public static void gotoGoogleMarket(final Context context, final boolean gotoMarket) {
        // Returns before the task runs. UnityPlayer.currentActivity must be non-null here, and the
        // work happens on its UI thread.
        UnityPlayer.currentActivity.runOnUiThread(new OpenMarketTask(context, gotoMarket));
    }

    /**
     * 打开 Google Play 商店链接，非 http(s) 链接会补全为商店详情页地址
     */
    static boolean openStoreLink(final Context context, final String link) {
        boolean isSuc = false;

        if (context != null && !TextUtils.isEmpty(link)) {
            String uriString = link;
            if ((!uriString.startsWith("http://play.google.com/store/apps/details"))
                    && (!uriString.startsWith("https://play.google.com/store/apps/details"))) {
                if (!uriString.startsWith("market://details?id=")) {
                    if (!uriString.startsWith("http://") && !uriString.startsWith("https://")) {
                        uriString = "https://play.google.com/store/apps/details?id=" + uriString;
                    }
                } else {
                    uriString = uriString.replace("market://details?id=", "?id=");
                    uriString = "https://play.google.com/store/apps/details" + uriString;
                }
            }

            try {
                Uri uri = Uri.parse(uriString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                List<ResolveInfo> actList = context.getPackageManager().queryIntentActivities(
                        intent, 0);
                String desPkg = null;
                String className = null;
                // The intent is pinned to the first resolved activity so no chooser appears. With
                // no match it stays implicit, startActivity throws and false is returned.
                ActivityInfo actInfo = (actList == null || actList.size() <= 0 || actList
                        .get(0) == null) ? null : actList.get(0).activityInfo;

                desPkg = (actInfo == null) ? null : actInfo.packageName;
                className = (actInfo == null) ? null : actInfo.name;

                if (!TextUtils.isEmpty(desPkg) && !TextUtils.isEmpty(className)) {
                    intent.setClassName(desPkg, className);
                }
                // A non-activity context can only start an activity in a new task. CLEAR_TASK
                // takes effect only together with NEW_TASK.
                if (context instanceof Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                context.startActivity(intent);
                // True means startActivity returned without throwing, not that the store page was
                // shown.
                isSuc = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuc;
    }

    /**
     * 获取当前应用程序的版本名称
     * 
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
    	// getPackageInfo returns null on failure, so this then throws NullPointerException.
    	return getPackageInfo(context).versionName;
    }

    /**
     * 获取当前应用程序的版本号
     * 
     * @param context
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
    
	/**
	 * Returns null instead of throwing when the lookup fails.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

    /**
     * 获取应用程序的名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Only NameNotFoundException is caught. A label given as a literal string has labelRes
            // 0, and getString(0) throws out of this method.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Empty when the package lookup fails.
        return "";
    }


}
