/*
 * Load event for one column: message holds the wemedia id and columnId holds the column; the
 * four-argument constructor uses mode 0.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

public final class ColumnLoadRequest extends BaseLoadRequest {

	public String columnId;

	public ColumnLoadRequest(String wemediaId, String columnId, boolean append,
			int reason) {
		this(wemediaId, columnId, append, 0, reason);
	}

	public ColumnLoadRequest(String wemediaId, String columnId, boolean append,
			int mode, int reason) {
		super(wemediaId, append, mode, reason);
		this.columnId = columnId;
	}

}
