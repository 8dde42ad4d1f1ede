/*
 * Author nickname, face image and city, which ArticleInfo fills from "user".
 */
package com.uc.feed.article.model;

public final class Author
{
    public String nickname;
    public String faceImage;
    public String city;

}
