/*
 * Plain node with a code, a name and a list of children.
 */
package com.uc.infoflow.yunos.business.weather.model;

import java.util.ArrayList;

public final class Region2
{
  public String code;
  public String mName;
  public ArrayList children = new ArrayList();

  Region2() {}
}
