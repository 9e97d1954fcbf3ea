package app.ad;

import app.base.AdViewConfig;

/** The provider view config as the Vungle adapters name it. */
public interface AdSize extends AdViewConfig {
}
