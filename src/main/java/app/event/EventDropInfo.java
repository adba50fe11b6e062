package app.event;

import com.google.firebase.encoders.proto.ProtoEnum;

/**
 * Holds the time and reason of a dropped event.
 */
public final class EventDropInfo {
  private final long timestamp;
  private final DropReason reason;

  /**
   * Built with the builder defaults: timestamp 0 and REASON_UNKNOWN.
   */
  private static final EventDropInfo DEFAULT = new EventDropInfoBuilder().build();

  /** Reasons why an event could be dropped, see {@link #getReason()}. */
  public enum DropReason implements ProtoEnum {
    /**
     * The number of each value comes from its constructor argument, not its ordinal, so reordering
     * values leaves getNumber unchanged; keep codes unique.
     */
    REASON_UNKNOWN(0),

    MESSAGE_TOO_OLD(1),

    CACHE_FULL(2),

    PAYLOAD_TOO_BIG(3),

    MAX_RETRIES_REACHED(4),

    INVALID_PAYLOD(5),

    SERVER_ERROR(6);

    private final int code;

    DropReason(int val) {
      this.code = val;
    }

    /* returns: integer value of the enum value */
    @Override
    public int getNumber() {
      return code;
    }
  }

  /* Constructor for the {@link EventDropInfo} containing the timestamp and {@link DropReason} */
  EventDropInfo(long timestamp, DropReason reason) {
    this.timestamp = timestamp;
    this.reason = reason;
  }

  /* Returns a {@link EventDropInfoBuilder} for {@link EventDropInfo}  */
  public static EventDropInfoBuilder builder() {
    return new EventDropInfoBuilder();
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public DropReason getReason() {
    return this.reason;
  }

  /**
   * Class used to build an {@link EventDropInfo}.
   *
   * @see #builder()
   */
  public static final class EventDropInfoBuilder {
    /**
     * Used when a setter is never called: timestamp 0 and REASON_UNKNOWN.
     */
    private long timestamp = 0;
    private DropReason reason = DropReason.REASON_UNKNOWN;

    /* Constructor for the builder. */
    EventDropInfoBuilder() {}

    /**
     * This builds the {@link EventDropInfo} from the Builder.
     *
     * @return an instance of EventDropInfo built from {@link EventDropInfoBuilder}
     */
    public EventDropInfo build() {
      return new EventDropInfo(timestamp, reason);
    }

    /**
     * Setters return this so calls can be chained before build().
     */
    public EventDropInfoBuilder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    /**
     * No null check; a null reason is stored and returned by getReason().
     */
    public EventDropInfoBuilder setReason(DropReason reason) {
      this.reason = reason;
      return this;
    }
  }
}
