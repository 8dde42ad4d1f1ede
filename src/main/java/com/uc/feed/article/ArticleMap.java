/*
 * Wraps a single public HashMap, which stays null until assigned.
 */
package com.uc.feed.article;

import java.util.HashMap;

public final class ArticleMap
{
    public HashMap map;

}
