/*
 * An exception that carries an HTTP status beside its message.
 */
package app.ad.core;

/** Why a ConfigRequest failed: the HTTP code (0 when no answer came) and a message. */
public class ConfigError extends Exception {
    /**
     * The status of the failed answer, shown by toString as in "ConfigError 404: ...".
     */
    private final int code;

    public ConfigError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ConfigError " + code + ": " + getMessage();
    }
}
