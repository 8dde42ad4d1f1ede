/*
 * A titled group of images whose list starts out empty.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import java.util.ArrayList;
import java.util.List;

public final class ImageGroup {
	String title;
	List images = new ArrayList();
}
