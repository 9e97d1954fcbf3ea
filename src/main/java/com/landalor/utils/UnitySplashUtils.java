package com.landalor.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.game.LogUtils;
import com.unity3d.player.UnityPlayer;

public class UnitySplashUtils {
	
	/**
	 * Static so startAnimator and hideSplash reach the views. logoImage stays null until
	 * showSplash runs.
	 */
	static ImageView bgImage = null;
	static ImageView logoImage = null;
	
	/**
	 * Adds views directly without posting, so call it on the UI thread.
	 */
	public static void showSplash(final UnityPlayer unityPlayer)
	{
		LogUtils.e("showSplash");
		
	       //获取背景图片
	      bgImage = new ImageView(UnityPlayer.currentActivity);
	      // getIdentifier returns 0 when no drawable named "bg" exists. setBackgroundResource(0)
	      // then leaves the view blank instead of failing.
	      bgImage.setBackgroundResource(UnityPlayer.currentActivity.getResources().getIdentifier("bg", "drawable", UnityPlayer.currentActivity.getPackageName()));
	      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	       //讲背景图片铺满全屏
	      unityPlayer.addView(bgImage, lp);

	       //设置logo
	      logoImage = new ImageView(UnityPlayer.currentActivity);
	      logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	      logoImage.setBackgroundResource(UnityPlayer.currentActivity.getResources().getIdentifier("launcher", "drawable", UnityPlayer.currentActivity.getPackageName()));
	       //设置logo的大小
	      FrameLayout.LayoutParams logoLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	      logoLayout.gravity = Gravity.CENTER;
	      
	      unityPlayer.addView(logoImage, logoLayout);
	}
	
	static void startAnimator(final UnityPlayer unityPlayer)
	{
		// With no splash shown, Unity is told at once, so it is not left waiting for an animation
		// end.
		if(logoImage==null)
		{
			UnityPlayer.UnitySendMessage("AppUtils", "OnAnimationEnd", "");
			return;
		}
		
	       //启动缩放动画
	      LogUtils.e("startAnimator");
	      
	      // Fade 1 to 0 and scale 1 to 1.2 about the centre, both 1000 ms, sharing the set's
	      // interpolator.
	      AnimationSet as =new AnimationSet(true);
	      AlphaAnimation aa = new AlphaAnimation(1,0);
	      aa.setDuration(1000);
	      as.addAnimation(aa);

	      ScaleAnimation sa = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	      sa.setDuration(1000);
	      as.addAnimation(sa);

	      logoImage.startAnimation(as);
	      aa.setAnimationListener(new SplashAnimationListener(unityPlayer));
	}
	
	public static void hideSplash(final UnityPlayer unityPlayer)
	{
		LogUtils.e("hideSplash ");
        UnityPlayer.currentActivity.runOnUiThread(new HideSplashTask(unityPlayer));
	}
	
    public static int dip2px(Context context, float dpValue) {
        final float scaleFactor = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for non-negative values: 5dp at density 1.5 gives 7.5 +
        // 0.5, which casts to 8. Negative values truncate toward zero.
        return (int) (dpValue * scaleFactor + 0.5f);
    }
}
