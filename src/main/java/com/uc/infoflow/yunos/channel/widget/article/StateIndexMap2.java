/*
 * Builds a table, indexed by state value minus 1, that maps six play states to the case numbers 1
 * to 6; states not listed keep 0.
 */
package com.uc.infoflow.yunos.channel.widget.article;

final class StateIndexMap2 {
	static final int[] stateIndexMap;

	static {
		// Nine slots, one per state value from 1 to 9; e.g. STATE_ERROR (7) fills slot 6 with 1.
		stateIndexMap = new int[PlayState2.getAllStates().length];
		try {
			// Each entry has its own try, so a NoSuchFieldError for one constant leaves only that
			// slot at 0 and the others still fill.
			stateIndexMap[PlayState2.STATE_ERROR
					- 1] = 1;
		} catch (NoSuchFieldError e) {
			// Do Nothing
		}
		try {
			stateIndexMap[PlayState2.STATE_SHOW
					- 1] = 2;
		} catch (NoSuchFieldError e) {
			// Do Nothing
		}
		try {
			stateIndexMap[PlayState2.STATE_HIDE
					- 1] = 3;
		} catch (NoSuchFieldError e) {
			// Do Nothing
		}
		try {
			stateIndexMap[PlayState2.STATE_PAUSE
					- 1] = 4;
		} catch (NoSuchFieldError e) {
			// Do Nothing
		}
		try {
			stateIndexMap[PlayState2.STATE_COMPLETE
					- 1] = 5;
		} catch (NoSuchFieldError e) {
			// Do Nothing
		}
		try {
			stateIndexMap[PlayState2.STATE_PLAY
					- 1] = 6;
		} catch (NoSuchFieldError e) {
			// Do Nothing
		}
	}
}
