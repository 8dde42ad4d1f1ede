/*
 * An image entry whose identity is its url alone: equals and hashCode ignore size, type and
 * description.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

public final class ImageItem {
	public String description;
	int height;
	String type;
	public String url;
	int width;

	/**
	 * Two items whose urls are both null count as equal, and hashCode returns 0 for each of them.
	 */
	public final boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			if (obj == null) {
				result = false;
			} else if (getClass() != obj.getClass()) {
				result = false;
			} else {
				ImageItem item = (ImageItem) obj;
				if (this.url == null) {
					if (item.url != null) {
						result = false;
					}
				} else if (!this.url.equals(item.url)) {
					result = false;
				}
			}
		}
		return result;
	}
	
	public final int hashCode() {
		return this.url != null ? this.url.hashCode() : 0;
	}
}
