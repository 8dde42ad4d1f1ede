/*
 * Pairs a label with an extra string: the constructor stores its first argument as the label that
 * getLabel returns and its second in the public, writable extra field.
 */
package com.jalravia.label;

public final class LabelValue implements Labeled {

	private String label = null;
	public String extra = null;

	public LabelValue(String hashname, String extra) {
		this.label = hashname;
		this.extra = extra;
	}

	@Override
	public final String getLabel() {
		return this.label;
	}
}
