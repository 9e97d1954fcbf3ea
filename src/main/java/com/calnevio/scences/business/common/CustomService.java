/*
 * Base service that runs onFirstStart once on the main thread and then sends every start Intent to
 * a private HandlerThread, where subclasses handle it in onHandleWork. onCreate must build the
 * looper and handler before any start reaches onStart. onStartCommand returns START_STICKY, so the
 * system may restart the service with a null Intent, which both hooks must accept. onDestroy stops
 * the worker looper.
 */
package com.calnevio.scences.business.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

public abstract class CustomService extends Service {

    private String threadName;
    private volatile Looper looper;
    private volatile ServiceHandler serviceHandler;
    private boolean firstStart = true;

    public CustomService() {
    }

    /**
     * The name appears only in the worker thread's name. The no-argument constructor leaves it
     * null, which gives "CustomService[null]".
     */
    public CustomService(String threadName) {
        super();
        this.threadName = threadName;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread("CustomService["+threadName+"]");
        thread.start();
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // The flag belongs to the instance, so a service that is destroyed and recreated runs
        // onFirstStart again.
        if (firstStart) {
            firstStart = false;
            onFirstStart(intent);
        }

        Message msg = serviceHandler.obtainMessage();
        // arg1 carries the startId, but handleMessage reads only msg.obj.
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // Service's own onStartCommand would call onStart a second time; START_STICKY is what it returns.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // quit discards messages still queued, so Intents not yet handled are dropped.
        looper.quit();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @WorkerThread
    protected abstract void onHandleWork(@Nullable Intent intent);

    @MainThread
    protected abstract void onFirstStart(Intent intent);

    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleWork((Intent) msg.obj);
        }
    }
}
