/*
 * The empty Optional case: one shared instance, cast to whatever element type is asked for,
 * reports not present and throws IllegalStateException on get.
 */
package app.util.base;

/** The Optional that holds nothing; one shared instance. */
final class Absent<T> extends Optional<T> {
  private static final Absent<Object> INSTANCE = new Absent<>();

  @SuppressWarnings("unchecked")
  static <T> Optional<T> instance() {
    return (Optional<T>) INSTANCE;
  }

  private Absent() {}

  @Override
  public boolean isPresent() {
    return false;
  }

  @Override
  public T get() {
    throw new IllegalStateException("Optional.get() called on an absent value");
  }
}
