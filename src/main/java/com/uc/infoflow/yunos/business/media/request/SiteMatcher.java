/*
 * Sorts a play request into a small type code. It first buckets the request state from PlaySpec
 * through PlayTypeMap. Only when the state gives no bucket does it match the URL's host, by
 * suffix, against fixed host lists. A single eagerly built instance holds those lists keyed by
 * type. The lists are filled only in the constructor and afterwards only read by detectType.
 */
package com.uc.infoflow.yunos.business.media.request;

import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.base.util.url.UrlUtils;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SiteMatcher {
    
    /**
     * Maps type code 1 or 2 to its host list. SparseArray keeps keys in ascending order, so type 1
     * hosts are tried before type 2 hosts.
     */
    private SparseArray hostsByType;
    private List tvHosts;
    private List feedHosts;
    
    private SiteMatcher() {
        tvHosts = new ArrayList();
        feedHosts = new ArrayList();
        hostsByType = new SparseArray();
        tvHosts.add("tv.video.example");
        hostsByType.put(1, tvHosts);
        feedHosts.add("feed.example");
        feedHosts.add("feed.portal.example");
        hostsByType.put(2, feedHosts);
    }
    
    /**
     * Derives the type from the play state; otherwise matches the host of siteUrl
     * against the known hosts (0 if none matches). Returns -1 on any error.
     */
    public final byte detectType(PlaySpec playSpec, String siteUrl) {
        byte ret;
        try {
            // States mapped to 1 through 4 give 1, states mapped to 5 or 6 give 2, and a state
            // mapped to 7 gives 3. An unmapped state reads 0 and falls to default. A requestState
            // below 1 or past the table, or a null playSpec, throws and ends as -1 through the
            // catch.
            switch(PlayTypeMap.typeIndexMap[playSpec.requestState - 1]) {
                case 1:
                case 2:
                case 3:
                case 4:
                    ret = 1;
                    break;
                case 5:
                case 6:
                    ret = 2;
                    break;
                case 7:
                    ret = 3;
                    break;
                default:
                    ret = -1;
                    break;
            }
            // -1 here means the state had no bucket, so the URL decides. An empty URL, or one with
            // no host, yields 0.
            if(ret == -1) {
                ret = (byte)0;
                if(!TextUtils.isEmpty(siteUrl)) {
                    String host = UrlUtils.getHost(siteUrl);
                    if(!TextUtils.isEmpty(host)) {
                        // -1 serves as the "no match yet" marker for the loop below. It becomes 0
                        // afterwards if no list matched.
                        ret = -1;
                        for(int i = 0; i < hostsByType.size(); i++) {
                            int type = hostsByType.keyAt(i);
                            List hostList = (List)hostsByType.get(type);
                            Iterator iterator = hostList.iterator();
                            String aHost = null;
                            while(iterator.hasNext()) {
                                aHost = (String)iterator.next();
                                // Suffix match: host "a.feed.example" ends with "feed.example", so
                                // the result is 2.
                                if(host.endsWith(aHost)) {
                                    ret = (byte)type;
                                    break;
                                }
                            }
                            // Stops at the first type whose list matched, so the lower type code
                            // wins when both lists could match.
                            if(ret != -1) {
                                break;
                            }
                        }
                        if(ret == -1) {
                            ret = (byte)0;
                        }
                    }
                }
            }
        } catch(Exception e) {
            // Any exception, including a bad state index or one thrown by UrlUtils.getHost, turns
            // the result into -1.
            ret = -1;
        }
        return ret;
    }
    
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static SiteMatcher instance = new SiteMatcher();
    public static SiteMatcher getInstance() {
        return instance;
    }

}
