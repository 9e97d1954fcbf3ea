package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.d.g;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for FirebaseMessaging (an outside service; obfuscated names as the code calls them).
 * There is no push server: a(topic) subscribes this device to a well-formed topic name, and
 * deliver(...) hands a message on, as the server would, to the app's service that handles
 * "com.google.firebase.MESSAGING_EVENT" in the manifest.
 */
public class a_2 {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final a_2 INSTANCE = new a_2();

    /** Topics this device is subscribed to. */
    public final Set<String> topics = new HashSet<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Subscribes to a topic; the task fails for a name the service would refuse. */
    public synchronized g<Void> a(String topic) {
        boolean valid = topic != null && TOPIC_NAME.matcher(topic).matches();
        if (valid) {
            topics.add(topic);
        }
        return new g<>(valid);
    }

    /** Starts the app's messaging service with the message; false when the manifest holds none. */
    public boolean deliver(Context context, RemoteMessage message) {
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return false;
        }
        intent.setClassName(context, services.get(0).serviceInfo.name);
        context.startService(intent.putExtras(message.toBundle()));
        return true;
    }
}
