/*
 * Keeps the article list, an article map and subscribe states in one container; clear() empties
 * the first two but leaves subscribeStates as it was.
 */
package com.uc.feed.article;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArticleList
{
    public ArrayList articles;
    public HashMap   articleMap;
    public HashMap   subscribeStates;
    
    public ArticleList()
    {
        articles = new ArrayList();
        articleMap = new HashMap();
        subscribeStates = new HashMap();
    }
    
    public final void clear()
    {
        articles.clear();
        articleMap.clear();
    }
}
