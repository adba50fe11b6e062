/*
 * Kotlin-compatible function interface taking two untyped arguments.
 */
package app.callback;

import kotlin.Function;

/**
 * 二元的函数
 */
public interface BinaryCallback extends Function {

  Object apply(Object arg1, Object arg2);
}
