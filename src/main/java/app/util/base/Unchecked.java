package app.util.base;

final class Unchecked {
  private Unchecked() {}

  /** Casts without a check; the caller vouches for the type. */
  @SuppressWarnings("unchecked")
  static <T> T cast(Object value) {
    return (T) value;
  }
}
