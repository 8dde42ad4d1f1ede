/*
 * Turns a tap on an emoticon grid cell into a call on the panel's listener: the delete cell, whose
 * adapter id is -1, calls onDeleteClicked, and an item cell passes its tagged key. Nothing happens
 * while no listener is set.
 */
package com.uc.framework.ui.widget.comment;

import android.view.View;
import android.widget.AdapterView;

final class EmoticonClickListener implements AdapterView.OnItemClickListener {
    final EmoticonPanel panel;

    EmoticonClickListener(EmoticonPanel emoticonPanel) {
        this.panel = emoticonPanel;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.panel.listener != null) {
            // id -1 marks the trailing delete cell
            if (id == -1) {
                this.panel.listener.onDeleteClicked();
            } else if (view.getTag() instanceof String) {
                this.panel.listener.onEmoticonSelected((String) view.getTag());
            }
        }
    }
}
