/*
 * Builds a vertical, centred pair of an icon view and a 10dip label, and refreshTheme fills both
 * from the theme by name. Changes to iconDrawable or textColorName show only at the next
 * refreshTheme.
 */
package com.uc.framework.ui.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;

/** A toolbar button: a themed icon over an optional label. */
public class ToolBarItem extends LinearLayout {
    public final int mId;
    public String iconName;
    public Drawable iconDrawable;
    public String textColorName = "default_black";
    /** A fixed width in pixels; otherwise the item wraps its content or takes weight. */
    public int mWidth;
    public boolean wrapContent;
    public int weight;
    private final ImageView iconView;
    private final TextView textView;

    public ToolBarItem(Context context, int id, String iconName, String text) {
        super(context);
        mId = id;
        // The view id matches mId, so a click handler can tell items apart by getId.
        setId(id);
        this.iconName = iconName;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // With null text the label view exists but is never added, so setTextColor still works but
        // shows nothing.
        if (text != null) {
            textView.setText(text);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // This runs from the constructor, so an override of getDrawable runs before the subclass's
        // own fields are set.
        refreshTheme();
    }

    /** The theme picture of that name; a subclass may find it elsewhere. */
    protected Drawable getDrawable(String name) {
        return ThemeManager.getInstance().theme.getDrawable(name);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setHighlight(boolean highlight) {
        setSelected(highlight);
    }

    public void refreshTheme() {
        // A drawable set directly wins over the theme picture named by iconName.
        setIcon(iconDrawable != null ? iconDrawable : getDrawable(iconName));
        setTextColor(ThemeManager.getInstance().theme.getColor(textColorName));
    }
}
