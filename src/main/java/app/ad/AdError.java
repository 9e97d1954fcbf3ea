package app.ad;

import app.base.AdErrorInfo;

/** The provider error as the Vungle adapters name it. */
public class AdError extends AdErrorInfo {
    public AdError(String message, String code) {
        super(message, code);
    }
}
