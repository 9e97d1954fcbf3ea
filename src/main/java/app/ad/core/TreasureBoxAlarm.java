/*
 * Schedules one-shot wake-up alarms per service id and receives them itself. The singleton
 * registers as a receiver for action.treasure.box when it is built. scheduleAlarm sets an
 * RTC_WAKEUP alarm whose broadcast carries the service id, and onReceive hands that id through
 * AdExecutor to the slot in AdSlotRegistry, whose notifyTimeout then runs.
 */
package app.ad.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import app.base.AdExecutor;
import com.game.sdk.GameSdk;

public class TreasureBoxAlarm extends BroadcastReceiver{

    private TreasureBoxAlarm(){
        // 监听宝箱闹钟广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.treasure.box");
        // context is already set here, because field initializers run before the constructor body.
        context.registerReceiver(this, filter);
    }
    private static volatile TreasureBoxAlarm instance;
    public static TreasureBoxAlarm getInstance(){
        if(instance == null){
            synchronized (TreasureBoxAlarm.class){
                if(instance == null){
                    instance = new TreasureBoxAlarm();
                }
            }
        }
        return instance;
    }

    private final Object lock = new Object();

    private Context context = GameSdk.getInstance().getApplication().getApplicationContext();
    private AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    /**
     * 设置闹钟时间
     */
    public void scheduleAlarm(long delayTime,int serviceId){
        synchronized (lock){
            if(delayTime > 0){
                Intent in = new Intent("action.treasure.box");
                in.putExtra("serviceId",serviceId);
                // 根据服务ID做唯一标识
                PendingIntent pi = PendingIntent.getBroadcast(context,serviceId,in,PendingIntent.FLAG_UPDATE_CURRENT);
                long triggerTime = System.currentTimeMillis() + delayTime;
                // 启动延迟时间
                alarmManager.set(AlarmManager.RTC_WAKEUP,triggerTime,pi);
                // The delay is logged in seconds, e.g. 300000 ms is logged as 300s.
                Logger.log("alarm is start,triggerMin = "+(delayTime / 1000) +"s,serviceId = "+serviceId);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra reads as 0.
        final int serviceId = intent.getIntExtra("serviceId",0);
        Logger.log("alarm is time up,serviceId = "+serviceId);
        if(action == null){
            return;
        }
        if(action.equals("action.treasure.box")){
            AdExecutor.execute(new Runnable(){
                @Override
                public void run() {
                    AdSlotRegistry.getInstance().getSlot(serviceId).notifyTimeout();
                }
            });
        }
    }
}
