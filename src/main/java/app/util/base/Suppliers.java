package app.util.base;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import java.io.Serializable;
import java.util.Objects;

public abstract class Suppliers {
  public static <T> Supplier<T> memoize(Supplier<T> delegate) {
    // Suppliers that already memoize are returned as they are, so memoizing twice never adds a
    // second cache layer. A Serializable delegate gets the serializable variant.
    return (delegate instanceof Memoizer || delegate instanceof SerializableMemoizer)
        ? delegate
        : (delegate instanceof Serializable
            ? new SerializableMemoizer<>(delegate)
            : new Memoizer<>(delegate));
  }


  /**
   * Returns a supplier which always provides {@code instance}.
   *
   */
  public static <T> Supplier<T> ofInstance(T instance) {
    return new InstanceSupplier<>(instance);
  }

  /** @see #ofInstance */
  private static class InstanceSupplier<T> implements Supplier<T>, Serializable {
    final T instance;

    InstanceSupplier(T instance) {
      this.instance = instance;
    }

    @Override
    public T get() {
      return instance;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof InstanceSupplier) {
        InstanceSupplier<?> that = (InstanceSupplier<?>) obj;
        return Objects.equals(this.instance, that.instance);
      }
      return false;
    }

    @Override
    public int hashCode() {
      return Objects.hash(instance);
    }

    @Override
    public String toString() {
      return "Suppliers.ofInstance(" + instance + ")";
    }
  }

  static class Memoizer<T> implements Supplier<T> {

    volatile Supplier<T> delegate;
    /**
     * initialized, not value, marks completion, so a null result is cached like any other value.
     */
    volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    T value;

    Memoizer(Supplier<T> delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public T get() {
      // A 2-field variant of Double Checked Locking.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            // delegate is cleared after the first call, but it is only read here while initialized
            // is false under the lock.
            T t = Objects.requireNonNull(delegate).get();
            value = t;
            // Must be set after value. Reversing the order could let another thread see
            // initialized and return a value not yet stored.
            initialized = true;
            // Release the delegate to GC.
            delegate = null;
            return t;
          }
        }
      }
      return value;
    }

    @Override
    public String toString() {
      Object delegate = this.delegate;
      // A null delegate means get() has already run, so the cached value is shown instead.
      if (delegate == null) {
        delegate = "<supplier that returned " + value + ">";
      }
      return "Suppliers.memoize(" + delegate + ")";
    }
  }

  /** Variant of {@code Memoizer} that is serializable when {@code delegate} is. */
  static class SerializableMemoizer<T> implements Supplier<T>, Serializable {

    final Supplier<T> delegate;
    /**
     * transient, so a deserialized copy starts uninitialized and calls delegate again on its first
     * get().
     */
    transient volatile boolean initialized;
    // "value" does not need to be volatile; visibility piggy-backs
    // on volatile read of "initialized".
    transient T value;

    SerializableMemoizer(Supplier<T> delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    public T get() {
      // A 2-field variant of Double Checked Locking.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            T t = delegate.get();
            value = t;
            initialized = true;
            return t;
          }
        }
      }
      return value;
    }

    @Override
    public String toString() {
      Object delegate = this.delegate;
      if (initialized) {
        delegate = "<supplier that returned " + value + ">";
      }
      return "Suppliers.memoize(" + delegate + ")";
    }
  }
}
