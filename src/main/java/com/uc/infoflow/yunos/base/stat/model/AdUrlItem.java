/*
 * Maps one ad URL record onto a Struct with eight numbered fields: url 1, timeStamp 2, counter 3,
 * type 4, styleType 5, play 6, id 7, isAutoPlay 8. writeTo and readFrom must keep these numbers in
 * step, and getInstance exposes a shared instance that AdUrlData passes when reading its list.
 */
package com.uc.infoflow.yunos.base.stat.model;

import com.uc.base.data.struct.Struct;
import com.uc.base.data.struct.StructObject;

public class AdUrlItem extends StructObject {
	protected static final int classId = registerClass(-802440253, AdUrlItem.class);
	private static AdUrlItem instance = new AdUrlItem();

	public int counter;
	public boolean play;
	public boolean isAutoPlay;
	public String id;
	public long timeStamp;
	public int type;
	public int styleType;
	public String url;

	@Override
	protected final Struct createStruct() {
		return new Struct(StructObject.KEEP_FIELD_NAMES ? "InfoFlowAdUrlItem" : "", classId);
	}

	@Override
	protected final boolean writeTo(Struct struct) {
		// url and id are written only when non-null, so a null string leaves its field absent
		// rather than empty.
		if (this.url != null) {
			struct.setString(1, StructObject.KEEP_FIELD_NAMES ? "url" : "", this.url);
		}
		struct.setValue(2, StructObject.KEEP_FIELD_NAMES ? "timeStamp" : "", 1, 9, Long.valueOf(this.timeStamp));
		struct.setInt(3, StructObject.KEEP_FIELD_NAMES ? "counter" : "", this.counter);
		struct.setInt(4, StructObject.KEEP_FIELD_NAMES ? "type" : "", this.type);
		struct.setInt(5, StructObject.KEEP_FIELD_NAMES ? "styleType" : "", this.styleType);
		struct.setBoolean(6, StructObject.KEEP_FIELD_NAMES ? "play" : "", this.play);
		if (this.id != null) {
			struct.setString(7, StructObject.KEEP_FIELD_NAMES ? "id" : "", this.id);
		}
		struct.setBoolean(8, StructObject.KEEP_FIELD_NAMES ? "isAutoPlay" : "", this.isAutoPlay);
		return true;
	}

	@Override
	protected final boolean readFrom(Struct struct) {
		boolean result = true;
		if (struct == null)
		{
			return result;
		}
		// This is the same lookup as in AdUrlData: walk next to the struct whose type equals this
		// classId, or return false if there is none.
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
		// Absent string fields read back as null through the null default, which matches what
		// writeTo omits.
		this.url = struct.getString(1, null);
		this.timeStamp = struct.getLong(2);
		this.counter = struct.getInt(3);
		this.type = struct.getInt(4);
		this.styleType = struct.getInt(5);
		this.play = struct.getBoolean(6);
		this.id = struct.getString(7, null);
		this.isAutoPlay = struct.getBoolean(8);
		return result;
	}

	@Override
	protected final StructObject createInstance(int classId) {
		switch (getId(classId)) {
		case 1:
			if (classId == AdUrlItem.classId) {
				return new AdUrlItem();
			}
		}
		return null;
	}

	/**
	 * Returns the single static instance created when the class loads, not a new object.
	 */
	public static AdUrlItem getInstance() {
		return instance;
	}

	@Override
	public final byte getVersion() {
		return 2;
	}

}
