/*
 * Requests one page of the subscriber list over GET and parses it with the first of the nine
 * response parsers held here. Each parser turns the raw bytes into text for a different
 * SubscribeParser method, and only the first is wired into a request in this class. A cloud switch
 * decides whether the response is requested encrypted and must be decrypted before parsing.
 */
package com.uc.infoflow.yunos.business.wemedia.core;

import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.infoflow.yunos.business.wemedia.network.MatchType;
import com.uc.infoflow.yunos.business.wemedia.network.TypeMatcher;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;
import com.uc.infoflow.yunos.business.wemedia.request.NetParser;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

public final class SublistApi {
    /**
     * The value a cloud switch must hold to count as on; it is also sent as the enc parameter.
     */
    public static String ENCODE_ON = "1";
    public NetParser subscriberParser1 = new SublistParser1(this);
    public NetParser subscriberParser2 = new SublistParser2(this);
    public NetParser subscriberParser3 = new SublistParser3(this);
    public NetParser subscriberParser4 = new SublistParser4(this);
    public NetParser subscriberParser5 = new SublistParser5(this);
    public NetParser subscriberParser6 = new SublistParser6(this);
    public NetParser subscriberParser7 = new SublistParser7(this);
    public NetParser subscriberParser8 = new SublistParser8(this);
    public NetParser subscriberParser9 = new SublistParser9(this);
    public DecryptDecoder decoder = new DecryptDecoder();

    /**
     * Reads the key from CloudConfig; the switch is on only when the value equals ENCODE_ON.
     */
    public static boolean isSwitchOn(String key) {
        String value = CloudConfig.getInstance().getValue(key);
        return StringUtils.equals(ENCODE_ON, value);
    }

    public final void fetchSublist(long sincePos, RequestObserver callback) {
        WeMediaConfig wMConfig = new WeMediaConfig();
        // The query always carries size=15 and fetch_msg=1, and the response body goes through
        // subscriberParser1.
        RequestBuilder builder = wMConfig.appendUrl("users/subscribers").addIntParam("size", 15).addIntParam("fetch_msg", 1);
        builder.mTag = new TypeMatcher(MatchType.TYPE_FLAG, true);
        builder.method = "GET";
        builder.parser = this.subscriberParser1;
        // A negative position such as -1 omits since_pos. A position of 0 or more adds since_pos
        // and also records the position as a boxed Long argument, so observers get it back in
        // their args list.
        if (sincePos > -1) {
            wMConfig.addLongParam("since_pos", sincePos).addArgs(sincePos);
        }
        // With the switch on, enc=1 is added and the response bytes pass through DecryptDecoder
        // before parsing.
        if (isSwitchOn("wm_sublist_encode_switch")) {
            wMConfig.addStringParam("enc", ENCODE_ON).decoder = this.decoder;
        }
        // Observing enqueues the request with the builder's policy; the callback later receives
        // the parsed result or a RequestError.
        wMConfig.build().observe(callback);
    }
}
