package app.download.cancel;

/**
 * Object which allows to cancel a running operation.
 */
public interface Cancelable {

    /**
     * Attempt to cancel the current operation.
     */
    void cancel();
}
