/*
 * Guide overlay that inflates its layout and fills its left and right hint images with drawables
 * from the current theme package. Both constructors run init, so the two image fields are set once
 * construction returns.
 */
package com.uc.infoflow.yunos.business.picview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;

public class PicViewGuideTip extends RelativeLayout {

    /**
     * Stay null until init finds them in the inflated layout.
     */
    public ImageView leftTipImage = null;
    public ImageView rightTipImage = null;
    
    public PicViewGuideTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PicViewGuideTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        // Passing true for attachToRoot adds the layout's views as children of this view, which is
        // why findViewById can reach them next.
        LayoutInflater.from(getContext()).inflate(R.layout.picturemode_guide_tip_view, this, true);
        leftTipImage = (ImageView)findViewById(R.id.picture_mode_left_tip_image);
        rightTipImage = (ImageView)findViewById(R.id.picture_mode_right_tip_image);
        // The theme package is read once, during init, and no code here sets the images again.
        ThemePackage themePackage = ThemeManager.getInstance().themePackage; 
        leftTipImage.setImageDrawable(themePackage.getDrawable("picture_mode_guide_left.png"));
        rightTipImage.setImageDrawable(themePackage.getDrawable("picture_mode_guide_right.png"));
    }
}
