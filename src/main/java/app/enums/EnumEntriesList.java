/*
 * Exposes an enum constants array as an immutable list that finds elements by ordinal instead of
 * scanning. A lookup checks that the slot at the element's ordinal holds that exact constant. A
 * constant from another enum, or one whose slot holds something else, is therefore reported as
 * absent.
 */
package app.enums;

import app.collections.BaseList;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

final class EnumEntriesList<T extends Enum<T>> extends BaseList<T> implements EnumEntries<T>, Serializable {
    private final T[] entries;

    public EnumEntriesList(T[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof Enum ? indexOfEnum((T) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof Enum ? lastIndexOfEnum((T) obj) : -1;
    }

    @Override
    public final boolean contains(Object obj) {
        return obj instanceof Enum && containsEnum((T) obj);
    }

    public boolean containsEnum(T t) {
        Intrinsics.checkNotNullParameter(t, "element");
        return ArraysKt.getOrNull(this.entries, t.ordinal()) == t;
    }

    @Override
    public T get(int i) {
        BaseList.Companion.checkElementIndex(i, this.entries.length);
        return this.entries[i];
    }

    public int indexOfEnum(T t) {
        Intrinsics.checkNotNullParameter(t, "element");
        int ordinal = t.ordinal();
        // For an array in declaration order, indexOf of the third constant reads slot 2, finds it
        // there, and returns 2.
        return ArraysKt.getOrNull(this.entries, ordinal) != t ? -1 : ordinal;
    }

    public int lastIndexOfEnum(T t) {
        Intrinsics.checkNotNullParameter(t, "element");
        // Only the slot at the ordinal is checked, so the first and last index are the same.
        return indexOf(t);
    }
}
