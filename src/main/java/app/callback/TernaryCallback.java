package app.callback;

import app.base.BaseFunction;

/**
 * 三元的函数
 */
public interface TernaryCallback extends BaseFunction {

  /**
   * Three untyped arguments, one untyped result; callers must cast it.
   */
  Object apply(Object arg1, Object arg2, Object arg3);
}
