package app.ad.core;

/** Guards the SDK's singletons (ConfigService locks on this class). */
public class SingletonLock {
}
