/*
 * Builds the share window's scrolling sheet: the doodle button, the "others" title and the target
 * grid, stacked in one column. A tap on a target item gets its own copy of the window's intent,
 * made explicit for a system app target, and the panel stores it on the target and passes the
 * target to the window's listener.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;

/**
 * The sheet of the share window: the doodle button, the "others" title and the grid of targets.
 * A tapped target is given the window's intent (naming its app for a system target) and handed
 * to the listener.
 */
final class SharePlatformPanel extends ScrollView implements View.OnClickListener {
    final SharePlatformWindow owner;
    final ShareDoodleButton doodleButton;
    final OthersDoodleView doodleTitle;
    final ShareItemGrid itemGrid;

    SharePlatformPanel(SharePlatformWindow owner, Context context) {
        super(context);
        this.owner = owner;
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_white"));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        doodleButton = new ShareDoodleButton(owner, context);
        column.addView(doodleButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        doodleTitle = new OthersDoodleView(owner, context);
        column.addView(doodleTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemGrid = new ShareItemGrid(context);
        column.addView(itemGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onClick(View view) {
        // Clicks from anything that is not a target item, or that come while the window has no
        // listener, are ignored.
        if (!(view instanceof SharePlatformItem) || owner.listener == null) {
            return;
        }
        ShareTarget target = ((SharePlatformItem) view).config;
        // Each tap copies the window's intent, so setting a component for one target does not
        // change the window's intent or a later tap.
        Intent intent = ShareIntentBuilder.copyIntent(owner.intent);
        if (target.type == ShareTarget.TYPE_INTENT) {
            // A system target's id is its activity's flattened "package/activity" name, which
            // unflattenFromString turns back into the component, so the intent opens only that
            // app.
            intent.setComponent(ComponentName.unflattenFromString(target.id));
        }
        // The intent is written onto the target object itself, and it replaces whatever an earlier
        // tap left there.
        target.intent = intent;
        owner.listener.onPlatformSelected(target);
    }
}
