package app.callback;

import app.base.BaseFunction;

/**
 * 一元的函数
 */
public interface UnaryCallback extends BaseFunction {

  /**
   * Argument and result are untyped Objects; callers must cast results.
   */
  Object apply(Object arg1);
}
