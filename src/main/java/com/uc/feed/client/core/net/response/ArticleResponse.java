/*
 * Holds one parsed page; body.items stays null unless the page had articles.
 */
package com.uc.feed.client.core.net.response;

import java.util.ArrayList;

/**
 * A page of articles.
 */
public class ArticleResponse {
    public final Body body = new Body();

    public static final class Body {
        public ArrayList items;
    }
}
