package app.callback;

import app.base.BaseFunction;

/**
 * 二元的函数
 */
public interface BinaryCallback extends BaseFunction {

  /**
   * Two untyped arguments, one untyped result; callers must cast it.
   */
  Object apply(Object arg1, Object arg2);
}
