/*
 * Builds a vertical, centred panel with an image above a button. Tapping either one sends action
 * 59 to the listener passed to the constructor.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class EducateView extends LinearLayout {
    ActionListener listener;
    private ImageView educateButton;
    private ImageView educateImage;

    public EducateView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(LinearLayout.VERTICAL);
        // Added first, so the image sits above the button in the vertical layout.
        this.educateImage = new ImageView(getContext());
        addView(this.educateImage);
        this.educateImage.setOnClickListener(new EducateImageClickListener(this));
        this.educateButton = new ImageView(getContext());
        addView(this.educateButton);
        this.educateButton.setOnClickListener(new EducateButtonClickListener(this));
        setGravity(Gravity.CENTER);
        applyTheme();
    }

    /**
     * Loads both drawables from resources. The constructor calls it only after both image views
     * exist, and it can be called again later to reload them.
     */
    public final void applyTheme() {
        this.educateImage.setImageDrawable(ResourceUtil.getDrawable("wemedia_educate.png"));
        this.educateButton.setImageDrawable(ResourceUtil.getDrawable("wemedia_educate_btn.png"));
    }
}
