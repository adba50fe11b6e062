/*
 * Builds debug strings of the form ClassName{v1, v2}. toStringHelper takes the simple class name
 * of an object, add appends values to a singly linked list in call order, and toString walks that
 * list, skipping null or empty values when the matching flag is set and printing arrays by their
 * contents.
 */
package app.util.base;

import com.google.common.base.Preconditions;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/** Static utility methods pertaining to {@code Object} methods. */
public abstract class ObjectDescriber {

  public static ToStringHelper toStringHelper(Object self) {
    // Only the simple name is kept, e.g. "Foo" rather than a package-qualified name; self must not
    // be null.
    return new ToStringHelper(self.getClass().getSimpleName());
  }

  /** Builds a {@code ClassName{value, value}} string from the values added in order. */
  public static final class ToStringHelper {
    private final String className;
    /**
     * Sentinel node that holds no value; real entries start at head.next, so appending never needs
     * a special first case.
     */
    private final ValueNode head = new ValueNode();
    private ValueNode tail = head;
    private boolean omitNullValues = false;
    private boolean omitEmptyValues = false;

    private static class ValueNode {
      String name;
      Object value;
      ValueNode next;
    }

    /**
     * Links a new node after tail and moves tail to it, keeping insertion order at constant cost.
     */
    private ValueNode addHolder() {
      ValueNode valueNode = new ValueNode();
      tail.next = valueNode;
      tail = valueNode;
      return valueNode;
    }

    private ToStringHelper addValue(Object value) {
      ValueNode valueNode = addHolder();
      valueNode.value = value;
      return this;
    }

    public ToStringHelper add(Object value) {
      return addValue(value);
    }

    private ToStringHelper(String className) {
      this.className = Preconditions.checkNotNull(className);
    }

    /**
     * Empty means a zero-length CharSequence, an empty Collection or Map, an absent Optional or a
     * zero-length array; any other object counts as non-empty. Only called with non-null values.
     */
    private static boolean isEmpty(Object obj) {
      if (obj instanceof CharSequence) {
        CharSequence s = (CharSequence) obj;
        return s.length() == 0;
      } else if (obj instanceof Collection) {
        return ((Collection<?>) obj).isEmpty();
      } else if (obj instanceof Map) {
        return ((Map<?, ?>) obj).isEmpty();
      } else if (obj instanceof Optional) {
        return !((Optional<?>) obj).isPresent();
      } else if (obj.getClass().isArray()) {
        return Array.getLength(obj) == 0;
      }
      return false;
    }
    /** Returns the class name followed by the added values in braces. */
    @Override
    public String toString() {
      boolean omitNullValuesSnapshot = omitNullValues;
      boolean omitEmptyValuesSnapshot = omitEmptyValues;
      StringBuilder builder = new StringBuilder(32);
      builder.append(className).append('{');
      String separator = "";
      for (ValueNode valueNode = head.next;
          valueNode != null;
          valueNode = valueNode.next) {
        Object value = valueNode.value;
        // Null values are tested against the null flag only, non-null ones against the empty flag.
        if (value == null
            ? omitNullValuesSnapshot
            : omitEmptyValuesSnapshot && isEmpty(value)) {
          continue;
        }
        builder.append(separator);
        // The separator starts empty and becomes ", " after the first printed value, so skipped
        // values leave no stray commas.
        separator = ", ";
        if (valueNode.name != null) {
          builder.append(valueNode.name).append('=');
        }
        if (value != null && value.getClass().isArray()) {
          // Wrapping the array in a one-element Object[] lets deepToString handle primitive and
          // nested arrays alike; e.g. int[]{2, 3} gives "[[2, 3]]", and the slice drops the outer
          // brackets to leave "[2, 3]".
          Object[] objectArray = {value};
          String arrayString = Arrays.deepToString(objectArray);
          builder.append(arrayString, 1, arrayString.length() - 1);
        } else {
          // A null value prints as "null".
          builder.append(value);
        }
      }
      return builder.append('}').toString();
    }
  }
}
