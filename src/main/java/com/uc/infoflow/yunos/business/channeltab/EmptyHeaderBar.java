/*
 * Title bar variant with only the inherited back button: it has no title view and no menu strip,
 * so setMenuVisibility and the menu refresh do nothing.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.View;

import com.uc.framework.ui.widget.strip.StripLayout;

final class EmptyHeaderBar extends BaseTitleBar
{
    final WeMediaHeaderView owner;
    
    EmptyHeaderBar(WeMediaHeaderView owner, Context context) {
        super(context);
        this.owner = owner;
    }
    
    @Override
    protected final View createTitleView() {
        return null;
    }

    @Override
    protected final StripLayout createMenu() {
        return null;
    }
}
