/*
 * Plain holder for a list of districts whose element type is unchecked.
 */
package com.uc.infoflow.yunos.business.weather.model;

import java.util.ArrayList;

public final class DistrictList {
	public ArrayList districts = new ArrayList();

}
