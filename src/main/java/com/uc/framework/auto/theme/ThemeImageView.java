/*
 * An image view that keeps the drawable it was given and re-applies it on each THEME_CHANGED
 * event. When built with mutateDrawable, the drawable is first passed through
 * ResourceUtil.applyThemeFilter. Drawables set by resource id or URI are read back with
 * getDrawable after the superclass loads them, so later theme changes re-apply them too.
 */
package com.uc.framework.auto.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

public class ThemeImageView extends ImageView implements EventListener {
    private String drawableName;
    private boolean mutateDrawable;
    private Drawable drawable;

    public ThemeImageView(Context context) {
        this(context, false);
    }

    public ThemeImageView(Context context, boolean mutateDrawable) {
        super(context);
        this.mutateDrawable = mutateDrawable;
        updateTheme();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        updateTheme();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.drawable = getDrawable();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.drawable = getDrawable();
    }

    private void updateTheme() {
        Drawable bitmapdrawable;
        if (drawableName == null)
            bitmapdrawable = drawable;
        else
            bitmapdrawable = ResourceUtil.getDrawable(drawableName);
        // With mutateDrawable set, the filter runs on every theme change, applied to the same
        // drawable object each time.
        if (mutateDrawable)
            ResourceUtil.applyThemeFilter(bitmapdrawable);
        // Calls the superclass so the override does not overwrite the stored drawable and recurse.
        super.setImageDrawable(bitmapdrawable);
    }

    @Override
    public final void onEvent(Event event) {
        if (EventIds.THEME_CHANGED == event.id) {
            updateTheme();
        }
    }
}
