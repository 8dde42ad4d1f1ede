package com.uc.base.util.view;

import android.graphics.drawable.GradientDrawable;

import java.lang.reflect.Field;

/**
 * @ClassName: com.uc.base.util.view.RingDrawable
 */
public final class RingDrawable extends GradientDrawable {
    /**
     * The nested GradientState class, looked up once per instance for the reflective field writes.
     */
    private Class gradientStateClass;

    /**
     * Create a new Ring Drawable with the TOP_BOTTOM orientation.
     *
     * @param innerRadius
     *        The inner radius (in pixels).
     * @param thickness
     *        The width of the Ring (in pixels).
     *
     * @see #RingDrawable(Orientation, int, int, float, float)
     */
    public RingDrawable(int innerRadius, int thickness) {
        this(Orientation.TOP_BOTTOM, innerRadius, thickness, 0, 0);
    }

    /**
     * Create a new Ring Drawable with the given orientation.
     *
     * The <code>colors</code> argument is ignored; the gradient is created without colors.
     *
     * @param orientation
     *        The orientation for the gradient.
     * @param colors
     *        Ignored.
     */
    private RingDrawable(Orientation orientation, int[] colors) {
        super(orientation, null);
        // Inner radius and thickness only affect a GradientDrawable whose shape is RING.
        setShape(GradientDrawable.RING);
    }

    /**
     * Create a new Ring Drawable and set the inner radius and thickness of its
     * GradientState through reflection. Both ratios are always set to 0.
     * Reflection failures are silently ignored.
     *
     * @param orientation
     *        Orientation for the gradient.
     * @param innerRadius
     *        Inner radius for the ring, expressed as an absolute value.
     * @param thickness
     *        Width of the ring, expressed as an absolute value.
     * @param innerRadiusRatio
     *        Ignored.
     * @param thicknessRatio
     *        Ignored.
     */
    private RingDrawable(Orientation orientation, int innerRadius, int thickness, float innerRadiusRatio, float thicknessRatio) {
        this(orientation, null);

        // The fields are written in order into the object getConstantState() returns. On the first
        // failure the rest are skipped, the values already written stay, and the exception is
        // swallowed.
        try {
            if (this.gradientStateClass == null) {
                this.gradientStateClass = findGradientStateClass();
            }
            getField(this.gradientStateClass, "mInnerRadius").setInt(this.getConstantState(), innerRadius);
            if (this.gradientStateClass == null) {
                this.gradientStateClass = findGradientStateClass();
            }
            getField(this.gradientStateClass, "mThickness").setInt(this.getConstantState(), thickness);

            if (this.gradientStateClass == null) {
                this.gradientStateClass = findGradientStateClass();
            }
            getField(this.gradientStateClass, "mInnerRadiusRatio").setFloat(this.getConstantState(), 0.0F);
            if (this.gradientStateClass == null) {
                this.gradientStateClass = findGradientStateClass();
            }
            getField(this.gradientStateClass, "mThicknessRatio").setFloat(this.getConstantState(), 0.0F);
        }
        catch (Exception e) {
        }
    }

    /**
     * Find the GradientState class implementation in GradientDrawable. It will be needed
     * to access its fields through reflection later.
     *
     * @return the Class corresponding to GradientState in GradientDrawable
     */
    private static Class findGradientStateClass() {
        Class[] gradientDrawableClasses = GradientDrawable.class.getDeclaredClasses();

        for (Class subclass : gradientDrawableClasses) {
            // The match is by simple name among GradientDrawable's directly declared nested
            // classes.
            if (subclass.getSimpleName().equals("GradientState")) {
                return subclass;
            }
        }

        // This exception is caught by the constructor, leaving the ring without reflective
        // settings.
        throw new RuntimeException("GradientState could not be found in current GradientDrawable implementation");
    }

    private static Field getField(Class c, String fieldName) throws NoSuchFieldException {
        // getDeclaredField searches only this class, not superclasses. setAccessible is needed to
        // write non-public fields.
        Field f = c.getDeclaredField(fieldName);
        f.setAccessible(true);
        return f;
    }
}
