/*
 * The filled Optional case: keeps the reference passed in, reports present, and get returns that
 * same reference.
 */
package app.util.base;

/** The Optional that holds a non-null reference. */
final class Present<T> extends Optional<T> {
  private final T reference;

  Present(T reference) {
    this.reference = reference;
  }

  @Override
  public boolean isPresent() {
    return true;
  }

  @Override
  public T get() {
    return reference;
  }
}
