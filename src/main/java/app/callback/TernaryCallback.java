/*
 * Kotlin-compatible function interface taking three untyped arguments.
 */
package app.callback;

import kotlin.Function;

/**
 * 三元的函数
 */
public interface TernaryCallback extends Function {

  Object apply(Object arg1, Object arg2, Object arg3);
}
