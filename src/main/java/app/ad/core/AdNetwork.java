package app.ad.core;

/**
 * Codes are sent as strings by EventLogger.toNetworkCode. Code 4 is not assigned.
 */
public enum AdNetwork
{
	ADMOB(1),
	MOPUB(2),
	FB(3),
	APPLOVIN(5),
	IRONSOURCE(6),
	UNITY(7),
	DSP(8),
	TCASH(9);
	int code;

	AdNetwork(int code)
	{
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
