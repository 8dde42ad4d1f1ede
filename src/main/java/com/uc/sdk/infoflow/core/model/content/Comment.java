package com.uc.sdk.infoflow.core.model.content;

/**
 * A reader's comment shown on a card.
 */
public class Comment {
    public String avatarUrl;
    public String nickName;
    public String content;
}
