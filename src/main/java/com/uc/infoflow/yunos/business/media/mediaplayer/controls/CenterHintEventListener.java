/*
 * Applies the HintState values produced by CenterHintView's binding for item 5 to its resume
 * button, then reports the new visibility to the EventHandler. Any other id is ignored.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;

final class CenterHintEventListener implements EventCallback {
    final CenterHintView owner;
     
    CenterHintEventListener(CenterHintView owner){
        this.owner = owner;
    }
    
    @Override
    public final void onEventReceived(int id, Object state) {
        HintState st = (HintState) state;
        // A null state is ignored, which leaves the button unchanged.
        if (st == null) {
            return;
        }

        switch (id) {
            case 5:
                // Storing the name lets onRelease reload the same icon when the theme changes.
                owner.resumeIconName = st.iconName;
                Drawable imgId = ThemeManager.getInstance().theme.getDrawable(owner.resumeIconName);
                ResourceUtil.setImageDrawable(owner.resumeButton, imgId);
                // A hidden button uses GONE, so it takes no space in the container.
                owner.resumeButton.setVisibility(st.visible ? View.VISIBLE : View.GONE);

                Params args = Params.obtain();
                args.put(ActionIds.VISIBLE, st.visible);
                // Event 10062 carries the VISIBLE flag. The Params object is recycled only after
                // handleEvent returns.
                owner.listener.handleEvent(10062, args, null);

                args.recycle();
                break;

            default:
                break;
        }
    }
    
}
