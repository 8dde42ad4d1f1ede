/*
 * Shows a collapsible list of time-stamped text entries with an arrow toggle below it. The
 * constructor stacks a divider line, an ExpandableLinearLayout with a 7dp top margin, the
 * clickable arrow and a second divider. populateItems fills the layout from a map.
 * ExpandClickListener reads and writes the package-visible expanded, expandableContainer,
 * arrowView and dispatcher fields to animate the list open and shut. putValueOrPlaceholder helps
 * callers build that map.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.ui.widget.ExpandableLinearLayout;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.business.channeltab.MessageTextLayout;
import com.uc.infoflow.yunos.business.menu.popup.item.LineItem;

import java.util.Iterator;
import java.util.Map;

public final class ExpandableInfoView extends LinearLayout {
	ActionListener dispatcher;
	ExpandableLinearLayout expandableContainer;
	/**
	 * Starts false, meaning collapsed. Only ExpandClickListener flips it, and its value decides
	 * which direction the next click animates.
	 */
	boolean expanded;
	ImageView arrowView;
	
	// Rotates around the view's center over 300 ms and keeps the end state.
	static Animation createRotateAnimation(int fromDegrees, int toDegrees) {
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
				0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(300L);
		animation.setFillAfter(true);
		return animation;
	}
	
	public ExpandableInfoView(Context context, ActionListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        
        addView(createSpacer());
        expandableContainer = new ExpandableLinearLayout(getContext());
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int)DensityUtil.dpToPx(mContext, 7);
        expandableContainer.setLayoutParams(params);
        addView(expandableContainer);
        
        arrowView = new ImageView(getContext());
        arrowView.setId(1);
        arrowView.setOnClickListener(new ExpandClickListener(this));
        arrowView.setRotation(90);
        arrowView.setAlpha(0.7F);
        
        int padding = (int)DensityUtil.dpToPx(mContext, 8);
        arrowView.setPadding(padding, padding, padding, padding);
        
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER;
        addView(arrowView, arrowParams);
        addView(createSpacer());
        // This call must come after arrowView is created, because it sets the arrow's drawable.
        refreshTheme();
        setOrientation(VERTICAL);
    }
	
	/**
	 * Clears the container and rebuilds it. Each key becomes the time text and its value the
	 * content text, and both are cast to String. Entries appear in the map's own iteration order,
	 * so the map type decides the order. Only the first entry is cut to two lines with an
	 * ellipsis; later entries show in full. An empty map leaves the container empty.
	 */
	final void populateItems(Map info) {
		expandableContainer.removeAllViews();
		
		Iterator keys = info.keySet().iterator();
		boolean first = true;
		
		while (keys.hasNext()) {
			String time = (String)keys.next();
			String content = (String)info.get(time);
			MessageTextLayout item = new MessageTextLayout(getContext());
			item.timeView.setText(time);
			item.contentView.setText(content);
			expandableContainer.addView(item, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			if (first) {
				first = false;
				item.contentView.setEllipsize(TextUtils.TruncateAt.END);
				item.contentView.setMaxLines(2);
			}
		}
	}
	
	private View createSpacer() {
		return new LineItem(mContext);
	}
	
	public final void refreshTheme() {
		arrowView.setImageDrawable(ResourceUtil.getDrawable("right_arrow.png"));
	}
	
	/**
	 * Stores the wemedia_info_null placeholder string under key when StringUtils.isEmpty reports
	 * the value empty, and the value itself otherwise. As a result, populateItems shows the
	 * placeholder instead of a blank content line.
	 */
	static void putValueOrPlaceholder(Map map, String key, String value) {
		if (StringUtils.isEmpty(value)) {
			map.put(key, ResourceUtil.getString(R.string.wemedia_info_null));
		} else {
			map.put(key, value);
		}
	}
}
