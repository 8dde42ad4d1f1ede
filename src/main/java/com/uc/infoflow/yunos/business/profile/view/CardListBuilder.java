/*
 * Turns notification messages and subscribed channel data into flat lists of item objects that are
 * rendered in order. buildItems and buildFeedItems each walk a NotifyInfo's messages.
 * buildFeedItems maps each message to a card through createCard, uses the neighbouring cards to
 * set spacing fields and choose a separator for each pair, and can put a timestamp at the head.
 * buildSectionList builds the channel list from an Invoker2, with buildImageItems supplying each
 * channel's article rows. All methods are static; the only state they share is the SeparatorRules
 * instance.
 */
package com.uc.infoflow.yunos.business.profile.view;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.EmptyItemData;
import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.feed.items.ImageTextItemData;
import com.uc.infoflow.yunos.business.feed.items.PlaceholderItemData;
import com.uc.infoflow.yunos.business.feed.items.IndexedItemData;
import com.uc.infoflow.yunos.business.feed.items.TextItemData;
import com.uc.infoflow.yunos.business.feed.items.TextLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TimestampItemData;
import com.uc.infoflow.yunos.business.feed.items.TitleImageSubtitleData;
import com.uc.infoflow.yunos.business.feed.items.TitleLinkItemData;
import com.uc.infoflow.yunos.business.channel.view.item.ArticleItem;
import com.uc.infoflow.yunos.business.channel.view.item.MoreItem;
import com.uc.infoflow.yunos.business.channel.view.item.SubscribeItem;
import com.uc.infoflow.yunos.business.channel.view.item.ToggleItem;
import com.uc.infoflow.yunos.business.subscribe.model.ArticleInfo;
import com.uc.infoflow.yunos.business.subscribe.model.ChannelInfo;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.PushMessage2;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.adapter.CardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CardListBuilder {

    /**
     * Only two display types are kept here. -30001 yields a timestamp item followed by a
     * title-and-link item with the article URL, -30000 yields a placeholder, and every other
     * message is dropped. Returns null, not an empty list, when there are no messages.
     */
    public static List buildItems(NotifyInfo notifyInfo) {
        List messages = notifyInfo.messages;
        if (messages != null && !messages.isEmpty()) {
            List result = new ArrayList();
            Iterator it = messages.iterator();
            while (it.hasNext()) {
                PushMessage2 message = (PushMessage2) it.next();
                if (message.displayType == -30001) {
                    result.add(new TimestampItemData(notifyInfo.timestamp));
                    result.add(new TitleLinkItemData(message.articleTitle, message.textContent,
                            message.articleUrl));
                } else if (message.displayType == -30000) {
                    result.add(new PlaceholderItemData());
                }
            }
            return result;
        }

        return null;
    }

    /**
     * Returns null when there are no messages, and an empty list if every message is null or
     * yields no card. Example with display types 1, 1, 0: the first card gets score, and the
     * second gets priority only, because the third is not a TextWithLinkItemData. Separators
     * follow the rules for each pair, and none comes after the last card.
     */
    public static List buildFeedItems(NotifyInfo notifyInfo, boolean isScrollToRefresh) {
        List messages = notifyInfo.messages;
        if (messages != null && !messages.isEmpty()) {
            List result = new ArrayList();
            int size = messages.size();
            ItemData previousCard = null;
            for (int i = 0; i < size; i++) {
                PushMessage2 message = (PushMessage2) messages.get(i);
                if (message != null) {
                    // These writes change the caller's message objects. createCard copies them
                    // into the card's label and sectionId, so they must be set before that call.
                    message.dataKey = notifyInfo.title;
                    message.sortIndex = notifyInfo.count;
                    ItemData articleItemData = createCard(message);

                    if (articleItemData != null) {
                        result.add(articleItemData);

                        ItemData articleItemData1 = null;
                        if (i+1 < size) {
                            // 存在下一条消息，则继续构造下一条消息的 card
                            PushMessage2 message1 = (PushMessage2) messages.get(i+1);
                            // The lookahead card is used only for its type and is not added to the
                            // result; the next iteration builds that message's card again.
                            articleItemData1 = createCard(message1);
                        }

                        // 前一条消息的 card ，取上一次加入 result 的 card；第一条 message 没有前一条 card
                        ItemData articleItemData2 = previousCard;

                        // priority is set when the previous card is also a TextWithLinkItemData,
                        // and score when the next one is. Both get the same 2.5, scaled through
                        // ResourceUtil.
                        if (articleItemData instanceof TextWithLinkItemData) {
                            if (articleItemData2 instanceof TextWithLinkItemData) {
                                ((TextWithLinkItemData)articleItemData).priority = ResourceUtil.getScaledSize(2.5f);
                            }
                            if (articleItemData1 instanceof TextWithLinkItemData) {
                                ((TextWithLinkItemData)articleItemData).score = ResourceUtil.getScaledSize(2.5f);
                            }
                        }

                        // 按前后两张卡片的类型决定中间插入的分隔项
                        if (SeparatorRules.instance == null) {
                            // The rules object is created on first use and then shared by every
                            // later call.
                            SeparatorRules.instance = new SeparatorRules();
                        }
                        SeparatorRules separatorRules = SeparatorRules.instance;
                        ItemData separatorItem;
                        if (articleItemData != null && articleItemData1 != null) {
                            // The key combines the current card's type with the next card's type,
                            // so the separator depends on the ordered pair. A pair missing from
                            // typeMap keeps -1 and falls to the default plain IndexedItemData.
                            int key = TypeKey.combine(articleItemData.itemType, articleItemData1.itemType);
                            int separatorType = -1;
                            if (separatorRules.typeMap.get(key) != null) {
                                separatorType = (Integer) separatorRules.typeMap.get(key);
                            }
                            switch (separatorType) {
                                case 100:
                                    separatorItem = null;
                                    break;
                                case 107:
                                    separatorItem = new EmptyItemData();
                                    break;
                                case 108:
                                    IndexedItemData indentedSeparator = new IndexedItemData();
                                    separatorItem = indentedSeparator;
                                    // The position is the small-image width plus 30dp. The
                                    // conversion uses the application context, since this static
                                    // method has no view.
                                    indentedSeparator.position = (int) ResourceUtil.getDimension(R.dimen.wemedia_item_small_image_width)
                                            + (int) DensityUtil.convertDipToPixels(AppContextHolder.mContext, 30.0f);
                                    break;
                                default:
                                    separatorItem = new IndexedItemData();
                                    break;
                            }
                        } else {
                            // When there is no next card (the last message, or a next message that
                            // yields no card), nothing is inserted after this card.
                            separatorItem = null;
                        }
                        if (separatorItem != null) {
                            result.add(separatorItem);
                        }
                        previousCard = articleItemData;
                    }
                }
            }
            if (!result.isEmpty() && isScrollToRefresh) {
                // The timestamp is put at index 0 only for a scroll-to-refresh load that produced
                // at least one item.
                result.add(0, new TimestampItemData(notifyInfo.timestamp));
            }
            return result;
        }

        return null;
    }

    /**
     * Maps a message's displayType to a card type. Unlisted types go to CardUtils.buildItem, and
     * if that returns null the message gets no card. Each card built here is stamped with the
     * message's dataKey, sortIndex, objectId and displayType.
     */
    private static ItemData createCard(PushMessage2 message) {
        ItemData articleItemData = null;
        if (message == null) {
            return null;
        }

        switch (message.displayType) {
            case -30001:
                // Unlike buildItems, this path passes no URL for the -30001 title-and-link card.
                articleItemData = new TitleLinkItemData(message.articleTitle, message.textContent, null);
                break;
            case -30000:
                articleItemData = new PlaceholderItemData();
                break;
            case 0:
                articleItemData = new ImageTextItemData(message.articleTitle, CardUtils.getDisplayText(message), message.articleUrl);
                break;
            case 2:
                articleItemData = new TitleImageSubtitleData(message.articleTitle, message.articleSubTitle, CardUtils.getDisplayText(message), message.articleUrl);
                break;
            case 10000:
                articleItemData = new TextItemData(message.textContent, null);
                break;
            case 1:
                articleItemData = new TextWithLinkItemData(message.articleTitle, CardUtils.getDisplayText(message), message.articleUrl);
                break;
            case 20000:
                articleItemData = new TextLinkItemData(CardUtils.getDisplayText(message), null);
                break;
            default:
                articleItemData = CardUtils.buildItem(message.articleTitle,
                        message.articleSubTitle, message.textContent,
                        CardUtils.getDisplayText(message), message.articleUrl);
                break;
        }
        if (articleItemData != null) {
            articleItemData.label = message.dataKey;
            articleItemData.sectionId = message.sortIndex;
            articleItemData.caption = message.objectId;
            articleItemData.groupId = message.displayType;
        }

        return articleItemData;
    }

    /**
     * Always returns a list that starts with a header and a MoreItem. Each channel adds a
     * SubscribeItem and a ToggleItem(true), then its article rows and a closing MoreItem, but only
     * when those rows are not empty. A channel without articles contributes just its two leading
     * items.
     */
    public static List buildSectionList(Invoker2 invoker) {
        List<Object> items = new ArrayList<>();
        items.add(new HeaderItemData());
        items.add(new MoreItem());
        if (invoker != null && invoker.count() > 0) {
            for (int i = 0; i < invoker.count(); i++) {
                ChannelInfo sectionInfo = (ChannelInfo) invoker.invoke(i);
                items.add(new SubscribeItem(sectionInfo));
                items.add(new ToggleItem(true));
                List<ArticleInfo> list = sectionInfo.items;
                if (list != null && list.size() > 0) {
                    List buildItems = CardListBuilder.buildImageItems(list);
                    if (buildItems != null && !buildItems.isEmpty()) {
                        items.addAll(buildItems);
                        items.add(new MoreItem());
                    }
                }
            }
        }
        return items;
    }

    /**
     * Puts a ToggleItem(false) after each non-null article that is not in the last position, so
     * three articles give article, toggle, article, toggle, article. Returns null for a null or
     * empty list, which buildSectionList treats as no rows.
     */
    private static List buildImageItems(List list) {
        if (list != null && !list.isEmpty()) {
            List items = new ArrayList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ArticleInfo item = (ArticleInfo) list.get(i);
                if (item != null) {
                    items.add(new ArticleItem(item));
                    // The next ArticleItem is built only to test that a next position exists, and
                    // is then discarded.
                    ArticleItem article = null;
                    if (i + 1 < size) {
                        article = new ArticleItem((ArticleInfo)list.get(i + 1));
                    }
                    if (article != null) {
                        items.add(new ToggleItem(false));
                    }
                }
            }
            return items;
        }
        return null;
    }
}
