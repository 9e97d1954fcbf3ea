package app.push;

/**
 * Runs the task, reports any throwable to onError and always calls onFinally.
 */
public abstract class ErrorHandlingTask implements Runnable {
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable ex) {
            onError(ex);
        } finally {
            onFinally();
        }
    }

    protected abstract void execute();

    protected abstract void onError(Throwable ex);

    protected abstract void onFinally();
}
