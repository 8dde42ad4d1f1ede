/*
 * Adds nothing to DefaultViewResetter, so reset still acts only on Resettable views.
 */
package com.uc.framework.nestedscroll;

class ViewResetterBase extends DefaultViewResetter {

}
