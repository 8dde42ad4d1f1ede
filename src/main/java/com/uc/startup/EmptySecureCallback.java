/*
 * A SecureCallback with no members of its own, registered during AppStartup.init.
 */
package com.uc.startup;

import com.uc.base.secure.SecureCallback;

final class EmptySecureCallback
  implements SecureCallback
{
}
