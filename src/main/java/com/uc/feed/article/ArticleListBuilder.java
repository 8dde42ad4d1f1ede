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

/**
 * Builds each channel's item list. It turns ChannelData into registered items and merges batches
 * into that channel's ListState. After every merge, idIndex and groupIndex are rebuilt to match
 * the item list.
 */
public class ArticleListBuilder {
    private static final String TAG = ArticleListBuilder.class.getName();
    public EntryStore store = new EntryStore();
    public ArticleMap pending = new ArticleMap();

    ArticleListBuilder() {
    }

    /**
     * Creates the ListState for channel j on first use and stores it, so later calls for the same
     * channel get the same instance.
     */
    final ListState entryFor(long j) {
        if (this.store.entries.containsKey(j)) {
            return (ListState) this.store.entries.get(j);
        }
        ListState listState = new ListState();
        this.store.entries.put(j, listState);
        return listState;
    }

    /**
     * Does nothing on null. The anchor is left as it is; only the item list, both indexes and the
     * marked ids are emptied.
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
     * The order from the map is keyed by item id and applied before registering. If registering
     * returns null, nothing is added, but the unregistered item is still returned, so a pinned
     * caller still marks it.
     */
    private static ArticleBase buildTopic(ChannelData channelData, Map map, String str, List list) {
        ContentItem topicItem = new TopicItem((TopicData) channelData.getTopics().get(str));
        if (map != null && map.containsKey(topicItem.getId())) {
            topicItem.setOrder((Integer) map.get(topicItem.getId()));
        }
        ArticleBase register = ItemRegistry.getInstance().register(topicItem, false);
        if (register != null) {
            list.add(register);
        }
        return topicItem;
    }

    private static ArticleBase buildArticle(ChannelData channelData, Map map, String str, List list) {
        ContentItem articleItem = new ArticleItem((ArticleData) channelData.getArticles().get(str));
        if (map != null && map.containsKey(articleItem.getId())) {
            articleItem.setOrder((Integer) map.get(articleItem.getId()));
        }
        ArticleBase register = ItemRegistry.getInstance().register(articleItem, false);
        if (register != null) {
            list.add(register);
        }
        return articleItem;
    }

    /**
     * Returns null, and adds nothing to the list, when the wemedia has no articles or when any one
     * article cannot be created or registered. Rows gathered before such a failure are discarded
     * with it.
     */
    private static ArticleBase buildWemedia(ChannelData channelData, Map map, String str, List list) {
        ArticleBase articleBase = null;
        WemediaItem wemediaItem = new WemediaItem((WemediaData) channelData.getWemedias().get(str));
        List<WemediaArticle> list2 = wemediaItem.getWemediaData().articles;
        List arrayList = new ArrayList();
        // several articles are shown as a group between a header and a footer
        boolean z = list2.size() > 1;
        for (WemediaArticle wemediaArticle : list2) {
            WemediaArticleItem articleItem = WemediaArticleItem.create(wemediaArticle);
            // One failed article drops the whole wemedia, not just that article.
            if (articleItem == null) {
                return articleBase;
            }
            if (map != null && map.containsKey(articleItem.getId())) {
                articleItem.setOrder((Integer) map.get(articleItem.getId()));
            }
            // Only grouped articles point at the wemedia as parent. A single article stands alone
            // with a null parent.
            articleItem.setParentId(z ? wemediaItem.getId() : null);
            if (z) {
                articleItem.setCount(5000);
            }
            // The second argument follows the grouping flag, so only grouped articles are
            // registered as group members.
            ArticleBase register = ItemRegistry.getInstance().register(articleItem, z);
            if (register == null) {
                return articleBase;
            }
            arrayList.add(register);
        }
        if (arrayList.size() > 0) {
            if (z) {
                WemediaHeaderItem wemediaHeaderItem;
                // The header row exists only when there is a header title. The footer link below
                // is always added to a group. Keys "h"+id and "f"+id keep both rows distinct from
                // the articles.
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
                    arrayList.add(0, wemediaHeaderItem);
                }
                WemediaLinkItem wemediaLinkItem = new WemediaLinkItem();
                wemediaLinkItem.setParentId(wemediaItem.getId());
                wemediaLinkItem.setKey("f" + wemediaItem.getId());
                wemediaLinkItem.url = wemediaItem.getUrl();
                wemediaLinkItem.authorName = wemediaItem.getWemediaData().authorName;
                wemediaLinkItem.authorIcon = wemediaItem.getData().authorIcon;
                arrayList.add(wemediaLinkItem);
            }
            list.addAll(arrayList);
            articleBase = wemediaItem;
        }
        return articleBase;
    }

    private static ArticleBase buildSportLive(ChannelData channelData, String str, List list) {
        ContentItem sportLiveItem = new SportLiveItem((SportLiveData) channelData.getSportLives().get(str));
        ArticleBase register = ItemRegistry.getInstance().register(sportLiveItem, false);
        if (register != null) {
            list.add(register);
        }
        return sportLiveItem;
    }

    private static ArticleBase buildStock(ChannelData channelData, String str, List list) {
        ContentItem stockItem = new StockItem((StockData) channelData.getStocks().get(str));
        ArticleBase register = ItemRegistry.getInstance().register(stockItem, false);
        if (register != null) {
            list.add(register);
        }
        return stockItem;
    }

    /**
     * Rank lists are stored as ready items and are not wrapped. A missing id returns null and adds
     * nothing.
     */
    private static ArticleBase buildRankList(ChannelData channelData, String str, List list) {
        RankListItem rankListItem = (RankListItem) channelData.getRankLists().get(str);
        if (rankListItem != null) {
            ArticleBase register = ItemRegistry.getInstance().register(rankListItem, false);
            if (register != null) {
                list.add(register);
            }
        }
        return rankListItem;
    }

    /**
     * Applies member orders from the map. Then, only when the special has headers, builds a block:
     * a group item, the registered members, and a footer item. When there are no headers, or no
     * member registers, nothing is added, but the special item is still returned.
     */
    private static ArticleBase buildSpecial(ChannelData channelData, Map map, String str, List list) {
        List list2;
        SpecialItem specialItem = new SpecialItem((SpecialData) channelData.getSpecials().get(str));
        List<SpecialMember> members = specialItem.getMembers();
        Integer num;
        for (SpecialMember specialMember : members) {
            if (!(specialMember == null || map == null)) {
                if (map.containsKey(specialMember.id)) {
                    num = (Integer) map.get(specialMember.id);
                    specialMember.order = num;
                }
            }
        }
        boolean z2 = specialItem.getSpecialData().headers != null && specialItem.getSpecialData().headers.size() > 0;
        if (z2) {
            int i;
            // the first header-type member is placed right after the group item
            boolean headerInserted = false;
            list2 = new ArrayList();
            SpecialGroupItem specialGroupItem = new SpecialGroupItem();
            specialGroupItem.setKey("h" + specialItem.getId());
            specialGroupItem.setParentId(specialItem.getId());
            specialGroupItem.setLabel(specialItem.getLabel());
            specialGroupItem.setExtra(specialItem.getExtra());
            specialGroupItem.setTitle(specialItem.getData().title);
            // The special's own url is used only when it is non-empty and showUrl is set.
            // Otherwise the first member's url is used, and the group url stays unset if that
            // member is null.
            if (TextUtils.isEmpty(specialItem.getUrl()) || !specialItem.getData().showUrl) {
                members = specialItem.getMembers();
                if (members != null && members.size() > 0) {
                    SpecialMember specialMember2 = (SpecialMember) members.get(0);
                    if (specialMember2 != null) {
                        specialGroupItem.setUrl(specialMember2.url);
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
            list2.add(specialGroupItem);
            List<SpecialMember> members2 = specialItem.getMembers();
            for (SpecialMember specialMember22 : members2) {
                if (specialMember22 != null) {
                    ContentItem specialItem2;
                    specialMember22.specialId = specialItem.getId();
                    Class cls = specialMember22.getClass();
                    // Matching is on the exact class, so a subclass of these data types gets a
                    // null item.
                    if (cls.equals(ArticleData.class)) {
                        specialItem2 = new ArticleItem((ArticleData) specialMember22);
                    } else if (cls.equals(ConstellationData.class)) {
                        specialItem2 = new ArticleDetail((ConstellationData) specialMember22);
                    } else if (cls.equals(SpecialData.class)) {
                        specialItem2 = new SpecialItem((SpecialData) specialMember22);
                    } else if (cls.equals(SportLiveData.class)) {
                        specialItem2 = new SportLiveItem((SportLiveData) specialMember22);
                    } else if (cls.equals(StockData.class)) {
                        specialItem2 = new StockItem((StockData) specialMember22);
                    } else if (cls.equals(TopicData.class)) {
                        specialItem2 = new TopicItem((TopicData) specialMember22);
                    } else if (cls.equals(WemediaData.class)) {
                        specialItem2 = new WemediaItem((WemediaData) specialMember22);
                    } else if (cls.equals(WemediaArticleData.class)) {
                        specialItem2 = new WemediaArticleItem((WemediaArticleData) specialMember22);
                    } else {
                        specialItem2 = cls.equals(SpecialArticleData.class) ? new SpecialArticleItem((SpecialArticleData) specialMember22) : null;
                    }
                    ArticleBase register = ItemRegistry.getInstance().register(specialItem2, true);
                    if (register != null) {
                        // Only the first member whose type is HEADER moves to index 1, directly
                        // under the group item. Any later HEADER members stay in arrival order.
                        if (headerInserted || register.getType() != ChannelTypes.HEADER) {
                            list2.add(register);
                        } else {
                            list2.add(1, register);
                            headerInserted = true;
                        }
                    }
                }
            }
            // A block holding only the group item means no member registered. In that case the
            // block is dropped and no footer is made.
            if (list2.size() != 1) {
                // Positions count from 1 and are set before the footer is appended. For example, a
                // group plus 3 members gives positions 1, 2 and 3, and the footer then goes at
                // index 4 with no position set here.
                for (i = 1; i < list2.size(); i++) {
                    ((ArticleBase) list2.get(i)).position = i;
                }
                SpecialHeaderItem specialHeaderItem = new SpecialHeaderItem();
                specialHeaderItem.setKey("f" + specialItem.getId());
                specialHeaderItem.setParentId(specialItem.getId());
                specialHeaderItem.setLabel(specialItem.getLabel());
                specialHeaderItem.setExtra(specialItem.getExtra());
                specialHeaderItem.setUrl(specialItem.getUrl());
                specialHeaderItem.getData().showUrl = specialItem.getData().showUrl;
                specialHeaderItem.setTitle(specialItem.getData().title);
                specialHeaderItem.hint = specialItem.getSpecialData().hint;
                list2.add(specialHeaderItem);
                list.addAll(list2);
                return specialItem;
            }
            list2 = null;
        } else {
            list2 = null;
        }
        if (list2 != null) {
            list.addAll(list2);
        }
        return specialItem;
    }

    /**
     * Builds one flat batch in display order. Pinned entries come first, and are read only when z
     * is set; the regular entries follow. Entries with an empty id, an unknown type, or an id
     * missing from the matching map are skipped.
     */
    public final List assemble(ListState listState, boolean z, ChannelData channelData, Map map) {
        List arrayList = new ArrayList();
        if (z) {
            // A fresh pinned pass starts with no anchor and no marks left over from the previous
            // pass.
            listState.anchor = null;
            List<ChannelEntry> list = channelData.pinned;
            clearMarks(listState);
            if (list != null && list.size() > 0) {
                for (ChannelEntry channelEntry : list) {
                    if (!(channelEntry == null || TextUtils.isEmpty(channelEntry.id))) {
                        String str = channelEntry.id;
                        // Any existing copy of a pinned id is taken out of the current list, so
                        // the pinned copy is the only one left.
                        removeId(listState, str);
                        ArticleBase articleBase;
                        if ("articles".equals(channelEntry.type) && channelData.getArticles() != null && channelData.getArticles().containsKey(str)) {
                            articleBase = buildArticle(channelData, map, str, arrayList);
                            // The id is marked even when registering yields no row.
                            listState.markId(str);
                        } else if ("specials".equals(channelEntry.type) && channelData.getSpecials() != null && channelData.getSpecials().containsKey(str)) {
                            articleBase = buildSpecial(channelData, map, str, arrayList);
                            listState.markId(str);
                        } else if ("sportlives".equals(channelEntry.type) && channelData.getSportLives() != null && channelData.getSportLives().containsKey(str)) {
                            articleBase = buildSportLive(channelData, str, arrayList);
                            listState.markId(str);
                        } else if ("stocks".equals(channelEntry.type) && channelData.getStocks() != null && channelData.getStocks().containsKey(str)) {
                            articleBase = buildStock(channelData, str, arrayList);
                            listState.markId(str);
                        } else if ("topics".equals(channelEntry.type) && channelData.getTopics() != null && channelData.getTopics().containsKey(str)) {
                            ArticleBase buildTopic = buildTopic(channelData, map, str, arrayList);
                            listState.markId(str);
                            articleBase = buildTopic;
                        } else if ("wemedias".equals(channelEntry.type) && channelData.getWemedias() != null && channelData.getWemedias().containsKey(str)) {
                            ArticleBase buildWemedia = buildWemedia(channelData, map, str, arrayList);
                            listState.markId(str);
                            articleBase = buildWemedia;
                        } else if ("constellations".equals(channelEntry.type) && channelData.getConstellations() != null && channelData.getConstellations().containsKey(str)) {
                            ArticleDetail articleDetail = new ArticleDetail((ConstellationData) channelData.getConstellations().get(str));
                            ArticleBase register = ItemRegistry.getInstance().register(articleDetail, false);
                            if (register != null) {
                                arrayList.add(register);
                            }
                            listState.markId(str);
                            articleBase = articleDetail;
                        } else if ("ranklist".equals(channelEntry.type) && channelData.getRankLists() != null && channelData.getRankLists().containsKey(str)) {
                            articleBase = buildRankList(channelData, str, arrayList);
                            listState.markId(str);
                        } else {
                            articleBase = null;
                        }
                        // A wemedia that failed to build returns null and so gets no marked flag,
                        // though its id is already in marked.
                        if (articleBase != null) {
                            articleBase.setMarked(true);
                        }
                    }
                }
            }
        }
        // Regular entries are not removed from the state here; mergeItems drops existing copies
        // when the batch is merged.
        List<ChannelEntry> list2 = channelData.entries;
        if (list2 != null && list2.size() > 0) {
            for (ChannelEntry channelEntry2 : list2) {
                if (!(channelEntry2 == null || TextUtils.isEmpty(channelEntry2.id))) {
                    String str2 = channelEntry2.id;
                    if ("articles".equals(channelEntry2.type) && channelData.getArticles() != null && channelData.getArticles().containsKey(str2)) {
                        buildArticle(channelData, map, str2, arrayList);
                    } else if ("specials".equals(channelEntry2.type) && channelData.getSpecials() != null && channelData.getSpecials().containsKey(str2)) {
                        buildSpecial(channelData, map, str2, arrayList);
                    } else if ("sportlives".equals(channelEntry2.type) && channelData.getSportLives() != null && channelData.getSportLives().containsKey(str2)) {
                        buildSportLive(channelData, str2, arrayList);
                    } else if ("stocks".equals(channelEntry2.type) && channelData.getStocks() != null && channelData.getStocks().containsKey(str2)) {
                        buildStock(channelData, str2, arrayList);
                    } else if ("topics".equals(channelEntry2.type) && channelData.getTopics() != null && channelData.getTopics().containsKey(str2)) {
                        buildTopic(channelData, map, str2, arrayList);
                    } else if ("wemedias".equals(channelEntry2.type) && channelData.getWemedias() != null && channelData.getWemedias().containsKey(str2)) {
                        buildWemedia(channelData, map, str2, arrayList);
                    } else if ("ranklist".equals(channelEntry2.type) && channelData.getRankLists() != null && channelData.getRankLists().containsKey(str2)) {
                        buildRankList(channelData, str2, arrayList);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Merges a batch into the channel list. z set means newer items, which go on top; otherwise
     * the batch is appended at the bottom. Returns early on a null or empty batch or a null state.
     */
    private void mergeItems(long j, ListState listState, boolean z, List list) {
        if (list != null && list.size() > 0 && listState != null) {
            // Works on a copy, so the caller's list is not changed.
            List arrayList = new ArrayList(list);
            List list2 = listState.items;
            HashMap hashMap = listState.idIndex;
            HashMap hashMap2 = listState.groupIndex;
            // items already in the list are dropped so the new copies replace them
            if (hashMap.size() > 0 || hashMap2.size() > 0) {
                for (ArticleBase articleBase : (List<ArticleBase>) arrayList) {
                    // A grouped item removes every existing item of its group at once. Later
                    // members of the same group then find no entry.
                    if (!TextUtils.isEmpty(articleBase.getGroupId())) {
                        if (hashMap2.containsKey(articleBase.getGroupId())) {
                            new StringBuilder("Found repeated item, aggregated id: ").append(articleBase.getGroupId());
                            for (ArticleBase repeated : (List<ArticleBase>) hashMap2.get(articleBase.getGroupId())) {
                                list2.remove(repeated);
                            }
                            hashMap2.remove(articleBase.getGroupId());
                        }
                        continue;
                    }
                    if (hashMap.containsKey(articleBase.getId())) {
                        new StringBuilder("Found repeated article, article id: ").append(articleBase.getId());
                        list2.remove(hashMap.get(articleBase.getId()));
                        hashMap.remove(articleBase.getId());
                    }
                }
            }
            // Duplicates inside the batch are compared with equals. The first occurrence is kept
            // and order is preserved.
            removeDuplicates(arrayList);
            HashMap hashMap3 = new HashMap();
            hashMap3.put(ListKeys.TIMESTAMP, j);
            // This first publish includes items flagged top, before they are taken out below.
            ItemPublisher.getInstance().publish(arrayList, hashMap3, false);
            if (z) {
                // Top items never enter the list; the last one seen becomes the anchor.
                List extractTop = extractTop(listState, arrayList);
                if (extractTop.size() > 0) {
                    // The placeholder is moved to the head of the old items before the new ones
                    // are put above it. It therefore sits between the newer batch and what was
                    // there before, but only when the old list was not empty.
                    resetHeader(list2);
                    list2.addAll(0, extractTop);
                    listState.setNewCount(200);
                }
                new StringBuilder("Insert ").append(arrayList.size()).append(" newer articles, Now I have ").append(list2.size()).append(" articles!!!");
            } else {
                List extractTop = extractTop(listState, arrayList);
                if (extractTop.size() > 0) {
                    list2.addAll(list2.size(), extractTop);
                }
                new StringBuilder("Insert ").append(arrayList.size()).append(" older articles, Now I have ").append(list2.size()).append(" articles!!!");
            }
            // The whole list is published again with the same timestamp after insertion.
            ItemPublisher.getInstance().publish(list2, hashMap3, true);
            // The indexes are rebuilt from the final list. Ungrouped items are keyed by id, and
            // the last one wins on a repeated id. Grouped items are collected per group in list
            // order.
            hashMap.clear();
            hashMap2.clear();
            for (ArticleBase next2 : (List<ArticleBase>) list2) {
                if (TextUtils.isEmpty(next2.getGroupId())) {
                    hashMap.put(next2.getId(), next2);
                    continue;
                }
                List list3 = (List) hashMap2.get(next2.getGroupId());
                if (list3 == null) {
                    list3 = new ArrayList();
                    hashMap2.put(next2.getGroupId(), list3);
                }
                list3.add(next2);
            }
        }
    }

    /**
     * Quadratic equals-based scan that changes the list in place.
     */
    private static void removeDuplicates(List list) {
        List arrayList = new ArrayList();
        for (ArticleBase articleBase : (List<ArticleBase>) list) {
            if (!arrayList.contains(articleBase)) {
                arrayList.add(articleBase);
            }
        }
        list.clear();
        list.addAll(arrayList);
    }

    /**
     * Returns the batch without items whose data is flagged top. Each top item becomes the anchor
     * in turn and has its id removed from marked.
     */
    private static List extractTop(ListState listState, List list) {
        List arrayList = new ArrayList();
        for (ArticleBase articleBase : (List<ArticleBase>) list) {
            if (articleBase == null || !(articleBase instanceof ContentItem) || !((ContentItem) articleBase).getData().top) {
                arrayList.add(articleBase);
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
        return arrayList;
    }

    /**
     * Removes only the first placeholder found and puts a new one at index 0. An empty list is
     * left empty.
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
     * Each id is looked up in idIndex first and then in groupIndex. A group id removes all of its
     * members, and unknown ids are ignored. The extra map variables only alias the two indexes.
     */
    public static void removeIds(ListState listState, List list) {
        HashMap hashMap;
        HashMap hashMap2;
        List list2 = listState.items;
        HashMap hashMap3 = listState.idIndex;
        HashMap hashMap4 = listState.groupIndex;
        Iterator it = list.iterator();
        while (true) {
            hashMap = hashMap4;
            hashMap2 = hashMap3;
            if (!it.hasNext()) {
                break;
            }
            String str = (String) it.next();
            if (hashMap2.containsKey(str)) {
                list2.remove(hashMap2.get(str));
                hashMap2.remove(str);
                hashMap3 = hashMap2;
                hashMap4 = hashMap;
            } else {
                if (hashMap.containsKey(str)) {
                    for (ArticleBase remove : (List<ArticleBase>) hashMap.get(str)) {
                        list2.remove(remove);
                    }
                    hashMap.remove(str);
                }
                hashMap4 = hashMap;
                hashMap3 = hashMap2;
            }
        }
    }

    /**
     * If the same id is in both indexes, only the idIndex entry is removed.
     */
    public static void removeId(ListState listState, String str) {
        List list = listState.items;
        HashMap hashMap = listState.idIndex;
        HashMap hashMap2 = listState.groupIndex;
        if (hashMap.containsKey(str)) {
            list.remove(hashMap.get(str));
            hashMap.remove(str);
        } else if (hashMap2.containsKey(str)) {
            for (ArticleBase remove : (List<ArticleBase>) hashMap2.get(str)) {
                list.remove(remove);
            }
            hashMap2.remove(str);
        }
    }

    /**
     * Clears the marked flag on items still in either index. Ids that have already left the list
     * are just dropped. Marked is emptied afterwards.
     */
    public static void clearMarks(ListState listState) {
        List list = listState.marked;
        if (list.size() > 0) {
            HashMap hashMap = listState.idIndex;
            HashMap hashMap2 = listState.groupIndex;
            for (String str : (List<String>) list) {
                if (hashMap.containsKey(str)) {
                    ((ArticleBase) hashMap.get(str)).setMarked(false);
                } else if (hashMap2.containsKey(str)) {
                    for (ArticleBase marked : (List<ArticleBase>) hashMap2.get(str)) {
                        marked.setMarked(false);
                    }
                }
            }
            listState.marked.clear();
        }
    }

    /**
     * Items held for channel j are merged before the new batch, in the same direction. With z set,
     * both are prepended, so the new batch ends up above the held items. Without z, the held items
     * come first at the bottom. The new batch is merged even when it is null, and mergeItems then
     * does nothing.
     */
    final void mergeWithPending(long j, ListState listState, boolean z, List list) {
        if (list != null && this.pending != null) {
            ArticleMap articleMap = this.pending;
            ArrayList pendingItems = null;
            if (articleMap.map != null && articleMap.map.size() > 0) {
                // The stored value must be an ArrayList, or this cast throws.
                pendingItems = (ArrayList) articleMap.map.get(j);
            }
            // items held back for this channel are merged first, then dropped from the pending store
            if (pendingItems != null && pendingItems.size() > 0) {
                mergeItems(j, listState, z, pendingItems);
                ReadStatsManager.getInstance().flush();
                ArticleMap articleMap2 = this.pending;
                if (articleMap2.map != null) {
                    // The key is removed as a Long, matching the boxed lookup above. An empty held
                    // list is never removed.
                    articleMap2.map.remove(Long.valueOf(j));
                }
            }
        }
        mergeItems(j, listState, z, list);
    }
}
