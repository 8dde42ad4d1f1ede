/*
 * Shows an image filling the view, with a caption strip over its bottom edge in white text on
 * grey, at most two lines ending in an ellipsis. The image url is only stored until the view first
 * gets a nonzero size. The image is then sized to the view and loaded once. The loaded flag blocks
 * any later load, even after a new url or size change.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class PicDescriptionView extends FrameLayout {
	private boolean loaded;
	private PicImageView imageView;
	private TextView descriptionView;
	private ThemePackage resources = ThemeManager.getInstance().currentTheme;
	/**
	 * Holds the image url passed to setDescription, not the caption text.
	 */
	private String description;

	public PicDescriptionView(Context context) {
		super(context);
		this.imageView = new PicImageView(context);
		addView(this.imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		int description_height = (int) ThemePackage.getDimension(R.dimen.infoflow_gallery_recommend_desc_h);
		int description_padding = (int) ThemePackage.getDimension(R.dimen.infoflow_gallery_recommend_desc_padding);
		this.descriptionView = new TextView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, description_height);
		// Pins the caption strip to the bottom
		// edge.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		this.descriptionView.setPadding(description_padding, 0, description_padding, 0);
		this.descriptionView.setGravity(Gravity.CENTER_VERTICAL);
		this.descriptionView.setBackgroundColor(this.resources.getColor("default_grey"));
		// The dimension is used as raw pixels with no second
		// scaling.
		this.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.infoflow_gallery_recommend_text_size));
		this.descriptionView.setTextColor(this.resources.getColor("default_white"));
		this.descriptionView.setMaxLines(2);
		this.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		this.descriptionView.setLineSpacing(ThemePackage.getDimension(R.dimen.infoflow_gallery_description_space), 1.0f);
		addView(this.descriptionView, layoutParams);
	}

	/**
	 * Only the caption changes at once; if the first load has already run, the new url is stored
	 * but not loaded.
	 */
	public final void setDescription(String description, String url) {
		this.descriptionView.setText(description);
		this.description = url;
	}

	/**
	 * Width and height must both be positive and a url must be set; for example a first pass at
	 * 0x0 loads nothing, and a later change to 720x400 loads the image at that size.
	 */
	protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		if (!this.loaded && width > 0 && height > 0 && !StringUtils.isEmpty(this.description)) {
			PicImageView imageView = this.imageView;
			imageView.imageController.setImageSize(width, height);
			imageView.imageController.loadUrl(this.description, 2);
			this.loaded = true;
		}
	}
}
