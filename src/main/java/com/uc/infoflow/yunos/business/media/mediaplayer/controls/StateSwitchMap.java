/*
 * Table that maps each PanelState constant's ordinal to a small case number: None to 1, PlayList
 * to 2, and every other ordinal left at 0. It is sized from PanelState.values(), so each ordinal
 * is a valid index. Each assignment is wrapped so that a constant missing at runtime leaves its
 * entry at 0.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;

final class StateSwitchMap {
	static final int[] $SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$control$model$PanelType = new int[PanelState.values().length];
	static {
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$control$model$PanelType[PanelState.None.ordinal()] = 1;
		} catch ( NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$uc$infoflow$yunos$business$media$mediaplayer$control$model$PanelType[PanelState.PlayList.ordinal()] = 2;
		} catch ( NoSuchFieldError localNoSuchFieldError2) {
		}
	}
}
