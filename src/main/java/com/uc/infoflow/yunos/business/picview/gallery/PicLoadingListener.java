/*
 * Reports the download of one image to the tab it belongs to, keyed by the index it was created
 * with. On start it hides any error view. If the first image is already cached on disk, it hides
 * the whole tab; otherwise it shows a spinning loading view. On completion or failure it undoes
 * that state and shows the bitmap or an error, but only while the tab still shows the same index
 * and has no drawable. A bitmap arriving too late is recycled.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.uc.infoflow.yunos.business.picview.PicViewBitmapTab;
import com.uc.infoflow.yunos.business.picview.PicViewLoading;
import com.uc.infoflow.yunos.business.picview.PicViewTab;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.style.ImageLoadCallback;

import java.io.File;

final class PicLoadingListener implements ImageLoadCallback {
	final int position;
	final PicImageLoader loader;
	final PicViewTab view;
	private long startTime;
	/**
	 * True when onLoadingStarted hid the whole tab for a cached first image; completion and
	 * failure then make the tab visible again instead of hiding the loading view.
	 */
	private boolean fromCache;

	PicLoadingListener(PicImageLoader picImageLoader, PicViewTab picViewTab, int index) {
		this.loader = picImageLoader;
		this.view = picViewTab;
		this.position = index;
		this.fromCache = false;
	}

	public final void onLoadingStarted(String message) {
		if (this.view.errorView != null) {
			this.view.errorView.setVisibility(View.GONE);
			this.view.imageView.setVisibility(View.VISIBLE);
		}
		this.startTime = System.currentTimeMillis();
		this.fromCache = false;
		ImageCache.getInstance();
		File file = ImageCache.getCacheFile(message, false);
		if (this.position == 0 && file != null && file.exists()) {
			this.fromCache = true;
			this.view.setVisibility(View.INVISIBLE);
			return;
		}
		// Built once per tab: a tab that already has a loading view keeps it as it is.
		if (this.view.loadingView == null) {
			this.view.loadingView = new PicViewLoading(this.view.getContext(), this.view.host);
			this.view.addView(this.view.loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			PicViewLoading loading = this.view.loadingView;
			if (loading.rotateAnimation == null) {
				// A pivot at half its own size turns it around its own center, one turn
				// per 700 ms, repeating forever.
				loading.rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				loading.rotateAnimation.setDuration(700);
				loading.rotateAnimation.setRepeatCount(Animation.INFINITE);
				loading.rotateAnimation.setInterpolator(new LinearInterpolator());
				loading.loadingImage.setVisibility(View.VISIBLE);
				loading.loadingImage.startAnimation(loading.rotateAnimation);
			}
			this.view.imageView.setVisibility(View.INVISIBLE);
		}
	}

	public final void onLoadingFailed(String message, FailReason failReason) {
		// Applied only while the tab still shows this index and has no image, so stale or
		// duplicate failures are ignored. Reason NETWORK_DENIED gets showError(false), every other reason
		// showError(true).
		if (this.view.position == this.position && !hasImage()) {
			if (this.fromCache) {
				this.view.setVisibility(View.VISIBLE);
			} else {
				this.view.hideLoading();
			}
			if (failReason.getType() == FailType.NETWORK_DENIED) {
				this.view.showError(false);
			} else {
				this.view.showError(true);
			}
		}
	}

	public final void onLoadingCancelled(String message) {
	}

	public final void onLoadingComplete(String message, Bitmap bitmap) {
		// Same guard as on failure: the index must match and the image view must be empty.
		if (this.view.position == this.position && !hasImage()) {
			if (this.fromCache) {
				this.view.setVisibility(View.VISIBLE);
			} else {
				this.view.hideLoading();
			}
			this.view.setImage(new PicViewBitmapTab(bitmap, message));
			// Only the first image fades in, from 0.1 to full opacity over 200 ms.
			if (this.position == 0) {
				Animation animation = new AlphaAnimation(0.1f, 1.0f);
				animation.setDuration(200);
				this.view.setAnimation(animation);
			}
		} else if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Any drawable on the tab's image view counts, whatever its source.
	 */
	private boolean hasImage() {
		return this.view.imageView.getDrawable() != null;
	}
}
