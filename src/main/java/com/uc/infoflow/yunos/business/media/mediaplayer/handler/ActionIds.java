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
}
