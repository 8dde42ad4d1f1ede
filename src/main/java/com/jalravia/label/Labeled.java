/*
 * Single-method contract for anything that reports a string label, implemented here by LabelRecord
 * and LabelValue.
 */
package com.jalravia.label;

public interface Labeled {

	public abstract String getLabel();
}
