/*
 * Stores one place's country, province, city and county names in DataObject's Struct
 * serialization. The three names go in string fields 1 to 3, and the counties go in repeated
 * string field 4. writeTo skips null values, and readFrom restores them as null. DistrictDataBean
 * passes the shared instance from getInstance as the template when it reads its list.
 */
package com.uc.infoflow.yunos.business.weather.model;

import com.uc.base.data.struct.DataObject;
import com.uc.base.data.struct.Struct;

import java.util.ArrayList;
import java.util.Iterator;

public class DistrictInfoBean extends DataObject {

	public String city;
	String country;
	public String province;
	public ArrayList counties = new ArrayList();

	protected static final int classId = registerType(-2072161460, DistrictInfoBean.class);

	private static DistrictInfoBean instance = new DistrictInfoBean();

	@Override
	public final byte getKind() {
		return 2;
	}

	public static DistrictInfoBean getInstance() {
		// Shared, long-lived instance that DistrictDataBean passes to getBean as the template.
		return instance;
	}

	@Override
	protected final Struct createStruct() {
		return new Struct(DataObject.DEBUG ? "DistrictInfoBean" : "", classId);
	}

	@Override
	protected final boolean writeTo(Struct struct) {
		// Null fields are left out, and readFrom's null defaults bring them back as null.
		if (country != null) {
			struct.setString(1, DataObject.DEBUG ? "country" : "", country);
		}
		if (province != null) {
			struct.setString(2, DataObject.DEBUG ? "province" : "", province);
		}
		if (city != null) {
			struct.setString(3, DataObject.DEBUG ? "city" : "", city);
		}
		if (counties != null) {
			Iterator iterator = counties.iterator();
			while (iterator.hasNext()) {
				// Elements must be strings, or the cast throws.
				String county = (String) iterator.next();
				struct.addString(4, DataObject.DEBUG ? "countyList" : "", county);
			}
		}
		return true;
	}

	@Override
	protected final boolean readFrom(Struct struct) {

		if (struct == null) {
			return true;
		}
		// walk the chain until the struct of this type is found
		if ((struct.mType > classId)) {
			// This walk starts only when the head's type number exceeds classId. If no struct in
			// the chain matches, false is returned.
			while ((struct = struct.next) != null) {
				if (struct.mType == classId) {
					break;
				}
			}
			if (struct == null) {
				return false;
			}
		}
		country = struct.getString(1, null);
		province = struct.getString(2, null);
		city = struct.getString(3, null);
		// Counties are rebuilt from the count of field 4, so zero gives an empty list, not null.
		int count = struct.getCount(4);
		counties = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			String county = struct.getStringAt(4, i);
			counties.add(county);
		}
		return true;
	}

	@Override
	protected final DataObject createInstance(int typeId) {
		DataObject object = null;
		// Gives a new bean only for id group 1 with the exact class id; otherwise it returns null.
		switch (getId(typeId)) {
		case 1:
			if (typeId == classId)
				object = new DistrictInfoBean();
			break;
		}
		return object;
	}

}
