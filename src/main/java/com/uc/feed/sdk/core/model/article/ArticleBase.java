package com.uc.feed.sdk.core.model.article;

import android.text.TextUtils;

import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * One row of a channel list. Rows of a group (a wemedia's articles, a special's members) share
 * their parent's id as group id; key tells rows apart where ids repeat.
 */
public class ArticleBase {
    protected String id;
    private String key;
    private String parentId;
    public long channelId;
    protected int cardType = ChannelTypes.TEXT;
    public int position;
    private boolean marked;
    private Integer order;
    private int count;
    private long timestamp;

    public ArticleBase() {
    }

    protected ArticleBase(int cardType) {
        this.cardType = cardType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The key set for a header or footer row, else the id.
     */
    public final String getKey() {
        return key != null ? key : getId();
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getParentId() {
        return parentId;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final String getGroupId() {
        return parentId;
    }

    public final String getGroupKey() {
        return parentId;
    }

    /**
     * True for the row that closes a group.
     */
    public boolean isGroupEnd() {
        return false;
    }

    /**
     * True for a row that draws its own divider above it.
     */
    public boolean hasHeaderDivider() {
        return false;
    }

    /**
     * The ChannelTypes card that shows this row.
     */
    public int getCardType() {
        return cardType;
    }

    public final void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public final int getDataType() {
        return getCardType();
    }

    public final int getType() {
        return getCardType();
    }

    public final int getItemType() {
        return getCardType();
    }

    public final int getSourceId() {
        return getCardType();
    }

    public final long getChannelId() {
        return channelId;
    }

    public final void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public final void setMarked(boolean marked) {
        this.marked = marked;
    }

    public final Integer getOrder() {
        return order;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Rows of the same class with the same key are the same row.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass() || TextUtils.isEmpty(getKey())) {
            return false;
        }
        return getKey().equals(((ArticleBase) obj).getKey());
    }

    @Override
    public int hashCode() {
        String k = getKey();
        return k == null ? System.identityHashCode(this) : k.hashCode();
    }
}
