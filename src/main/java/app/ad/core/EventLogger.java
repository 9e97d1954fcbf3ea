/*
 * Gives the game static calls that each build an AdRequest or AdEventParams on AdExecutor and pass
 * it to AdSdk.upload. initSdk stores the application context and starts AdSdk. The log*Event
 * helpers for the ad stages all go through logAdEvent and put their values into fixed builder
 * slots. Every request carries the static channel as its app id, and the builders read appContext
 * only when their task runs.
 */
package app.ad.core;

import android.content.Context;

import app.base.AdExecutor;

/**
 * Static entry point that forwards events to AdSdk on AdExecutor. initSdk must run first: until it
 * sets appContext, the guarded log methods drop their events.
 */
public class EventLogger
{
	/**
	 * Sent as the app id of every request.
	 */
	private static String  channel = "googleplay";
	/**
	 * Set by initSdk; the guarded methods check it before they queue any work.
	 */
	private static Context appContext;

	
	/**
	 * The channel parameter shadows the static field, so it is used only to build the tag; the app
	 * id sent with requests stays the static channel.
	 */
	public static void initSdk(Context context, String appKey, String gaid, String channel)
	{
		// Holds the application context so that no activity is kept alive.
		appContext = context.getApplicationContext();
		// Tags are adjusted before init; channel "x", for example, removes the tag "bid-x".
		AdSdk.getInstance().addTag(gaid);
		AdSdk.getInstance().removeTag("bid-" + channel);

		// Called after the tag changes, so those changes are made before AdSdk starts.
		AdSdk.getInstance().init(appContext, appKey);
	}

	
	public static void setDebugMode(boolean showADLog)
	{
		AdSdk.getInstance().setDebugMode(showADLog);
	}

	/**
	 * No appContext check is made here. name goes to setAppKey, state to setTimeRange and userId
	 * to setChannel, and the static channel is the app id.
	 */
	public static void logEvent(final String userId, final String name, final AppState state, final AdPlacement placement, final String region)
	{
		AdExecutor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// Built on the executor thread, so appContext is read when the task runs, not when
				// logEvent is called.
				AdRequest.Builder builder = new AdRequest.Builder(appContext);
				builder.setAppId(channel);
				builder.setAppKey(name);
				builder.setTimeRange(state);
				builder.setPlacement(placement);
				builder.setChannel(userId);
				builder.setRegion(region);
				AdSdk.getInstance().upload(appContext, builder.build());
			}
		});
	}


	public static void logAppOpen()
	{
		// Sends an empty user id and name, with "AppOpen" passed in the region slot.
		logEvent("", "", AppState.OPEN, AdPlacement.FRONT, "AppOpen");
	}


	public static void logCustomEvent(final String eventName)
	{
		// Before initSdk the event is dropped without a trace.
		if (appContext != null)
		{
			AdExecutor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					AdExecutor.execute(new Runnable()
					{
						@Override
						public void run()
						{
							AdRequest.Builder builder = new AdRequest.Builder(appContext);
							builder.setAppId(channel);
							// The event name travels in the builder's language slot.
							builder.setLanguage(eventName);
							AdSdk.getInstance().upload(appContext, builder.build());
						}
					});
				}
			});
		}
	}

	public static void logBackgroundEvent(final String platform, final String version)
	{
		if (appContext != null)
		{
			AdExecutor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					AdRequest.Builder builder = new AdRequest.Builder(appContext);
					builder.setAppId(channel);
					// platform and version fill their own slots, and the state is always
					// BACKGROUND.
					builder.setPlatform(platform);
					builder.setVersion(version);
					builder.setTimeRange(AppState.BACKGROUND);
					AdSdk.getInstance().upload(appContext, builder.build());
				}
			});
		}
	}

	public static void logForegroundEvent()
	{
		if (appContext != null)
		{
			AdExecutor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					AdRequest.Builder builder = new AdRequest.Builder(appContext);
					builder.setAppId(channel);
					// Sends only the app id and the FOREGROUND state.
					builder.setTimeRange(AppState.FOREGROUND);
					AdSdk.getInstance().upload(appContext, builder.build());
				}
			});
		}
	}

	/**
	 * eventId reaches setPlatform through logAdEvent's ninth argument.
	 */
	public static void logLoaderEvent(String eventId)
	{
		// The user id and app key are sent empty, and the unused slots are null.
		logAdEvent("", "", AdEventType.LOADER, null, null, null, null, null, eventId, null, null, null);
	}

	/**
	 * unitId goes to setChannel, eventId to setPlatform, strategyId to setVersion, strategyLevel to
	 * setSdkVersion and version to setExtra.
	 */
	public static void logStrategyEvent(String unitId, int eventId, int strategyId, int strategyLevel, int version)
	{
		// The ints are sent as strings, so eventId 5 becomes "5". Empty strings fill the ad unit
		// and placement slots.
		logAdEvent("", "", AdEventType.STRATEGY, "", "", unitId, null, null, String.valueOf(eventId), String.valueOf(strategyId), String.valueOf(strategyLevel), String.valueOf(version));
	}

	/**
	 * unitId goes to setChannel and the network code of adapterName to setNetworkCode. strategyId goes to
	 * setPlatform, and sceneName, channel and version go to setVersion, setSdkVersion and
	 * setExtra. The log*Event methods below use the same mapping.
	 */
	public static void logRequestEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version)
	{
		// placementId goes to the region slot, and the ad unit and placement slots are sent empty.
		logAdEvent("", "", AdEventType.REQUEST, "", "", unitId, placementId, toNetworkCode(adapterName), strategyId, sceneName, channel, version);
	}

	public static void logFillEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version)
	{
		logAdEvent("", "", AdEventType.FILL, "", "", unitId, placementId, toNetworkCode(adapterName), strategyId, sceneName, channel, version);
	}

	public static void logShowBeforeEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version)
	{
		logAdEvent("", "", AdEventType.SHOW_BEFORE, "", "", unitId, placementId, toNetworkCode(adapterName), strategyId, sceneName, channel, version);
	}

	public static void logShowEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version)
	{
		logAdEvent("", "", AdEventType.SHOW, "", "", unitId, placementId, toNetworkCode(adapterName), strategyId, sceneName, channel, version);
	}

	public static void logClickEvent(String unitId, String placementId, String adapterName, String strategyId, String sceneName, String channel, String version)
	{
		logAdEvent("", "", AdEventType.CLICK, "", "", unitId, placementId, toNetworkCode(adapterName), strategyId, sceneName, channel, version);
	}

	/**
	 * Maps an ad format to its AdNetwork code as a string; "am_ins", for example, gives "1".
	 * Unknown formats give "", and a null format throws NullPointerException.
	 */
	private static String toNetworkCode(String adFormat)
	{
		// Each branch compares exact strings, and the result is the enum's code joined to "", so a
		// code of 3 gives "3".
		String network = "";
		if (adFormat.equals("fb_sdk") || adFormat.equals("fb_ins") || adFormat.equals("fb_sdban") || adFormat.equals("fb_ban") || adFormat.equals("fb_reban") || adFormat.equals("fb_rvideo"))
		{
			network = AdNetwork.FB.getCode() + "";
		}
		else if (adFormat.equals("am_adnative") || adFormat.equals("am_ins") || adFormat.equals("am_rvideo") || adFormat.equals("am_ban"))
		{
			network = AdNetwork.ADMOB.getCode() + "";
		}
		else if (adFormat.equals("mop_sdk") || adFormat.equals("mop_ins") || adFormat.equals("mop_ban"))
		{
			network = AdNetwork.MOPUB.getCode() + "";
		}
		else if (adFormat.equals("unity_rvideo"))
		{
			network = AdNetwork.UNITY.getCode() + "";
		}
		else if (adFormat.equals("tcash_ins") || adFormat.equals("tcash_video"))
		{
			network = AdNetwork.TCASH.getCode() + "";
		}
		else if (adFormat.equals("iron_ins") || adFormat.equals("iron_rvideo"))
		{
			network = AdNetwork.IRONSOURCE.getCode() + "";
		}
		// Stays "" when no branch matched, so callers always get a non-null string.
		return network;
	}

	public static void setUserId(String userId)
	{
		// Uses appContext, which stays null until initSdk runs.
		AdSdk.getInstance().setUserId(appContext, userId);
	}

	/**
	 * Passes every argument to the builder unchanged on AdExecutor; the parameters are final so
	 * that the runnable can capture them. No appContext check is made here.
	 */
	public static void logAdEvent(
			final String userId,
			final String appKey,
			final AdEventType eventType,
			final String adUnit,
			final String placement,
			final String channel,
			final String region,
			final String networkCode,
			final String platform,
			final String version,
			final String sdkVersion,
			final String extra
	)
	{
		AdExecutor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// appContext is read here, on the executor thread.
				AdEventParams.AdEventBuilder builder = new AdEventParams.AdEventBuilder(appContext);
				// The static field must be qualified here because the channel parameter shadows
				// it.
				builder.setAppId(EventLogger.channel);
				builder.setAppKey(appKey);
				builder.setEventType(eventType);

				builder.setUserId(userId);

				builder.setAdUnit(adUnit);
				builder.setPlacement(placement);
				builder.setChannel(channel);
				builder.setRegion(region);

				builder.setNetworkCode(networkCode);
				builder.setPlatform(platform);
				builder.setVersion(version);
				builder.setSdkVersion(sdkVersion);
				builder.setExtra(extra);
				AdSdk.getInstance().upload(appContext, builder.build());
			}
		});
	}
}
