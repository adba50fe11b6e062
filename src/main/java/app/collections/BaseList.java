/*
 * Adapts a subclass's getSize and get into a java.util.List; size() is final, so the count always
 * comes from getSize.
 */
package app.collections;

import java.util.AbstractList;

/**
 * Read-only list over an indexed source: a subclass gives getSize() and get(int).
 */
public abstract class BaseList<E> extends AbstractList<E> {
    public static final Companion Companion = new Companion();

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    public static final class Companion {
        private Companion() {
        }

        public void checkElementIndex(int index, int size) {
            // Valid indexes run from 0 to size - 1: index 3 with size 3 throws "index: 3, size:
            // 3".
            if (index < 0 || index >= size) {
                throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
            }
        }
    }
}
