package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.item.CardItem;

/**
 * A card the host opens itself.
 */
public class CustomItem extends CardItem {}
