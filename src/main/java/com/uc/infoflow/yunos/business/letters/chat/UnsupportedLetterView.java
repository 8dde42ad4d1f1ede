/*
 * Shows a letter whose content can't be rendered, as a sent-style row that always displays a fixed
 * hint with an icon at the bubble's left edge. It reuses the parent's layout and status handling.
 * The text's left padding is widened to 29dp so the icon, placed 7dp in, does not overlap the
 * text. That padding and the hint are set again after every theme change and rebind.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class UnsupportedLetterView extends LetterItemView {
  private ImageView unsupportedIcon;

  public UnsupportedLetterView(Context context, ActionListener actionListener,
      EncodedValue message) {
    // The super constructor calls applyTheme, which dispatches to the override below before
    // unsupportedIcon is assigned, so that override must not touch the field.
    super(context, actionListener, message);

    this.unsupportedIcon = new ImageView(getContext());
    this.unsupportedIcon
        .setImageDrawable(ResourceUtil.getDrawable("icon_message_unsupport_right.svg"));
    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    iconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    iconParams.leftMargin = (int) DensityUtil.dpToPx(getContext(), 7.0F);

    this.contentText.setText(ResourceUtil
        .getString(com.uc.infoflow.yunos.R.string.wemedia_compatible_hint));
    this.contentText.setPadding((int) DensityUtil.dpToPx(getContext(), 29.0F), (int) DensityUtil.dpToPx(
        getContext(), 8.0F), (int) DensityUtil.dpToPx(getContext(), 17.0F), (int) DensityUtil.dpToPx(
        getContext(), 8.0F));
    this.bubbleLayout.addView(this.unsupportedIcon, iconParams);
    this.applyTheme();
  }

  @Override
  public final void applyTheme() {
    super.applyTheme();
    // super.applyTheme resets the left padding to 12dp, so this must run after it to keep room for
    // the icon.
    this.contentText.setPadding((int) DensityUtil.dpToPx(getContext(), 29.0F), (int) DensityUtil.dpToPx(
        getContext(), 8.0F), (int) DensityUtil.dpToPx(getContext(), 17.0F), (int) DensityUtil.dpToPx(
        getContext(), 8.0F));
  }

  @Override
  public final void onEvent(Event event) {
    if (event.id == EventIds.THEME_CHANGED) {
      this.applyTheme();
    }
  }

  @Override
  public final void bind(EncodedValue message, boolean flag, String username, String avatar) {
    super.bind(message, flag, username, avatar);
    this.updateStatus(message);
    // Set after super.bind so the hint replaces any text written during the base bind.
    this.contentText.setText(ResourceUtil
        .getString(com.uc.infoflow.yunos.R.string.wemedia_compatible_hint));
  }
}
