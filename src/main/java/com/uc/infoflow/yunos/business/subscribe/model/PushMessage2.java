/*
 * Plain holder for one pushed message and the article it points to. NotifyInfo keeps a list of
 * these.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

public final class PushMessage2
{

    public String articlePicUrl;
    public String articleSubTitle;
    public String articleTitle;
    public String articleUrl;
    public int displayType;
    public String dataKey;
    public int sortIndex;
    public String imageUrl;
    public String objectId;
    public String textContent;

    public PushMessage2()
    {
        // sortIndex starts at -1 rather than 0; the other fields keep their Java defaults.
        sortIndex = -1;
    }

    @Override
    public final String toString()
    {
        // dataKey and sortIndex are left out of the text, and null fields print as "null".
        return (new StringBuilder("Message{article_pic_url='")).append(articlePicUrl).append('\'').append(", article_title='").append(articleTitle).append('\'').append(", article_sub_title='").append(articleSubTitle).append('\'').append(", article_url='").append(articleUrl).append('\'').append(", display_type=").append(displayType).append(", image_url='").append(imageUrl).append('\'').append(", object_id='").append(objectId).append('\'').append(", text_content='").append(textContent).append('\'').append('}').toString();
    }
}
