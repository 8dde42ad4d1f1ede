/*
 * Wraps a text in a JSON object with type 0 and the text under content; for example, "hi" becomes
 * {"type":0,"content":"hi"}. Returns null for input that StringUtils.isEmpty accepts, and also if
 * building the JSON throws.
 */
package com.uc.infoflow.yunos.business.subscribe.model;

import com.uc.base.util.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuilder
{

    public static String buildTextJson(String s)
    {
        String s1 = null;
        if (!StringUtils.isEmpty(s))
        {
            try
            {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("type", 0);
                jsonobject.put("content", s);
                s1 = jsonobject.toString();
            }
            catch (JSONException jsonexception) { }
        }
        return s1;
    }
}
