/*
 * Serializes a list of AdUrlItem entries to and from a Struct, storing each item under field 1 as
 * a repeated nested struct; writeTo and readFrom mirror each other.
 */
package com.uc.infoflow.yunos.base.stat.model;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

import java.util.ArrayList;
import java.util.Iterator;

public class AdUrlData extends StructObject {
	protected static final int classId = registerClass(-802607014, AdUrlData.class);
	private static AdUrlData instance = new AdUrlData();
	public ArrayList urlItems = new ArrayList();

	@Override
	protected final Struct createStruct() {
		return new Struct(StructObject.KEEP_FIELD_NAMES ? "InfoFlowAdUrlData" : "", classId);
	}

	@Override
	protected final boolean writeTo(Struct struct) {
		if (urlItems != null) {
			Iterator iter = urlItems.iterator();
			while (iter.hasNext()) {
				AdUrlItem value = (AdUrlItem) iter.next();
				// Each element is cast to AdUrlItem, so any other element type throws
				// ClassCastException; a null list writes no field 1 at all.
				struct.addStruct(1, StructObject.KEEP_FIELD_NAMES ? "urlItems" : "", value);
			}
		}
		return true;
	}

	@Override
	protected final boolean readFrom(Struct struct) {
		boolean result = true;
		// A null struct counts as success and leaves urlItems as it was.
		if (struct == null)
		{
			return result;
		}
		// When the struct's type is above this classId, its next chain is walked to the first
		// struct with exactly this classId; if there is none, false is returned and urlItems is
		// left untouched.
		if (struct.mType > classId) {
			struct = struct.next;
			while (struct != null) {
				if (struct.mType == classId) {
					break;
				}
				struct = struct.next;
			}
			if (struct == null) {
				return false;
			}
		}
		int urlItemsSize = struct.getArraySize(1);
		urlItems = new ArrayList(urlItemsSize);
		for (int i=0; i<urlItemsSize; ++i) {
			AdUrlItem value = (AdUrlItem) struct.getStructAt(1, i, AdUrlItem.getInstance());
			urlItems.add(value);
		}
		return result;
	}

	@Override
	protected final StructObject createInstance(int classId) {
		switch (getId(classId)) {
		case 1:
			if (classId == AdUrlData.classId) {
				return new AdUrlData();
			}
		}
		return null;
	}

	@Override
	public final byte getVersion() {
		return 2;
	}

}
