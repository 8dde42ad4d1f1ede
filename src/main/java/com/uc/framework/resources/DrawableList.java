package com.uc.framework.resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A layer-list resource as the theme gives it: its layers can be picked by the names of their
 * ids (android:id="@+id/name").
 */
public class DrawableList extends LayerDrawable {
    private final Resources resources;

    DrawableList(LayerDrawable source, Resources resources) {
        super(layers(source));
        this.resources = resources;
        for (int i = 0; i < source.getNumberOfLayers(); i++) {
            setId(i, source.getId(i));
        }
    }

    private static Drawable[] layers(LayerDrawable source) {
        Drawable[] layers = new Drawable[source.getNumberOfLayers()];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = source.getDrawable(i);
        }
        return layers;
    }

    /** The layer whose id is named name; null when there is none. */
    public Drawable getDrawable(String name) {
        int id = resources.getIdentifier(ThemePackage.resourceName(name), "id", "com.uc.infoflow.yunos");
        return id == 0 ? null : findDrawableByLayerId(id);
    }
}
