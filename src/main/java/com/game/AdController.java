/*
 * Bridges Unity-side ad requests to the AdManager singleton and reports ad events back through
 * SendMsgUtils, which forwards each message to the NativeController object in Unity. Entry points
 * that take a placement receive it as a decimal string and parse it with Integer.parseInt, so a
 * non-numeric location throws NumberFormatException on the calling thread before anything is
 * posted. Show and hide calls are posted to the UI thread of UnityPlayer.currentActivity, while
 * isRewardedVideoAvailable answers synchronously. Listener callbacks map ad lifecycle events onto
 * the method-name constants below, and GameApplication registers the preload listener once at
 * startup through setAdPreloadCallback.
 */
package com.game;

import app.core.AdManager;
import app.core.RewardedVideoListener;
import app.core.VideoPreloadListener;

import com.unity3d.player.UnityPlayer;

public class AdController {
        /**
         * Each value is the name of a method called by name on the Unity NativeController object,
         * so renaming one here requires the same rename on the C# side.
         */
        private static final String REWARDEDVIDEOAD_PRELOAD_SUCCESS = "RewardVideoPreloadSuccess";
        private static final String REWARDEDVIDEOAD_REWARD = "RewardVideoDidReward";
        private static final String REWARDEDVIDEOAD_SHOW = "RewardVideoDidShow";
        private static final String REWARDEDVIDEOAD_HIDE = "RewardVideoDidHide";
        private static final String REWARDEDVIDEOAD_FAIL = "RewardVideoDidFail";
        private static final String INTERSTITIALAD_SHOW = "InterstitialDidShow";
        private static final String INTERSTITIALAD_HIDE = "InterstitialDidHide";
        private static final String INTERSTITIALAD_FAIL = "InterstitialDidFail";
        private static final String EXITAD_EXIT = "ExitAdDidExit";

        public static void hideBannerAd(){
            // Posted to the UI thread, so the call returns before hideBanner runs.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().hideBanner();
                }
            });
        }

        public static void hidePauseAd(){
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().hidePauseAd();
                }
            });
        }

    /**
     * Runs on the caller's thread with no UI-thread hop, so the answer reflects AdManager's
     * readiness at the moment of the call.
     */
    public static boolean isRewardedVideoAvailable(String location){
            int locationId = Integer.parseInt(location);
       return AdManager.getInstance().isRewardedVideoReady(locationId);
    }
        public static void setAdPreloadCallback(){
            AdManager.getInstance().setPreloadListener(new VideoPreloadListener(){
                @Override
                public void preloadVideoSuccess(int[] availableVideoGroups) {
                    // Serialises the ready group ids as a JSON array of strings: {3, 7} becomes
                    // ["3","7"], with a comma after every element but the last, and an empty array
                    // yields "[]" because the loop adds nothing.
                    String result="";
                    String json="[";
                    for (int i = 0; i <availableVideoGroups.length ; i++) {
                     if(i<availableVideoGroups.length -1){
                         result = result + "\"" + availableVideoGroups[i] + "\","  ;
                     }else {
                         result =result + "\"" + availableVideoGroups[i] + "\"";}
                    }
                    json= json + result+"]";
                    SendMsgUtils.send(REWARDEDVIDEOAD_PRELOAD_SUCCESS, json);
                }
            });
        }

        public static void showBannerAd(String location, int hAlign, int vAlign){
            // Parsed before posting, so a bad location fails on the caller's thread rather than
            // inside the Runnable; final lets the anonymous Runnable capture it.
            final int locationId = Integer.parseInt(location);
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // vAlign is passed ahead of hAlign, the reverse of this method's parameter
                    // order, and the activity is read when the Runnable runs, not when
                    // showBannerAd was called.
                    AdManager.getInstance().showBanner(locationId, vAlign, hAlign, UnityPlayer.currentActivity);
                }
            });
        }

        public static void showExitAd(String location){
            final int locationId = Integer.parseInt(location);
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only onExit reports to Unity, sending the parsed location id rather than an
                    // SDK code, as decimal text through the int overload of send; success, close,
                    // failure and completion are ignored.
                    AdManager.getInstance().showExitAd(new RewardedVideoListener() {
                        @Override
                        public void onSuccess(String sceneName, int code) {

                        }

                        @Override
                        public void onClose(String sceneName, int code) {

                        }

                        @Override
                        public void onExit() {
                            SendMsgUtils.send(EXITAD_EXIT,locationId);
                        }

                        @Override
                        public void onFailure(String sceneName, int code) {

                        }

                        @Override
                        public void onRewardedVideoCompleted(String sceneName, int code) {

                        }
                    },locationId);
                }
            });

        }

    /**
     * The listener reaches AdManager only when the UI thread runs this Runnable, so no
     * interstitial message can arrive before showInterstitialAd has returned.
     */
    public static void showInterstitialAd(String location){
        final int locationId = Integer.parseInt(location);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Interstitial messages come from showInterstitialAd's listener. Success, close and
                // failure each send the location id as decimal text; onExit and completion send
                // nothing.
                AdManager.getInstance().showInterstitialAd(new RewardedVideoListener() {
                    @Override
                    public void onSuccess(String sceneName, int code) {
                        SendMsgUtils.send(INTERSTITIALAD_SHOW,code);
                    }

                    @Override
                    public void onClose(String sceneName, int code) {
                        SendMsgUtils.send(INTERSTITIALAD_HIDE,code);
                    }

                    @Override
                    public void onExit() {

                    }

                    @Override
                    public void onFailure(String sceneName, int code) {
                        SendMsgUtils.send(INTERSTITIALAD_FAIL,code);
                    }

                    @Override
                    public void onRewardedVideoCompleted(String sceneName, int code) {

                    }
                },locationId);
            }
        });
    }
        public static void showPauseAd(String location){
            final int locationId = Integer.parseInt(location);
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is read when the Runnable runs on the UI thread, not at the
                    // time showPauseAd was called.
                    AdManager.getInstance().showPauseAd(locationId, UnityPlayer.currentActivity);
                }
            });
        }
        public static void showRewardedVideoAd(String location){
            final int locationId = Integer.parseInt(location);
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Success sends RewardVideoDidShow, close RewardVideoDidHide, failure
                    // RewardVideoDidFail and completion RewardVideoDidReward, each with the SDK
                    // callback code; onExit sends nothing, so a show followed by a close without
                    // completion gives Unity no reward message.
                    AdManager.getInstance().playRewardedVideo(new RewardedVideoListener() {
                        @Override
                        public void onSuccess(String sceneName, int code) {
                            SendMsgUtils.send(REWARDEDVIDEOAD_SHOW,code);
                        }

                        @Override
                        public void onClose(String sceneName, int code) {
                            SendMsgUtils.send(REWARDEDVIDEOAD_HIDE,code);
                        }

                        @Override
                        public void onExit() {

                        }

                        @Override
                        public void onFailure(String sceneName, int code) {
                            SendMsgUtils.send(REWARDEDVIDEOAD_FAIL,code);
                        }

                        @Override
                        public void onRewardedVideoCompleted(String sceneName, int code) {
                            SendMsgUtils.send(REWARDEDVIDEOAD_REWARD,code);
                        }
                    },locationId);
                }
            });
    }
}
