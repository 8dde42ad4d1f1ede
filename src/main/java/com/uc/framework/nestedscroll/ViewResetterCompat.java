/*
 * Inherits reset unchanged from DefaultViewResetter, through ViewResetterExtended.
 */
package com.uc.framework.nestedscroll;

class ViewResetterCompat extends ViewResetterExtended {

}
