/*
 * Turns a channel response into display rows and merges them into the per-channel list state.
 * assemble walks the pinned entries (only when newer is set) and then the regular entries,
 * dispatching by type to builders. Each builder registers items with ItemRegistry, and the wemedia
 * and special builders expand one entry into header, member and footer rows. mergeWithPending and
 * mergeItems then splice such a batch into a ListState, which entryFor creates and keeps in store.
 * The merge drops older copies by id or group id, pulls out top items as the anchor, publishes the
 * rows and rebuilds the id and group indexes. The items list, idIndex, groupIndex and marked list
 * of a ListState must stay in step, so every removal helper edits the list and the index together.
 */
package com.uc.feed.article;

import android.text.TextUtils;

import com.uc.feed.model.data.ChannelData;
import com.uc.feed.model.data.ChannelEntry;
import com.uc.feed.model.data.WemediaArticle;
import com.uc.feed.model.data.content.ArticleData;
import com.uc.feed.model.data.content.ConstellationData;
import com.uc.sdk.infoflow.core.model.entity.wemedia.SpecialArticleData;
import com.uc.feed.model.data.content.SpecialData;
import com.uc.feed.model.data.content.SpecialMember;
import com.uc.feed.model.data.content.SportLiveData;
import com.uc.feed.model.data.content.StockData;
import com.uc.feed.model.data.content.TopicData;
import com.uc.feed.model.data.content.WemediaArticleData;
import com.uc.feed.model.data.content.WemediaData;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.client.core.data.model.ArticleDetail;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.model.item.PlaceholderItem;
import com.uc.feed.model.item.RankListItem;
import com.uc.feed.model.item.SpecialArticleItem;
import com.uc.feed.data.model.card.article.SpecialGroupItem;
import com.uc.feed.data.model.card.article.SpecialHeaderItem;
import com.uc.feed.model.item.SpecialItem;
import com.uc.sdk.infoflow.core.model.article.SportLiveItem;
import com.uc.feed.model.item.StockItem;
import com.uc.feed.core.sdk.model.item.TopicItem;
import com.uc.feed.sdk.data.model.article.WemediaArticleItem;
import com.uc.feed.sdk.core.model.article.WemediaHeaderItem;
import com.uc.feed.model.item.WemediaItem;
import com.uc.feed.model.item.WemediaLinkItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.feed.core.ItemPublisher;
import com.uc.feed.core.ItemRegistry;
import com.uc.feed.core.config.ListKeys;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArticleListBuilder {
    private static final String TAG = ArticleListBuilder.class.getName();
    /**
     * Per-channel ListState instances, keyed by channel id in its entries map and filled lazily by
     * entryFor.
     */
    public EntryStore store = new EntryStore();
    /**
     * Batches held per channel id in its map. mergeWithPending merges a channel's held batch ahead
     * of the next batch and then removes it from here.
     */
    public ArticleMap pending = new ArticleMap();

    ArticleListBuilder() {
    }

    /**
     * Creates the ListState for a channel on first use and stores it, so later calls for the same
     * channel get the same instance.
     */
    final ListState entryFor(long channelId) {
        if (this.store.entries.containsKey(channelId)) {
            return (ListState) this.store.entries.get(channelId);
        }
        ListState listState = new ListState();
        this.store.entries.put(channelId, listState);
        return listState;
    }

    /**
     * Empties all four collections together, so no index keeps pointing at items that are gone
     * from the list. The anchor and new count are left as they are, and a null state is ignored.
     */
    public static void clearLists(ListState listState) {
        if (listState != null) {
            listState.items.clear();
            listState.idIndex.clear();
            listState.groupIndex.clear();
            listState.marked.clear();
        }
    }

    /**
     * Wraps the topic data for the id and applies an order override when orders has the item's id,
     * then registers the item as ungrouped. Only the registry's result goes into rows, and nothing
     * is added when it is null. The item built here, not the registry's result, is returned, so
     * assemble still marks it even when no row was produced.
     */
    private static ArticleBase buildTopic(ChannelData channelData, Map orders, String id, List rows) {
        ContentItem topicItem = new TopicItem((TopicData) channelData.getTopics().get(id));
        if (orders != null && orders.containsKey(topicItem.getId())) {
            topicItem.setOrder((Integer) orders.get(topicItem.getId()));
        }
        ArticleBase registered = ItemRegistry.getInstance().register(topicItem, false);
        if (registered != null) {
            rows.add(registered);
        }
        return topicItem;
    }

    /**
     * Same flow as buildTopic for article data: optional order override, ungrouped registration,
     * the registered result added to rows only when non-null, and the built item returned either
     * way.
     */
    private static ArticleBase buildArticle(ChannelData channelData, Map orders, String id, List rows) {
        ContentItem articleItem = new ArticleItem((ArticleData) channelData.getArticles().get(id));
        if (orders != null && orders.containsKey(articleItem.getId())) {
            articleItem.setOrder((Integer) orders.get(articleItem.getId()));
        }
        ArticleBase registered = ItemRegistry.getInstance().register(articleItem, false);
        if (registered != null) {
            rows.add(registered);
        }
        return articleItem;
    }

    /**
     * Expands a wemedia entry into rows. A single article yields just its own row. Two or more
     * become a group: each article gets the wemedia id as parent and count 5000 and is registered
     * as grouped. An optional header, with key "h" plus the id, goes first, and a link footer,
     * with key "f" plus the id, goes last. Three articles and a header title give the rows header,
     * a1, a2, a3, footer.
     */
    private static ArticleBase buildWemedia(ChannelData channelData, Map orders, String id, List rows) {
        ArticleBase articleBase = null;
        WemediaItem wemediaItem = new WemediaItem((WemediaData) channelData.getWemedias().get(id));
        List<WemediaArticle> articles = wemediaItem.getWemediaData().articles;
        List wemediaRows = new ArrayList();
        // several articles are shown as a group between a header and a footer
        boolean isGrouped = articles.size() > 1;
        for (WemediaArticle wemediaArticle : articles) {
            WemediaArticleItem articleItem = WemediaArticleItem.create(wemediaArticle);
            // A failed creation returns null before rows is touched, so the articles collected so
            // far are dropped and nothing of this wemedia appears.
            if (articleItem == null) {
                return articleBase;
            }
            if (orders != null && orders.containsKey(articleItem.getId())) {
                articleItem.setOrder((Integer) orders.get(articleItem.getId()));
            }
            articleItem.setParentId(isGrouped ? wemediaItem.getId() : null);
            if (isGrouped) {
                articleItem.setCount(5000);
            }
            // A null registration result drops the whole wemedia in the same way as a failed
            // creation.
            ArticleBase registered = ItemRegistry.getInstance().register(articleItem, isGrouped);
            if (registered == null) {
                return articleBase;
            }
            wemediaRows.add(registered);
        }
        // With an empty article list no rows are added and null is returned, so assemble has
        // nothing to flag.
        if (wemediaRows.size() > 0) {
            if (isGrouped) {
                WemediaHeaderItem wemediaHeaderItem;
                if (TextUtils.isEmpty(wemediaItem.getHeaderTitle())) {
                    wemediaHeaderItem = null;
                } else {
                    wemediaHeaderItem = new WemediaHeaderItem();
                    wemediaHeaderItem.headerTitle = wemediaItem.getHeaderTitle();
                    wemediaHeaderItem.setParentId(wemediaItem.getId());
                    wemediaHeaderItem.setKey("h" + wemediaItem.getId());
                    wemediaHeaderItem.authorIcon = wemediaItem.getData().authorIcon;
                }
                if (wemediaHeaderItem != null) {
                    wemediaRows.add(0, wemediaHeaderItem);
                }
                WemediaLinkItem wemediaLinkItem = new WemediaLinkItem();
                wemediaLinkItem.setParentId(wemediaItem.getId());
                wemediaLinkItem.setKey("f" + wemediaItem.getId());
                wemediaLinkItem.url = wemediaItem.getUrl();
                wemediaLinkItem.authorName = wemediaItem.getWemediaData().authorName;
                wemediaLinkItem.authorIcon = wemediaItem.getData().authorIcon;
                wemediaRows.add(wemediaLinkItem);
            }
            rows.addAll(wemediaRows);
            articleBase = wemediaItem;
        }
        return articleBase;
    }

    /**
     * No order override is applied to sport-live items, and a null registration result leaves rows
     * unchanged while the built item is still returned.
     */
    private static ArticleBase buildSportLive(ChannelData channelData, String id, List rows) {
        ContentItem sportLiveItem = new SportLiveItem((SportLiveData) channelData.getSportLives().get(id));
        ArticleBase registered = ItemRegistry.getInstance().register(sportLiveItem, false);
        if (registered != null) {
            rows.add(registered);
        }
        return sportLiveItem;
    }

    private static ArticleBase buildStock(ChannelData channelData, String id, List rows) {
        ContentItem stockItem = new StockItem((StockData) channelData.getStocks().get(id));
        ArticleBase registered = ItemRegistry.getInstance().register(stockItem, false);
        if (registered != null) {
            rows.add(registered);
        }
        return stockItem;
    }

    /**
     * The rank list item is taken from the map as is rather than wrapped. A null entry adds
     * nothing and returns null.
     */
    private static ArticleBase buildRankList(ChannelData channelData, String id, List rows) {
        RankListItem rankListItem = (RankListItem) channelData.getRankLists().get(id);
        if (rankListItem != null) {
            ArticleBase registered = ItemRegistry.getInstance().register(rankListItem, false);
            if (registered != null) {
                rows.add(registered);
            }
        }
        return rankListItem;
    }

    /**
     * Expands a special entry into one block: a group item, the registered members and a footer.
     * Members get order overrides and the special's id before they are wrapped and registered as
     * grouped. The block is added to rows only as a whole. The special item is returned even when
     * no rows were added.
     */
    private static ArticleBase buildSpecial(ChannelData channelData, Map orders, String id, List rows) {
        List block;
        SpecialItem specialItem = new SpecialItem((SpecialData) channelData.getSpecials().get(id));
        List<SpecialMember> members = specialItem.getMembers();
        Integer memberOrder;
        for (SpecialMember specialMember : members) {
            // Order overrides are written onto the member data before wrapping, so the items built
            // below carry them.
            if (!(specialMember == null || orders == null)) {
                if (orders.containsKey(specialMember.id)) {
                    memberOrder = (Integer) orders.get(specialMember.id);
                    specialMember.order = memberOrder;
                }
            }
        }
        // Without at least one header in the special data, no rows are added at all.
        boolean hasHeaders = specialItem.getSpecialData().headers != null && specialItem.getSpecialData().headers.size() > 0;
        if (hasHeaders) {
            int i;
            // the first header-type member is placed right after the group item
            boolean headerInserted = false;
            block = new ArrayList();
            SpecialGroupItem specialGroupItem = new SpecialGroupItem();
            specialGroupItem.setKey("h" + specialItem.getId());
            specialGroupItem.setParentId(specialItem.getId());
            specialGroupItem.setLabel(specialItem.getLabel());
            specialGroupItem.setExtra(specialItem.getExtra());
            specialGroupItem.setTitle(specialItem.getData().title);
            // The group url is the special's own url only when it is non-empty and showUrl is set.
            // Otherwise it is the first member's url, and it stays unset when there are no members
            // or the first one is null.
            if (TextUtils.isEmpty(specialItem.getUrl()) || !specialItem.getData().showUrl) {
                members = specialItem.getMembers();
                if (members != null && members.size() > 0) {
                    SpecialMember firstMember = members.get(0);
                    if (firstMember != null) {
                        specialGroupItem.setUrl(firstMember.url);
                    }
                }
            } else {
                specialGroupItem.setUrl(specialItem.getUrl());
            }
            specialGroupItem.setLayout(specialItem.getData().layout);
            specialGroupItem.setCover(specialItem.getData().cover);
            specialGroupItem.setTag(specialItem.getData().tag);
            specialGroupItem.setShowTime(specialItem.getData().showTime);
            specialGroupItem.badge = specialItem.getSpecialData().badge;
            specialGroupItem.setCount(specialItem.getData().count);
            specialGroupItem.footer = specialItem.getSpecialData().footer;
            block.add(specialGroupItem);
            List<SpecialMember> allMembers = specialItem.getMembers();
            for (SpecialMember member : allMembers) {
                if (member != null) {
                    ContentItem memberItem;
                    member.specialId = specialItem.getId();
                    // Members are matched by exact class, so a subclass of a listed data type
                    // yields null. That null is passed to register, and a null result adds no row.
                    Class cls = member.getClass();
                    if (cls.equals(ArticleData.class)) {
                        memberItem = new ArticleItem((ArticleData) member);
                    } else if (cls.equals(ConstellationData.class)) {
                        memberItem = new ArticleDetail((ConstellationData) member);
                    } else if (cls.equals(SpecialData.class)) {
                        memberItem = new SpecialItem((SpecialData) member);
                    } else if (cls.equals(SportLiveData.class)) {
                        memberItem = new SportLiveItem((SportLiveData) member);
                    } else if (cls.equals(StockData.class)) {
                        memberItem = new StockItem((StockData) member);
                    } else if (cls.equals(TopicData.class)) {
                        memberItem = new TopicItem((TopicData) member);
                    } else if (cls.equals(WemediaData.class)) {
                        memberItem = new WemediaItem((WemediaData) member);
                    } else if (cls.equals(WemediaArticleData.class)) {
                        memberItem = new WemediaArticleItem((WemediaArticleData) member);
                    } else {
                        memberItem = cls.equals(SpecialArticleData.class) ? new SpecialArticleItem((SpecialArticleData) member) : null;
                    }
                    ArticleBase registered = ItemRegistry.getInstance().register(memberItem, true);
                    if (registered != null) {
                        // Only the first registered HEADER item is moved to index 1, right after
                        // the group item. Later headers are appended in order. Members registered
                        // as A, H, B give the block group, H, A, B.
                        if (headerInserted || registered.getType() != ChannelTypes.HEADER) {
                            block.add(registered);
                        } else {
                            block.add(1, registered);
                            headerInserted = true;
                        }
                    }
                }
            }
            // A block of size 1 holds only the group item, meaning no member was registered, so
            // nothing is added to rows.
            if (block.size() != 1) {
                // Positions count from 1 in block order. The group item and the footer added below
                // get none, so group, H, A, B gives H=1, A=2, B=3.
                for (i = 1; i < block.size(); i++) {
                    ((ArticleBase) block.get(i)).position = i;
                }
                // The footer, keyed "f" plus the special id, carries the url, the showUrl flag,
                // the title and the hint. The whole block is then added to rows in one step.
                SpecialHeaderItem specialHeaderItem = new SpecialHeaderItem();
                specialHeaderItem.setKey("f" + specialItem.getId());
                specialHeaderItem.setParentId(specialItem.getId());
                specialHeaderItem.setLabel(specialItem.getLabel());
                specialHeaderItem.setExtra(specialItem.getExtra());
                specialHeaderItem.setUrl(specialItem.getUrl());
                specialHeaderItem.getData().showUrl = specialItem.getData().showUrl;
                specialHeaderItem.setTitle(specialItem.getData().title);
                specialHeaderItem.hint = specialItem.getSpecialData().hint;
                block.add(specialHeaderItem);
                rows.addAll(block);
                return specialItem;
            }
            block = null;
        } else {
            block = null;
        }
        if (block != null) {
            rows.addAll(block);
        }
        return specialItem;
    }

    /**
     * Builds one flat batch in display order. Pinned entries come first, and are read only when
     * newer is set; the regular entries follow. Entries with an empty id, an unknown type, or an id
     * missing from the matching map are skipped.
     */
    public final List assemble(ListState listState, boolean newer, ChannelData channelData, Map orders) {
        List batch = new ArrayList();
        if (newer) {
            // The anchor is reset and the old marks are cleared before the pinned entries are
            // marked again, so only this response's pinned ids stay marked. The anchor is set
            // again only if extractTop later finds a top item.
            listState.anchor = null;
            List<ChannelEntry> pinned = channelData.pinned;
            clearMarks(listState);
            if (pinned != null && pinned.size() > 0) {
                for (ChannelEntry channelEntry : pinned) {
                    if (!(channelEntry == null || TextUtils.isEmpty(channelEntry.id))) {
                        String id = channelEntry.id;
                        // The previous copy of a pinned id is removed from the list even when its
                        // type matches no branch below, so such an id disappears with no
                        // replacement.
                        removeId(listState, id);
                        ArticleBase articleBase;
                        if ("articles".equals(channelEntry.type) && channelData.getArticles() != null && channelData.getArticles().containsKey(id)) {
                            articleBase = buildArticle(channelData, orders, id, batch);
                            // The id is recorded as marked once the type matches, even when
                            // registration returned null and no row was added.
                            listState.markId(id);
                        } else if ("specials".equals(channelEntry.type) && channelData.getSpecials() != null && channelData.getSpecials().containsKey(id)) {
                            articleBase = buildSpecial(channelData, orders, id, batch);
                            listState.markId(id);
                        } else if ("sportlives".equals(channelEntry.type) && channelData.getSportLives() != null && channelData.getSportLives().containsKey(id)) {
                            articleBase = buildSportLive(channelData, id, batch);
                            listState.markId(id);
                        } else if ("stocks".equals(channelEntry.type) && channelData.getStocks() != null && channelData.getStocks().containsKey(id)) {
                            articleBase = buildStock(channelData, id, batch);
                            listState.markId(id);
                        } else if ("topics".equals(channelEntry.type) && channelData.getTopics() != null && channelData.getTopics().containsKey(id)) {
                            articleBase = buildTopic(channelData, orders, id, batch);
                            listState.markId(id);
                        } else if ("wemedias".equals(channelEntry.type) && channelData.getWemedias() != null && channelData.getWemedias().containsKey(id)) {
                            articleBase = buildWemedia(channelData, orders, id, batch);
                            listState.markId(id);
                        } else if ("constellations".equals(channelEntry.type) && channelData.getConstellations() != null && channelData.getConstellations().containsKey(id)) {
                            // Constellation entries are built inline, and only here among the
                            // pinned entries; the regular loop below has no such branch, so
                            // regular constellation entries yield nothing.
                            ArticleDetail articleDetail = new ArticleDetail((ConstellationData) channelData.getConstellations().get(id));
                            ArticleBase registered = ItemRegistry.getInstance().register(articleDetail, false);
                            if (registered != null) {
                                batch.add(registered);
                            }
                            listState.markId(id);
                            articleBase = articleDetail;
                        } else if ("ranklist".equals(channelEntry.type) && channelData.getRankLists() != null && channelData.getRankLists().containsKey(id)) {
                            articleBase = buildRankList(channelData, id, batch);
                            listState.markId(id);
                        } else {
                            articleBase = null;
                        }
                        // buildWemedia and buildRankList can return null, and then no item is
                        // flagged even though the id is already in the marked list.
                        if (articleBase != null) {
                            articleBase.setMarked(true);
                        }
                    }
                }
            }
        }
        // Regular entries do not remove old copies here, since mergeItems replaces them by id or
        // group id. Their items are never flagged as marked.
        List<ChannelEntry> entries = channelData.entries;
        if (entries != null && entries.size() > 0) {
            for (ChannelEntry entry : entries) {
                if (!(entry == null || TextUtils.isEmpty(entry.id))) {
                    String id = entry.id;
                    if ("articles".equals(entry.type) && channelData.getArticles() != null && channelData.getArticles().containsKey(id)) {
                        buildArticle(channelData, orders, id, batch);
                    } else if ("specials".equals(entry.type) && channelData.getSpecials() != null && channelData.getSpecials().containsKey(id)) {
                        buildSpecial(channelData, orders, id, batch);
                    } else if ("sportlives".equals(entry.type) && channelData.getSportLives() != null && channelData.getSportLives().containsKey(id)) {
                        buildSportLive(channelData, id, batch);
                    } else if ("stocks".equals(entry.type) && channelData.getStocks() != null && channelData.getStocks().containsKey(id)) {
                        buildStock(channelData, id, batch);
                    } else if ("topics".equals(entry.type) && channelData.getTopics() != null && channelData.getTopics().containsKey(id)) {
                        buildTopic(channelData, orders, id, batch);
                    } else if ("wemedias".equals(entry.type) && channelData.getWemedias() != null && channelData.getWemedias().containsKey(id)) {
                        buildWemedia(channelData, orders, id, batch);
                    } else if ("ranklist".equals(entry.type) && channelData.getRankLists() != null && channelData.getRankLists().containsKey(id)) {
                        buildRankList(channelData, id, batch);
                    }
                }
            }
        }
        return batch;
    }

    /**
     * Merges a batch into the channel list. newer set means newer items, which go on top; otherwise
     * the batch is appended at the bottom. Returns early on a null or empty batch or a null state.
     */
    private void mergeItems(long channelId, ListState listState, boolean newer, List batch) {
        if (batch != null && batch.size() > 0 && listState != null) {
            // The batch is copied, so removing duplicates below does not change the caller's list.
            List newItems = new ArrayList(batch);
            List items = listState.items;
            HashMap idIndex = listState.idIndex;
            HashMap groupIndex = listState.groupIndex;
            // items already in the list are dropped so the new copies replace them
            if (idIndex.size() > 0 || groupIndex.size() > 0) {
                // A grouped item removes the whole old group once. The group key is dropped from
                // the index, so later members of the same group find nothing to remove. Items with
                // a group id are never checked against idIndex. Ungrouped items remove the old
                // item with the same id.
                for (ArticleBase articleBase : (List<ArticleBase>) newItems) {
                    if (!TextUtils.isEmpty(articleBase.getGroupId())) {
                        if (groupIndex.containsKey(articleBase.getGroupId())) {
                            for (ArticleBase repeated : (List<ArticleBase>) groupIndex.get(articleBase.getGroupId())) {
                                items.remove(repeated);
                            }
                            groupIndex.remove(articleBase.getGroupId());
                        }
                        continue;
                    }
                    if (idIndex.containsKey(articleBase.getId())) {
                        items.remove(idIndex.get(articleBase.getId()));
                        idIndex.remove(articleBase.getId());
                    }
                }
            }
            // Duplicates inside the batch itself are removed before publishing, keeping the first
            // occurrence.
            removeDuplicates(newItems);
            HashMap params = new HashMap();
            // The same params map, holding the channel id under the TIMESTAMP key, goes to both
            // publish calls. The first call gets the new items with false, and the second gets the
            // whole merged list with true.
            params.put(ListKeys.TIMESTAMP, channelId);
            ItemPublisher.getInstance().publish(newItems, params, false);
            if (newer) {
                // Top items are pulled out by extractTop and never inserted, so only the rest
                // reaches the list.
                List rest = extractTop(listState, newItems);
                if (rest.size() > 0) {
                    // The placeholder is moved to the top first, and the new rows are then
                    // inserted above it. Items P, x, y with new rows a, b become a, b, P, x, y, so
                    // the placeholder separates new rows from old ones.
                    resetHeader(items);
                    items.addAll(0, rest);
                    // The new count is set only when something was actually inserted at the top.
                    listState.setNewCount(200);
                }
            } else {
                List rest = extractTop(listState, newItems);
                if (rest.size() > 0) {
                    // Older rows are appended at the bottom, and no placeholder is touched.
                    items.addAll(items.size(), rest);
                }
            }
            ItemPublisher.getInstance().publish(items, params, true);
            // Both indexes are rebuilt from the merged list. An ungrouped id that appears twice
            // keeps the later item, and each group list follows list order.
            idIndex.clear();
            groupIndex.clear();
            for (ArticleBase item : (List<ArticleBase>) items) {
                if (TextUtils.isEmpty(item.getGroupId())) {
                    idIndex.put(item.getId(), item);
                    continue;
                }
                List groupItems = (List) groupIndex.get(item.getGroupId());
                if (groupItems == null) {
                    groupItems = new ArrayList();
                    groupIndex.put(item.getGroupId(), groupItems);
                }
                groupItems.add(item);
            }
        }
    }

    /**
     * Keeps the first occurrence of each item as judged by equals and preserves order. The cost is
     * quadratic in the list size.
     */
    private static void removeDuplicates(List list) {
        List unique = new ArrayList();
        for (ArticleBase articleBase : (List<ArticleBase>) list) {
            if (!unique.contains(articleBase)) {
                unique.add(articleBase);
            }
        }
        list.clear();
        list.addAll(unique);
    }

    /**
     * Splits off items whose data has the top flag. Each such item becomes the anchor, so the last
     * one wins, and its id is removed from the marked list. Null items and items that are not
     * ContentItem stay in the result. For a, T, b with T on top, a and b are returned and T is the
     * anchor.
     */
    private static List extractTop(ListState listState, List list) {
        List rest = new ArrayList();
        for (ArticleBase articleBase : (List<ArticleBase>) list) {
            if (articleBase == null || !(articleBase instanceof ContentItem) || !((ContentItem) articleBase).getData().top) {
                rest.add(articleBase);
            } else {
                listState.anchor = articleBase;
                Iterator it = listState.marked.iterator();
                while (it.hasNext()) {
                    if (TextUtils.equals((CharSequence) it.next(), articleBase.getId())) {
                        it.remove();
                    }
                }
            }
        }
        return rest;
    }

    /**
     * Moves the placeholder to index 0: the first existing placeholder, if any, is removed and a
     * new one is inserted. An empty list is left unchanged, so the first newer batch into an empty
     * channel gets no placeholder.
     */
    private static void resetHeader(List list) {
        if (list.size() > 0) {
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    i = -1;
                    break;
                }
                ArticleBase articleBase = (ArticleBase) list.get(i);
                if (ChannelTypes.PLACEHOLDER == articleBase.getType()) {
                    break;
                }
                i++;
            }
            if (i >= 0) {
                list.remove(i);
            }
            list.add(0, new PlaceholderItem());
        }
    }

    /**
     * Removes each id as removeId does: the id index is checked first, and the group index only
     * when the id is not an ungrouped id. The local reassignments always refer to the same two
     * maps. Unknown ids are ignored, and the marked list is not updated.
     */
    public static void removeIds(ListState listState, List ids) {
        HashMap groupMap;
        HashMap idMap;
        List items = listState.items;
        HashMap idIndex = listState.idIndex;
        HashMap groupIndex = listState.groupIndex;
        Iterator it = ids.iterator();
        while (true) {
            groupMap = groupIndex;
            idMap = idIndex;
            if (!it.hasNext()) {
                break;
            }
            String id = (String) it.next();
            if (idMap.containsKey(id)) {
                items.remove(idMap.get(id));
                idMap.remove(id);
                idIndex = idMap;
                groupIndex = groupMap;
            } else {
                if (groupMap.containsKey(id)) {
                    for (ArticleBase member : (List<ArticleBase>) groupMap.get(id)) {
                        items.remove(member);
                    }
                    groupMap.remove(id);
                }
                groupIndex = groupMap;
                idIndex = idMap;
            }
        }
    }

    /**
     * The id index wins when an id is in both indexes, and then the group stays. An id found in
     * neither index changes nothing.
     */
    public static void removeId(ListState listState, String id) {
        List items = listState.items;
        HashMap idIndex = listState.idIndex;
        HashMap groupIndex = listState.groupIndex;
        if (idIndex.containsKey(id)) {
            items.remove(idIndex.get(id));
            idIndex.remove(id);
        } else if (groupIndex.containsKey(id)) {
            for (ArticleBase member : (List<ArticleBase>) groupIndex.get(id)) {
                items.remove(member);
            }
            groupIndex.remove(id);
        }
    }

    /**
     * Unflags marked items through the indexes and then empties the marked list. Ids that are no
     * longer in either index are dropped without any other effect.
     */
    public static void clearMarks(ListState listState) {
        List markedIds = listState.marked;
        if (markedIds.size() > 0) {
            HashMap idIndex = listState.idIndex;
            HashMap groupIndex = listState.groupIndex;
            for (String id : (List<String>) markedIds) {
                if (idIndex.containsKey(id)) {
                    ((ArticleBase) idIndex.get(id)).setMarked(false);
                } else if (groupIndex.containsKey(id)) {
                    for (ArticleBase member : (List<ArticleBase>) groupIndex.get(id)) {
                        member.setMarked(false);
                    }
                }
            }
            listState.marked.clear();
        }
    }

    /**
     * Items held for the channel are merged before the new batch, in the same direction. With newer set,
     * both are prepended, so the new batch ends up above the held items. Without newer, the held items
     * come first at the bottom. The new batch is merged even when it is null, and mergeItems then
     * does nothing.
     */
    final void mergeWithPending(long channelId, ListState listState, boolean newer, List batch) {
        // The held batch is used only when the new batch is non-null. With a null batch the held
        // items stay pending.
        if (batch != null && this.pending != null) {
            ArticleMap articleMap = this.pending;
            ArrayList pendingItems = null;
            if (articleMap.map != null && articleMap.map.size() > 0) {
                pendingItems = (ArrayList) articleMap.map.get(channelId);
            }
            // items held back for this channel are merged first, then dropped from the pending store
            if (pendingItems != null && pendingItems.size() > 0) {
                mergeItems(channelId, listState, newer, pendingItems);
                // Read statistics are flushed after the held items are merged and before they are
                // removed from the pending store.
                ReadStatsManager.getInstance().flush();
                ArticleMap pendingMap = this.pending;
                if (pendingMap.map != null) {
                    pendingMap.map.remove(Long.valueOf(channelId));
                }
            }
        }
        mergeItems(channelId, listState, newer, batch);
    }
}
