/*
 * Unchecked exception whose message is empty unless one is given.
 */
package analytics;

public final class TrackingException extends RuntimeException {
    public TrackingException() {
        super("");
    }

    public TrackingException(final String msg) {
        super(msg);
    }
}
