/*
 * Names where a video comes from, and gives each kind an int value. TYPE_DEFUALT carries -1 and
 * the rest run from 0 to 4.
 */
package com.uc.infoflow.yunos.business.media.model;

public enum VideoFromType {
    TYPE_DEFUALT(-1),
    TYPE_CARD(0),
    TYPE_CONTENT(1),
    TYPE_SHELL(2),
    TYPE_CORE(3),
    TYPE_IMMERSION(4);
    
    private int mValue;

    private VideoFromType(int i) {
        this.mValue = i;
    }
}
