/*
 * Configures the request builder for the wemedia server. It creates the client factory, executors,
 * result parser and error observer, then takes the base url and common query parameters from cloud
 * config with fixed fallbacks. It adds the signed-in account when one exists. buildUrl then cleans
 * the url the base class assembles.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.config.CloudConfig;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.business.wemedia.request.HttpClientFactory;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.wemedia.request.ResultParser;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class WeMediaConfig extends RequestBuilder {
    private HttpClientFactory subscriberFactory;
    private Executor mainExecutor;
    private Executor backgroundExecutor;
    private ResultParser converter;
    private RequestObserver listener;

    public WeMediaConfig() {
        // The collaborators are created first because the wiring below reads these fields.
        this.subscriberFactory = new SubscriberRequestFactory(this);
        this.mainExecutor = new WeMediaMainExecutor(this);
        this.backgroundExecutor = new WeMediaBackgroundExecutor(this);
        this.converter = new IdentityConverter(this);
        this.listener = new WeMediaListener(this);

        String url = CloudConfig.getInstance().getValue("wm_server_url_master");
        // An empty or missing cloud value falls back to the fixed base url.
        if (TextUtils.isEmpty(url)) {
            url = "http://api.media-platform.example/api/v1/";
        }
        this.url = url;
        String defaultParam = CloudConfig.getInstance().getValue("wemedia_param");
        if (TextUtils.isEmpty(defaultParam)) {
            defaultParam = "frdnpfvecpntgibiniprdswi";
        }
        // The executor, processor, observer and factory wiring below is applied to the builder
        // that this chain returns.
        RequestBuilder builder = this.addStringParam("uc_param_str", defaultParam).addStringParam("app", "newsapp")
                .addStringParam("sno", EncryptHelper.sign("newsapp"));
        builder.requestExecutor = this.mainExecutor;
        builder.processor = this.converter;
        builder.callbackExecutor = this.backgroundExecutor;
        RequestObserver observer = this.listener;
        if (observer == null) {
            throw new RuntimeException("Observer is null");
        }
        // The observer list is created on first use, and the listener is appended to it.
        if (builder.observers == null) {
            builder.observers = new ArrayList<>();
        }
        builder.observers.add(observer);
        builder.clientFactory = this.subscriberFactory;
        AccountInfo user = AccountManager2.getInstance().getCurrentAccount();
        // Without a current account no uid or last_login_time parameter is added; when one exists,
        // the uid is sent encrypted with the default key.
        if (user != null) {
            String userId = EncryptHelper.encrypt(user.mUid, EncryptHelper.getDefaultKey());
            this.addStringParam("uid", userId).addLongParam("last_login_time", user.lastLoginTime);
        }
    }

    @Override
    public final String buildUrl() {
        String url = super.buildUrl();
        // Example: a built url containing "q=a b" leaves as "q=a%20b" after normalizing.
        return UrlHelper.normalize(url).replace(" ", "%20");
    }
}
