/*
 * Keeps a list of ids persisted in settings as one comma-joined string: the constructor splits the
 * stored value and drops empty pieces, and saveIds writes each id followed by a comma.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.base.util.text.StringUtils;
import com.uc.config.SettingsModel;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionStore {

	public List ids;

	public SubscriptionStore() {
		ids = new ArrayList();
		loadIds(SettingsModel.getStringValue(""));
	}

	private void loadIds(String raw) {
		String[] split = raw.split(",");
		for (String id : split) {
			if (!StringUtils.isEmpty(id)) {
				ids.add(id);
			}
		}
	}

	public final void saveIds() {
		StringBuilder builder = new StringBuilder();
		for (String id : (List<String>) ids) {
			builder.append(id);
			builder.append(",");
		}
		SettingsModel.setStringValue("", builder.toString());
	}

}
