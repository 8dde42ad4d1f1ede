/*
 * Creates the third-party login icons and lays them out in a single row anchored at the top-left.
 * Each icon gets a fixed id from 10001 to 10004, and LoginWindow.onClick maps these ids to action
 * codes. The click listeners are attached from outside, through the owning content view's
 * thirdPartyBar field.
 */
package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

final class ThirdPartyLoginBar extends RelativeLayout {
    final LoginContentView owner;
    ImageView qqButton;
    ImageView sinaButton;
    ImageView ucButton;
    ImageView wechatButton;

    public ThirdPartyLoginBar(LoginContentView owner, Context context)
    {
        super(context);
        this.owner = owner;
        this.qqButton = new ImageView(context);
        // These ids must match the cases in LoginWindow.onClick; changing one here breaks its
        // mapping to an action code.
        this.qqButton.setId(10001);
        this.wechatButton = new ImageView(context);
        this.wechatButton.setId(10002);
        this.sinaButton = new ImageView(context);
        this.sinaButton.setId(10003);
        this.wechatButton.setId(10002);
        this.ucButton = new ImageView(context);
        this.ucButton.setId(10004);
        this.sinaButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_sina_login.png"));
        // Each icon gets its own selector from a separate call, using the theme's light grey as
        // the pressed colour.
        this.sinaButton.setBackgroundDrawable(ChannelDrawables.createPressedColorSelector(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        this.wechatButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_wechat_login.png"));
        this.wechatButton.setBackgroundDrawable(ChannelDrawables.createPressedColorSelector(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        this.qqButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_qq_login.png"));
        this.qqButton.setBackgroundDrawable(ChannelDrawables.createPressedColorSelector(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        this.ucButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_uc_login.png"));
        this.ucButton.setBackgroundDrawable(ChannelDrawables.createPressedColorSelector(ThemeManager.getInstance().theme.getColor("default_light_grey")));
        // Every icon is a square whose side is the same thirdparty_size dimension.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size),(int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size));
        // Pins the wechat icon to
        // the top-left corner as the anchor of the row.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(this.wechatButton, layoutParams);
        // These params are built but never attached to a view.
        layoutParams = new RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size),(int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.wechatButton.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.leftMargin = ((int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_item_margin));
        layoutParams = new RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size),(int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size));
        // RIGHT_OF resolves by id. The sina icon sits one item margin right of
        // the wechat icon.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.wechatButton.getId());
        layoutParams.leftMargin = ((int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_item_margin));
        addView(this.sinaButton, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size),(int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_size));
        // With side s and item margin m, WeChat sits at x = 0, Sina at s + m and UC at 2s + 2m.
        // This chain works only because each anchor's id is set before its rule is added.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, this.sinaButton.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.leftMargin = ((int)ResourceUtil.getDimension(R.dimen.personal_login_thirdparty_item_margin));
        addView(this.ucButton, layoutParams);
    }
}
