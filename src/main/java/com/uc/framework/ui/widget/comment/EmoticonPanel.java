/*
 * Builds a paged emoticon picker. When first constructed it fills EmoticonHelper's shared table
 * with 54 key and icon pairs, then splits the table into pages of 27, each shown as a 7-column
 * grid in a TabPager. Each grid gets its own EmoticonAdapter, registered for theme-change events,
 * and an EmoticonClickListener that forwards taps to this panel's listener field. The owner sets
 * that field after construction. Touch interception is declined.
 */
package com.uc.framework.ui.widget.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.uc.framework.EventIds;
import com.uc.framework.TouchInterceptable;
import com.uc.framework.event.EventCenter;
import com.uc.framework.ui.widget.TabPager;

import java.util.ArrayList;

public final class EmoticonPanel extends FrameLayout implements TouchInterceptable {
    private ArrayList emoticons;
    /**
     * Read at click time by EmoticonClickListener; taps are dropped while it is null.
     */
    EmoticonListener listener;

    public EmoticonPanel(Context context) {
        super(context);
        // Only the first panel fills the table; later panels reuse it, so building a second panel
        // does not register the entries twice.
        if (EmoticonHelper.emoticons == null) {
            EmoticonHelper.emoticons = new ArrayList();
            EmoticonHelper.register("[smile]", "e_01smile.png");
            EmoticonHelper.register("[tooth]", "e_02tooth.png");
            EmoticonHelper.register("[laugh]", "e_03laugh.png");
            EmoticonHelper.register("[cj]", "e_04cj.png");
            EmoticonHelper.register("[bs]", "e_05bs.png");
            EmoticonHelper.register("[sweata]", "e_06sweata.png");
            EmoticonHelper.register("[shy]", "e_07shy.png");
            EmoticonHelper.register("[zy]", "e_08zy.png");
            EmoticonHelper.register("[hs]", "e_09hs.png");
            EmoticonHelper.register("[zj]", "e_10zj.png");
            EmoticonHelper.register("[tza]", "e_11tza.png");
            EmoticonHelper.register("[kl]", "e_12kl.png");
            EmoticonHelper.register("[bshi]", "e_13bs2.png");
            EmoticonHelper.register("[love]", "e_14love.png");
            EmoticonHelper.register("[bz]", "e_15bz.png");
            EmoticonHelper.register("[cza]", "e_16cza.png");
            EmoticonHelper.register("[k]", "e_17k.png");
            EmoticonHelper.register("[gm]", "e_18gm.png");
            EmoticonHelper.register("[hatea]", "e_19hatea.png");
            EmoticonHelper.register("[gza]", "e_20gza.png");
            EmoticonHelper.register("[h]", "e_21h.png");
            EmoticonHelper.register("[ldln]", "e_22ldln.png");
            EmoticonHelper.register("[sada]", "e_23sada.png");
            EmoticonHelper.register("[d]", "e_24d.png");
            EmoticonHelper.register("[angrya]", "e_26angrya.png");
            EmoticonHelper.register("[sw]", "e_28sw.png");
            EmoticonHelper.register("[sdz]", "e_29sdz.png");
            EmoticonHelper.register("[cool]", "e_30cool.png");
            EmoticonHelper.register("[sleepa]", "e_31sleepa.png");
            EmoticonHelper.register("[kbsa]", "e_32kbsa.png");
            EmoticonHelper.register("[wq]", "e_33wq.png");
            EmoticonHelper.register("[t]", "e_37t.png");
            EmoticonHelper.register("[yhh]", "e_39yhh.png");
            EmoticonHelper.register("[yw]", "e_41yw.png");
            EmoticonHelper.register("[crazy]", "e_44crazy.png");
            EmoticonHelper.register("[hufen]", "e_45hufen.png");
            EmoticonHelper.register("[good]", "e_46good.png");
            EmoticonHelper.register("[sad]", "e_47sad.png");
            EmoticonHelper.register("[ok]", "e_48ok.png");
            EmoticonHelper.register("[ye]", "e_49ye.png");
            EmoticonHelper.register("[come]", "e_50come.png");
            EmoticonHelper.register("[cry]", "e_51cry.png");
            EmoticonHelper.register("[hearta]", "e_52hearta.png");
            EmoticonHelper.register("[unheart]", "e_53unheart.png");
            EmoticonHelper.register("[s]", "e_54s.png");
            EmoticonHelper.register("[klt]", "e_58klt.png");
            EmoticonHelper.register("[shenshou]", "e_60shenshou.png");
            EmoticonHelper.register("[rabbit]", "e_63rabbit.png");
            EmoticonHelper.register("[qq]", "e_64qq.png");
            EmoticonHelper.register("[cake]", "e_65cake.png");
            EmoticonHelper.register("[flower]", "e_67flower.png");
            EmoticonHelper.register("[cafe]", "e_69cafe.png");
            EmoticonHelper.register("[wg]", "e_72wg.png");
            EmoticonHelper.register("[liwu]", "e_76liwu.png");
        }
        // The panel holds the shared list itself, not a copy.
        this.emoticons = EmoticonHelper.emoticons;
        // The pages lie side by side in a pager; a drag turns them.
        TabPager pager = new TabPager(context);
        addView(pager);
        // one grid of up to 27 emoticons per page
        for (int i = 0; i * 27 <= this.emoticons.size() - 1; i++) {
            int index = i * 27;
            int end = index + 27;
            // Clamps the last page: with 60 items the third page would end at 81, so it is cut to
            // 60 and holds 6 items.
            if (end > this.emoticons.size()) {
                end = this.emoticons.size();
            }
            ArrayList pageItems = new ArrayList();
            while (index < end) {
                pageItems.add(this.emoticons.get(index));
                index++;
            }
            // A full page has 27 items plus the adapter's delete cell, so 28 cells fill 4 rows of
            // 7.
            EmoticonAdapter emoticonAdapter = new EmoticonAdapter();
            emoticonAdapter.items = pageItems;
            // Registration lets a theme change refresh the images on every page.
            EventCenter.getInstance().addListener(emoticonAdapter, EventIds.THEME_CHANGED);
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(7);
            // A transparent selector hides the grid's press highlight.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(emoticonAdapter);
            // The listener reads this panel's field at click time, so setting the field after
            // construction still takes effect.
            gridView.setOnItemClickListener(new EmoticonClickListener(this));
            pager.addView(gridView);
        }
    }

    @Override // com.uc.framework.TouchInterceptable
    public final boolean isInterceptingTouch() {
        return false;
    }
}
