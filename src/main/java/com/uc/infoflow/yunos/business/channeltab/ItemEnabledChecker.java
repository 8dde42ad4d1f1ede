/*
 * Tells the list which rows accept taps. A row is enabled only when the field the click handler
 * would use is non-empty: its link for text, link, subtitle and image items, and imageUri for
 * text-link items.
 */
package com.uc.infoflow.yunos.business.channeltab;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.view.ItemEnabler;
import com.uc.infoflow.yunos.business.feed.items.ImageTextItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.TextItemData;
import com.uc.infoflow.yunos.business.feed.items.TextLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TitleImageSubtitleData;

final class ItemEnabledChecker implements ItemEnabler
{
    final WeMediaListPanel owner;
    
    ItemEnabledChecker(WeMediaListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean isEnabled(int position) {
        boolean should_enable = false;
        // Any item type not listed below stays disabled. The check reads owner.items live, so it
        // follows the list the panel set most recently, and position must be a valid index into
        // it.
        ItemData item = (ItemData) owner.items.get(position);
        if (item instanceof TextItemData) {
            should_enable = StringUtils.isNotEmpty(item.link);
        }
        else if (item instanceof TextWithLinkItemData) {
            should_enable = StringUtils.isNotEmpty(item.link);
        }
        else if (item instanceof TitleImageSubtitleData) {
            should_enable = StringUtils.isNotEmpty(item.link);
        }
        else if (item instanceof ImageTextItemData) {
            should_enable = StringUtils.isNotEmpty(item.link);
        }
        else if (item instanceof TextLinkItemData) {
            should_enable = StringUtils.isNotEmpty(((TextLinkItemData) item).imageUri);
        }
        return should_enable;
    }
}
