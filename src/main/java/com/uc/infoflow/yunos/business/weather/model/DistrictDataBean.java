/*
 * Stores a list of DistrictInfoBean entries in DataObject's Struct serialization. writeTo adds
 * each entry as a bean under field 1. readFrom finds the struct with this class's type id and
 * rebuilds the list, using DistrictInfoBean's shared instance as the template for each bean. Field
 * names are given only when DataObject.DEBUG is set.
 */
package com.uc.infoflow.yunos.business.weather.model;

import com.uc.base.data.struct.DataObject;
import com.uc.base.data.struct.Struct;

import java.util.ArrayList;
import java.util.Iterator;

public class DistrictDataBean extends DataObject {

	public ArrayList districtInfos = new ArrayList();

	/**
	 * Type id returned by registerType; readFrom and createInstance match structs against it.
	 */
	protected static final int classId = registerType(-461045688, DistrictDataBean.class);

	private static DistrictDataBean instance = new DistrictDataBean();

	@Override
	public final byte getKind() {
		return 2;
	}

	@Override
	protected final Struct createStruct() {
		return new Struct(DataObject.DEBUG ? "DistrictDataBean" : "", classId);
	}

	@Override
	protected final boolean writeTo(Struct struct) {
		if (districtInfos != null) {
			Iterator iterator = districtInfos.iterator();
			while (iterator.hasNext()) {
				// Every element must be a DistrictInfoBean, or the cast throws.
				DistrictInfoBean info = (DistrictInfoBean) iterator.next();
				struct.addBean(1, DataObject.DEBUG ? "infoList" : "", info);
			}
		}
		return true;
	}

	@Override
	protected final boolean readFrom(Struct struct) {
		if (struct == null)
			return true;
		// walk the chain until the struct of this type is found
		if ((struct.mType > classId)) {
			// The search runs only when the head's type number is greater than classId; otherwise
			// the head is read directly.
			while ((struct = struct.next) != null) {
				if (struct.mType == classId) {
					break;
				}
			}
			if (struct == null) {
				return false;
			}
		}
		int count = 0;
		count = struct.getCount(1);
		// Replaces any previous list, so a count of zero leaves an empty list.
		districtInfos = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			DistrictInfoBean info = (DistrictInfoBean) struct.getBean(1, i,
					DistrictInfoBean.getInstance());

			districtInfos.add(info);
		}
		return true;
	}

	@Override
	protected final DataObject createInstance(int typeId) {
		DataObject object = null;
		// Gives a new bean only when getId maps typeId to 1 and typeId equals classId; any other
		// id gives null.
		switch (getId(typeId)) {
		case 1:
			if (typeId == classId)
				object = new DistrictDataBean();
			break;
		}
		return object;
	}

}
