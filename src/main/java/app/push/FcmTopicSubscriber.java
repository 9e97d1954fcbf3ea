/*
 * Subscribes the device to the Firebase Cloud Messaging topic "all" and, when the task completes,
 * reports success or failure to FCMLib.mFCMListener if one is set at that moment.
 */
package app.push;

import app.ad.core.FCMLib;

import com.google.android.gms.tasks.Task;

public class FcmTopicSubscriber {

    public void subscribeToAllTopic(){
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(
                new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (FCMLib.mFCMListener !=null) {
                            FCMLib.mFCMListener.subscribeToTopicResult(task.isSuccessful());
                        }
                    }
                }
        );
    }
}
