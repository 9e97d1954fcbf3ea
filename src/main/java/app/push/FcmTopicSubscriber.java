package app.push;

import app.ad.core.FCMLib;

import com.google.android.gms.d.g;

public class FcmTopicSubscriber {

    public void subscribeToAllTopic(){
        com.google.firebase.messaging.a_2.a().a("all").a(
                new com.google.android.gms.d.c<Void>() {
                    @Override
                    public void a(g<Void> task) {
                        // The listener is checked when the callback fires, not at subscribe time.
                        // If it is null then, the result is dropped.
                        if (FCMLib.mFCMListener !=null) {
                            FCMLib.mFCMListener.subscribeToTopicResult(task.b());
                        }
                    }
                }
        );
    }
}
