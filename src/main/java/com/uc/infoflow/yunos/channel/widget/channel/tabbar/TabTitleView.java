/*
 * A centred text tab whose colour moves between normalColor and selectedColor. setProgress blends
 * them channel by channel, while setColors and applyTheme set a fixed colour from the tab's
 * selected state. titleView is created in initViews, so setText, setTextSizePx and setColors need
 * that to have run.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;

public class TabTitleView extends BaseTabView {
    private TextView titleView;
    public int selectedColor;
    public int normalColor;

    public TabTitleView(Context context) {
        super(context);
        initDefaults();
    }
    
    @Override
    protected final void initViews() {
        super.initViews();
        setGravity(Gravity.CENTER);
        titleView = new TextView(getContext());
        titleView.setIncludeFontPadding(false);
        addView(titleView);
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
        TextView textView = titleView;
        // Each channel is a linear mix, cut to int when packed: with normal red 200, selected red
        // 0 and progress 0.25, red is 150. Progress 0 gives normalColor and 1 gives selectedColor.
        float red = ((float) Color.red(normalColor)) * (1.0F - progress) + ((float) Color.red(selectedColor)) * progress;
        
        float green = ((float) Color.green(normalColor)) * (1.0F - progress) + ((float) Color.green(selectedColor)) * progress;
        
        float blue  = ((float) Color.blue(normalColor))  * (1.0F - progress) + ((float) Color.blue(selectedColor)) * progress;
       
        float alpha = ((float) Color.alpha(normalColor))  * (1.0F - progress) + ((float) Color.alpha(selectedColor)) * progress;
        int targetColor = Color.argb((int)alpha, (int)red, (int)green, (int)blue);
        
        textView.setTextColor(targetColor);
    }
    
    /**
     * Colours are kept for later setProgress calls and applied at once.
     */
    public final void setColors(int normal, int selected) {
        normalColor = normal;
        selectedColor = selected;

        if (isSelected()) {
            titleView.setTextColor(this.selectedColor);
        } else {
            titleView.setTextColor(this.normalColor);
        }
    }
    
    public final void setText(CharSequence text) {
        titleView.setText(text);
    }

    public final void setTextSizePx(float textSizePx) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    public final void applyTheme() {
        normalColor = ThemeManager.getInstance().colors.getColor("default_grey");
        selectedColor = ThemeManager.getInstance().colors.getColor("default_black");
        setColors(normalColor, selectedColor);
        // This second pass decides the final colour from isSelectedState, replacing the one
        // setColors picked from isSelected.
        if (isSelectedState()) {
            titleView.setTextColor(this.selectedColor);
        } else {
            titleView.setTextColor(this.normalColor);
        }
    }
}
