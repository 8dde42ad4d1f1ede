/*
 * Implements Labeled over a private label field, which getLabel returns unchanged, next to a
 * public extra string.
 */
package com.jalravia.label;

public final class LabelRecord implements Labeled {

	private String label = null;
	public  String extra = null;

	@Override
	public final String getLabel() {
		return this.label;
	}
}
