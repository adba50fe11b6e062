package app.source;

/**
 * A value of a known type that also reports its size.
 */
public interface SizedValueSource {
  void reset();

  /**
   * Raw Class type, so callers must cast the result of get() themselves.
   */
  Class getType();

  Object get();

  int getSize();
}
