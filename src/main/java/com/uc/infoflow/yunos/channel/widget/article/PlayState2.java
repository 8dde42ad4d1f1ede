/*
 * Defines the integer play states of the video overlay, each a distinct value from 1 to 9.
 * getAllStates hands out a clone of the fixed list, so callers can change their copy without
 * touching the shared array.
 */
package com.uc.infoflow.yunos.channel.widget.article;

public final class PlayState2 {

	// 播放结束
	public static final int STATE_COMPLETE = 8;
	// 出错
	public static final int STATE_ERROR = 7;
	// 隐藏
	public static final int STATE_HIDE = 4;
	// 暂停
	public static final int STATE_PAUSE = 6;
	// 准备播放状态
	public static final int STATE_PREPARE = 5;

	// 还未开始播放
	public static final int STATE_NONE = 1;
	// 正在播放
	public static final int STATE_PLAY = 9;

	// 显示
	public static final int STATE_SHOW = 2;

	// 视频加载中
	public static final int STATE_LOADING = 3;

	private static final int[] ALL_STATES;

	public static int[] getAllStates() {
		return (int[]) ALL_STATES.clone();
	}

	protected PlayState2() {
	}

	static {
		// Ordered by value, from NONE (1) to PLAY (9). StateIndexMap2 sizes its table from this
		// length.
		ALL_STATES = (new int[] { STATE_NONE,
				STATE_SHOW,
				STATE_LOADING,
				STATE_HIDE,
				STATE_PREPARE,
				STATE_PAUSE,
				STATE_ERROR,
				STATE_COMPLETE,
				STATE_PLAY
				});
	}

};
