package app.ad.core;

import android.content.Context;

import com.game.sdk.GameSdk;

public class ConfigService
{
	private Context context;

    public static volatile ConfigService instance;

	private ConfigService(Context context)
	{
		this.context = context;
	}

    /**
     * Keeps the context from the first call; contexts passed later are ignored.
     */
    public static ConfigService getInstance(Context context) {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new ConfigService(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new request on every call, using the app id and key from GameSdk. The ids in
     * serviceIds are passed through unchanged.
     */
    public void requestConfigs(ConfigCallback callback, int... serviceIds)
    {
        new ConfigRequest(context, GameSdk.getInstance().getConfig().getAppId(), GameSdk.getInstance().getConfig().getAppKey())
                .execute(callback, false, serviceIds);
    }

}
