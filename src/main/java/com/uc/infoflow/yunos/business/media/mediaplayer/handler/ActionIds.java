package com.uc.infoflow.yunos.business.media.mediaplayer.handler;

public final class ActionIds {
	/**
	 * Must stay above the constants: static fields initialize in textual order, so a later
	 * declaration would still be null here.
	 */
	private static IdSequence sSequence = new IdSequence();
	
	/**
	 * Values follow declaration order, starting at 0: ACTION_ID_01 is 0, ACTION_ID_22 is 21.
	 */
	public static final int ACTION_ID_01 = sSequence.nextId();
	public static final int ACTION_ID_02 = sSequence.nextId();
	public static final int ACTION_ID_03 = sSequence.nextId();
	public static final int ACTION_ID_04 = sSequence.nextId();
	public static final int ACTION_ID_05 = sSequence.nextId();
	public static final int ACTION_ID_06 = sSequence.nextId();
	public static final int ACTION_ID_07 = sSequence.nextId();
	public static final int ACTION_ID_08 = sSequence.nextId();
	public static final int ACTION_ID_09 = sSequence.nextId();
	public static final int ACTION_ID_10 = sSequence.nextId();
	public static final int ACTION_ID_11 = sSequence.nextId();
	public static final int ACTION_ID_12 = sSequence.nextId();
	public static final int ACTION_ID_13 = sSequence.nextId();
	public static final int ACTION_ID_14 = sSequence.nextId();
	public static final int ACTION_ID_15 = sSequence.nextId();
	public static final int ACTION_ID_16 = sSequence.nextId();
	public static final int ACTION_ID_17 = sSequence.nextId();
	public static final int ACTION_ID_18 = sSequence.nextId();
	public static final int ACTION_ID_19 = sSequence.nextId();
	public static final int ACTION_ID_20 = sSequence.nextId();
	public static final int ACTION_ID_21 = sSequence.nextId();
	public static final int ACTION_ID_22 = sSequence.nextId();
	
	/**
	 * VISIBLE is 22; inserting or reordering any field shifts every later value.
	 */
	public static final int VISIBLE = sSequence.nextId();

	/**
	 * Names of the keys above by what they carry, each pairing the senders and readers of one
	 * event: the single argument of an event or action, a seek's direction and ratio (10003), a
	 * played position and duration (10061), an episode index (10035), an error's code and text
	 * (10013), a full screen or seek end raised by the system rather than a button (10017, 10005),
	 * and the progress handed on to the feed (position, duration, article id).
	 */
	public static final int ARG = ACTION_ID_01;
	public static final int KEY_SHOW_GUIDE = ARG;
	public static final int POSITION = ACTION_ID_02;
	public static final int DURATION = ACTION_ID_03;
	public static final int KEY_SEEK_FORWARD = ACTION_ID_07;
	public static final int KEY_SEEK_PERCENT = ACTION_ID_08;
	public static final int KEY_SEEK_PROGRESS = KEY_SEEK_PERCENT;
	public static final int EPISODE_INDEX = ACTION_ID_10;
	public static final int RESULT_CODE = ACTION_ID_12;
	public static final int ERROR_MESSAGE = ACTION_ID_13;
	public static final int FULL_SCREEN_FLAG = ACTION_ID_18;
	public static final int KEY_SEEK_FLAG = FULL_SCREEN_FLAG;
	public static final int PROGRESS_DURATION = ACTION_ID_20;
	public static final int PROGRESS_POSITION = ACTION_ID_21;
	public static final int ARTICLE_ID = ACTION_ID_22;
}
