/*
 * Turns the optional pieces of a message card into one list item, and supplies a card image URL
 * and a placeholder drawable. buildItem checks which fields are non-empty and, in a fixed order of
 * preference, hands them to buildGroup for a two-part item or to buildSingle for a one-part item.
 * buildItem returns null when none of title, image_url, text or logo is set. getDisplayText and
 * placeholderDrawable do not depend on the other methods.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.graphics.drawable.Drawable;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.TextItemData;
import com.uc.infoflow.yunos.business.feed.items.TextLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.subscribe.model.PushMessage2;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class CardUtils {
    /**
     * @param title     标题
     * @param image_url 封面图url
     * @param text      正文
     * @param logo      logo
     * @param article   文章内容页
     */
    public static ItemData buildItem(String title, String image_url, String text, String logo, String article) {
        ItemData item = null;
        boolean hasTitle = StringUtils.isNotEmpty(title);
        boolean hasImage = StringUtils.isNotEmpty(image_url);
        boolean hasText = StringUtils.isNotEmpty(text);
        boolean hasLogo = StringUtils.isNotEmpty(logo);
        // The order matters. A logo with text wins over a logo with a title, which wins over a
        // logo with a cover image. For example, title "A", text "B" and logo "L" give a
        // TextWithLinkItemData built from "B" and "L".
        if (hasText && hasLogo) { // 正文+logo
            item = buildGroup(text, logo, article);
        } else if (hasTitle && hasLogo) { // 标题+logo
            item = buildGroup(title, logo, article);
        } else if (hasImage && hasLogo) { // 封面+logo
            item = buildGroup(image_url, logo, article);
        } else if (hasLogo) { // logo
            if (StringUtils.isNotEmpty(logo))
                item = new TextLinkItemData(logo, article);
        } else if (hasText) {  //正文
            item = buildSingle(text, article);
        } else if (hasTitle) {  //标题
            item = buildSingle(title, article);
        } else if (hasImage) {  //封面
            item = buildSingle(image_url, article);
        }
        return item;
    }

    private static ItemData buildSingle(String logo, String article) {
        return StringUtils.isNotEmpty(logo) ? new TextItemData(logo, article) : null;
    }

    private static ItemData buildGroup(String title, String image_url, String article) {
        boolean hasTitle = StringUtils.isNotEmpty(title);
        boolean hasImage = StringUtils.isNotEmpty(image_url);
        // Both strings must be non-empty to get a TextWithLinkItemData; otherwise the result is
        // null.
        return hasTitle && hasImage ? new TextWithLinkItemData(title, image_url, article) : null;
    }

    /**
     * Returns an image URL, not text. Display types 0 to 2 use articlePicUrl, type 20000 uses
     * imageUrl, and any other type or a null message gives null.
     */
    public static String getDisplayText(PushMessage2 message) {
        String imageUrl = null;
        if (message != null) {
            final int type = message.displayType;
            if (type <= 2 && type >= 0) {
                imageUrl = message.articlePicUrl;
            } else if (type == 20000) {
                imageUrl = message.imageUrl;
            }
        }
        return imageUrl;
    }

    /**
     * Builds a new drawable on each call from the theme's current default_light_grey color, so a
     * theme change shows up in later calls.
     */
    public static Drawable placeholderDrawable() {
        return ChannelDrawables.createColorSelector(0
                , ThemeManager.getInstance().theme.getColor("default_light_grey")
        );
    }
}
