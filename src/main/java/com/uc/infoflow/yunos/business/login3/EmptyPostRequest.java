/*
 * An HttpRequest whose post body is always a new zero-length byte array.
 */
package com.uc.infoflow.yunos.business.login3;

import com.uc.base.net.HttpRequest;

public final class EmptyPostRequest extends HttpRequest
{
  @Override
  public final byte[] getPostData()
  {
    return new byte[0];
  }
}
