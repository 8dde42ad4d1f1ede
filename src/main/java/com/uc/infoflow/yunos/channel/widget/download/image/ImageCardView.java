/*
 * A card image frame: a FrameLayout stacking the image view, a corner media badge, a corner text
 * label and, when built with overlayFlag false, a full-size overlay on top. Loading, sizing and
 * placeholders go through a FadeImageHolder that wraps the image view; this view forwards calls to
 * it under several names and registers itself as its shown listener. applyTheme builds light-grey
 * placeholders and passes them through setStateDrawables, which also refreshes which badge
 * propertyType shows. With setCircleCrop on, dispatchDraw clips all children to a centered circle.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.image.view.CardImageView;
import com.uc.infoflow.yunos.R;
import com.uc.sdk.core.data.model.item.PropertyType;

public class ImageCardView extends FrameLayout implements DrawableShownListener {
    /**
     * True means no overlayView is made; the overlay exists exactly when this is false.
     */
    private boolean hasOverlay;
    private ImageView mediaIcon;
    private TextView propertyText;
    private ImageView overlayView;
    /**
     * Chooses which of mediaIcon and propertyText updatePropertyViews shows.
     */
    private int propertyType;
    public ImageHolder imageHolder;
    private boolean circleCrop;

    public ImageCardView(Context context, ImageView imageView, boolean overlayFlag) {
        super(context);
        hasOverlay = overlayFlag;
        imageHolder = new FadeImageHolder(imageView);
        // onDrawableShown below is the hook the holder calls after each loaded image is shown;
        // here it does nothing.
        imageHolder.setShownListener(this);
        int imageWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_width);
        int imageHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_small_image_height);
        // Default decode size; setImageSize replaces it before a later load.
        imageHolder.setImageSize(imageWidth, imageHeight);
        if (imageHolder.getImageView() != null) {
            // CENTER_CROP fills the frame; setScaleType can change it later.
            imageHolder.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
            addView(imageHolder.getImageView(), layoutParams);
        }
        mediaIcon = new ImageView(context);
        mediaIcon.setVisibility(GONE);
        // Pins the badge to the corner.
        android.widget.FrameLayout.LayoutParams iconParams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        iconParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_property_image_margin);
        iconParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_property_image_margin);
        addView(mediaIcon, iconParams);
        propertyText = new TextView(context);
        propertyText.setVisibility(GONE);
        // A fixed-size box with one ellipsized, centered line.
        propertyText.setMaxLines(1);
        propertyText.setEllipsize(TextUtils.TruncateAt.END);
        propertyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.infoflow_property_text_size));
        int textHeight = (int) ResourceUtil.getDimension(R.dimen.infoflow_property_text_height);
        int textWidth = (int) ResourceUtil.getDimension(R.dimen.infoflow_property_text_width);
        android.widget.FrameLayout.LayoutParams textParams = new android.widget.FrameLayout.LayoutParams(textWidth, textHeight, Gravity.BOTTOM | Gravity.RIGHT);
        textParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_property_text_margin);
        textParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_property_text_margin);
        propertyText.setText(ResourceUtil.getString(R.string.infoflow_property_image_text));
        propertyText.setGravity(Gravity.CENTER);
        addView(propertyText, textParams);
        // Children are drawn in the order they are added, so the overlay added last covers the
        // image and both badges.
        if (!hasOverlay) {
            overlayView = new ImageView(context);
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
            addView(overlayView, overlayParams);
        }
    }

    public ImageCardView(Context context) {
        this(context, true);
    }

    public ImageCardView(Context context, boolean imageOption) {
        // Wraps a new CardImageView and passes overlayFlag false, so this and the one-argument
        // form always create the overlay.
        this(context, new CardImageView(context, imageOption), false);
    }

    public void applyTheme() {
        propertyText.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        propertyText.setTextColor(ThemeManager.getInstance().theme.getColor("default_white"));
        // Fresh ColorDrawables on each call, all three in the theme's light grey.
        StateDrawables stateDrawables = new StateDrawables();
        stateDrawables.initialDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        stateDrawables.loadingDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        stateDrawables.errorDrawable = new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_light_grey"));
        setStateDrawables(stateDrawables);
    }

    public final void setStateDrawables(StateDrawables stateDrawables) {
        // Guarded like the constructor, because overlayView is null when hasOverlay is true.
        if (!hasOverlay) {
            overlayView.setImageDrawable(new ColorDrawable(ThemeManager.getInstance().theme.getColor("transparent")));
        }
        // Refreshes the badges before the holder redraws the current state's placeholder.
        updatePropertyViews();
        imageHolder.setStateDrawables(stateDrawables);
    }

    public final void setPropertyType(int type) {
        propertyType = type;
        updatePropertyViews();
    }

    private void updatePropertyViews() {
        // Both badges start hidden; IMAGE shows the text label, AUDIO and VIDEO show the icon with
        // their own drawable, and any other type leaves both hidden.
        mediaIcon.setVisibility(GONE);
        propertyText.setVisibility(GONE);
        if (PropertyType.IMAGE == propertyType) {
            propertyText.setVisibility(VISIBLE);
        } else if (PropertyType.AUDIO == propertyType) {
            mediaIcon.setVisibility(VISIBLE);
            mediaIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_property_audio.png"));
        } else if (PropertyType.VIDEO == propertyType) {
            mediaIcon.setVisibility(VISIBLE);
            mediaIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_property_video.png"));
        }
    }

    public void loadUrlDefault(String url) {
        // Source 1, the same value the holder's loadUrlDefault uses.
        loadUrl(url, 1);
    }

    /** loadUrl under the name the special card uses. */
    public final void loadImage(String url, int source) {
        loadUrl(url, source);
    }

    /** A round image (an avatar) or the plain rectangle. */
    public final void setCircleCrop(boolean circle) {
        circleCrop = circle;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without the crop, or before layout has given a size, drawing is left to the base class.
        if (!circleCrop || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        Path clip = new Path();
        // Radius is half the shorter side: a 200x120 view clips to a circle of radius 60 centred
        // at (100, 60).
        clip.addCircle(getWidth() / 2.0f, getHeight() / 2.0f, Math.min(getWidth(), getHeight()) / 2.0f, Path.Direction.CW);
        // save/restore keeps the clip from reaching whatever draws on this canvas after the
        // children.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /** loadUrlDefault under the name the text-image card uses. */
    public final void setImageUrl(String url) {
        loadUrlDefault(url);
    }

    /** The article's image style is the kind of its media: setPropertyType under another name. */
    public final void setImageStyle(int style) {
        setPropertyType(style);
    }

    public final void loadUrl(String url, int source) {
        // The holder forwards url and source to its ImageLoadController.
        imageHolder.loadUrl(url, source);
    }

    public final void setImageSize(int width, int height) {
        imageHolder.setImageSize(width, height);
    }

    public final void setKeepBackground(boolean keep) {
        // When true, the placeholder background stays after the image fades in.
        imageHolder.setKeepBackground(keep);
    }

    @Override
    public void onDrawableShown(Drawable drawable) {
    }

    public final ImageView getImageView() {
        return imageHolder.getImageView();
    }

    public final void setScaleType(ImageView.ScaleType scaleType) {
        imageHolder.getImageView().setScaleType(scaleType);
    }

    public final void setChangeListener(DrawableChangeListener drawableChangeListener) {
        // The listener fires when the holder swaps to a different drawable object, including
        // clearing to null.
        imageHolder.setChangeListener(drawableChangeListener);
    }
}
