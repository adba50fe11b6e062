/*
 * Kotlin-compatible function interface taking one untyped argument.
 */
package app.callback;

import kotlin.Function;

/**
 * 一元的函数
 */
public interface UnaryCallback extends Function {

  Object apply(Object arg1);
}
