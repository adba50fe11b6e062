package app.model;

import java.io.Serializable;
import java.util.UUID;

/**
 * A base class carrying random identifiers.
 */
public abstract class IdentifiedBase implements Serializable {

    /**
     * ID.
     */
    private final int randomId;

    /**
     * Random value.
     */
    private long randomSeed;

    public IdentifiedBase() {
        this.randomId = UUID.randomUUID().hashCode();
        // hashCode() yields an int, so this long only ever holds values in the int range.
        this.randomSeed = UUID.randomUUID().hashCode();
    }
}
