package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/** An edit field that, with notifyTextChange set, reports its whole text to textCallback after each edit. */
public class EditText extends android.widget.EditText {
    public TextCallback textCallback;
    public boolean notifyTextChange;
    /** What the field is for, as its owner numbers it (1: a search field). */
    public int mType;
    private Drawable platformBackground;

    public EditText(Context context) {
        this(context, null);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (notifyTextChange && textCallback != null) {
                    textCallback.onTextUpdated(s.toString());
                }
            }
        });
    }

    /**
     * With custom set the field drops the platform's underline background, its owner giving it its
     * look; unset puts that background back.
     */
    public void setCustomStyle(boolean custom) {
        if (custom) {
            if (platformBackground == null) {
                platformBackground = getBackground();
            }
            setBackground(null);
        } else if (platformBackground != null) {
            setBackground(platformBackground);
        }
    }
}
