/*
 * Declares a single-method callback that receives one untyped value.
 */
package com.uc.infoflow.yunos.business.channeltab;

public interface Callback {
   void accept(Object value);
}
