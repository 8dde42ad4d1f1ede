/*
 * Adds an account's id, name, description, icon and whether the reader follows it to the
 * SpecialMember fields it inherits.
 */
package com.uc.sdk.infoflow.core.model.entity.wemedia;

import com.uc.feed.model.data.content.SpecialMember;
import com.uc.feed.sdk.data.model.image.ImageInfo;

/**
 * A recommended wemedia account.
 */
public class SpecialArticleData extends SpecialMember {
    public String wmId;
    public String name;
    public String desc;
    public ImageInfo icon;
    public boolean followed;
}
