/*
 * Lists the update lifecycle states persisted by UpdateStore. parseStatus maps null, empty or
 * unrecognised names to IDLE instead of throwing.
 */
package app.update;

public enum UpdateStatus {
    IDLE,
    AVAILABLE,
    DOWNLOADING,
    DOWNLOADED,
    INSTALLING,
    FAILED;

    public static UpdateStatus parseStatus(String value) {
        if (value == null || value.isEmpty()) {
            return IDLE;
        }
        try {
            return UpdateStatus.valueOf(value);
        } catch (IllegalArgumentException e) {
            return IDLE;
        }
    }
}
