package com.uc.infoflow.yunos.webcontent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;

final class Dbg {
    static void tree() {
        StringBuilder b = new StringBuilder();
        for (View r : AppUser.roots()) {
            b.append("== window\n");
            print(r, "", b);
        }
        System.out.println(b);
    }

    static void print(View v, String ind, StringBuilder b) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        b.append(ind).append(v.getClass().getName()).append(v.getId() > 0 ? " #" + v.getId() : "").append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) b.append(" invisible");
        if (v instanceof TextView) b.append(" \"").append(((TextView) v).getText()).append('"');
        b.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind + "  ", b);
    }
}
