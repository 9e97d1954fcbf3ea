/*
 * Carries a failed ad's message and code. toString puts the code first, so code "3" with message
 * "No fill" reads "3 No fill".
 */
package app.base;

/** Why a provider ad failed: the network's message and code. */
public class AdErrorInfo {
    private final String message;
    private final String code;

    public AdErrorInfo(String message, String code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
