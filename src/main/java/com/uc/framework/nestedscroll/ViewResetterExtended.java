/*
 * Inherits reset unchanged from ViewResetterBase, which takes it from DefaultViewResetter.
 */
package com.uc.framework.nestedscroll;

class ViewResetterExtended extends ViewResetterBase {


}
