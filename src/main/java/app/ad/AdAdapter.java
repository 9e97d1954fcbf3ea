package app.ad;

import app.base.AdProvider;

/** The provider API as the Vungle adapters name it. */
public interface AdAdapter extends AdProvider<AdListener, AdSize> {
}
