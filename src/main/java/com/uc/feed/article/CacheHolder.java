/*
 * Holds one ArticleManager, created when this class is first initialized.
 */
package com.uc.feed.article;

final class CacheHolder {

    final static ArticleManager instance = new ArticleManager();

}
