package app.ad;

import app.base.AdCallback;

/** The provider callback as the Vungle adapters name it. */
public interface AdListener extends AdCallback {
}
