/*
 * Logging contract; implementations choose where each entry is written.
 */
package app.core;

public interface Logger {

    void logBlank();

    void logObject(Object object);

    void logMessage(String message);

    void logError(String error, Exception exception);

    void logWarning(String message);
}
