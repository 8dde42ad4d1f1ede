/*
 * Loading placeholder that inflates its layout, sets a themed text and image, and makes the whole
 * view clickable. A tap passes action 292 with no arguments to the ActionListener. Only the
 * (Context, ActionListener) constructor sets that listener, so instances built from XML ignore
 * taps.
 */
package com.uc.infoflow.yunos.business.picview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public class PicViewLoading extends RelativeLayout implements View.OnClickListener {

    private TextView loadingText = null;
    public ImageView loadingImage = null;
    public RotateAnimation rotateAnimation = null;
    /**
     * Null unless the (Context, ActionListener) constructor was used.
     */
    private ActionListener listener;

    /**
     * Private; it is only reached through the ActionListener constructor.
     */
    private PicViewLoading(Context context) {
        super(context);
        init();
    }

    public PicViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicViewLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PicViewLoading(Context context, ActionListener l) {
        // init runs inside this(context) before the listener is assigned. That order is harmless
        // because init only registers the click handler and does not read the listener.
        this(context);
        listener = l;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.picturemode_loading_view, this, true);
        loadingText = (TextView) findViewById(R.id.picture_mode_loading_text);
        loadingImage = (ImageView) findViewById(R.id.picture_mode_loading_image);
        ThemePackage themePackage = ThemeManager.getInstance().themePackage;
        // The text is taken from a string resource through ThemePackage, and the image from a
        // named drawable in the current theme package.
        loadingText.setText(ThemePackage.getString(R.string.picview_loading_text));
        loadingImage.setBackgroundDrawable(ThemeManager.getInstance().themePackage.getDrawable("picture_mode_image_loading.png"));

        // The view itself is its own click handler, so a tap anywhere on it triggers onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The null check covers instances built from XML, which never get a listener.
        if (listener != null) {
            listener.handleAction(292, null, null);
        }
    }
}
