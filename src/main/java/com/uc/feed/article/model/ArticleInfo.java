/*
 * Article data model read from JSON: a "result" part supplies status and message, and a "data"
 * part supplies the article, its author and its counters.
 */
package com.uc.feed.article.model;

import org.json.JSONObject;

public final class ArticleInfo
{
    //类型
    public int authorType;
    // 顶的数量
    public int upCount;
    // 爆文类型
    public int hotType;
    // 其他信息
    public int status;
    public String message;
    public int flag;
    public String title;

    public String id;
    public String content;
    public Author author;
    public long mTime;

    public ArticleInfo()
    {
        authorType = 0;
        upCount = 0;
        hotType = 0;
        status = -1;
        message = "";
        flag = 0;
    }

    public ArticleInfo(JSONObject articleJson)
    {  
        // Defaults are set first, so a missing "result" leaves status at -1 and message empty;
        // title and flag are never read from JSON.
        this();
        JSONObject resJson = articleJson.optJSONObject("result");
        JSONObject articleObj = articleJson.optJSONObject("data");
        if(null != resJson){
            status = resJson.optInt("status");
            message = resJson.optString("message");
        }
        if(null != articleObj){
            content = articleObj.optString("content");
            JSONObject userObj = articleObj.optJSONObject("user");
            // An Author is created whenever "data" exists, even without "user"; in that case its
            // fields stay null.
            author = new Author();
            if(null != userObj){
                author.nickname = userObj.optString("nickname");
                author.faceImage = userObj.optString("faceimg");
                author.city = userObj.optString("city");
            }
            id = articleObj.optString("id");
            // Missing keys fall back to org.json defaults: 0 for numbers and an empty string for
            // text.
            mTime = articleObj.optLong("time");
            authorType = articleObj.optInt("author_type");
            upCount = articleObj.optInt("up_cnt");
            hotType = articleObj.optInt("hot_type");
        }
    }

}
