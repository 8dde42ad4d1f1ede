/*
 * Sends the selected tag names when the submit button is tapped. With at least one selection, it
 * puts owner.mLabelSet under LIST_TAG_ID and passes the bundle to the callback as action 325.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.NewUserGuideKeys;

import java.util.ArrayList;

final class SubmitClickListener implements View.OnClickListener {
    final InterestSelectView owner;

    SubmitClickListener(InterestSelectView interestselectview) {
        owner = interestselectview;
    }

    @Override
    public final void onClick(View view) {
        if (owner.mLabelSet.size() > 0) {
            EventBundle eventbundle = EventBundle.obtain();
            ArrayList arraylist = owner.mLabelSet;
            eventbundle.put(NewUserGuideKeys.LIST_TAG_ID, arraylist);
            owner.mCallback.handleAction(325, eventbundle, null);
            // The bundle is recycled as soon as handleAction returns.
            eventbundle.recycle();
        }
    }
}
