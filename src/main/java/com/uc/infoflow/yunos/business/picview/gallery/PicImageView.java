/*
 * An image view that stretches its picture to fill its bounds and shows the same light grey colour
 * for the initial, loading and error states, so only a loaded image changes what is seen. A fade
 * image holder drives the loading, and every drawable set on the view first goes through the
 * current theme's transform.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.channel.widget.download.image.FadeImageHolder;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageHolder;
import com.uc.infoflow.yunos.channel.widget.download.image.StateDrawables;

public final class PicImageView extends ImageView {
	/**
	 * PicDescriptionView uses this holder to size and load its picture.
	 */
	ImageHolder imageController = new FadeImageHolder(this);
	private ThemePackage resources = ThemeManager.getInstance().currentTheme;

	public PicImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
		StateDrawables stateDrawables = new StateDrawables();
		stateDrawables.initialDrawable = new ColorDrawable(this.resources.getColor("default_light_grey"));
		stateDrawables.loadingDrawable = new ColorDrawable(this.resources.getColor("default_light_grey"));
		stateDrawables.errorDrawable = new ColorDrawable(this.resources.getColor("default_light_grey"));
		this.imageController.setStateDrawables(stateDrawables);
	}

	public final void setImageDrawable(Drawable drawable) {
		this.resources.transformDrawable(drawable);
		super.setImageDrawable(drawable);
	}
}
