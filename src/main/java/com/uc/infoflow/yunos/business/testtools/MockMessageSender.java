/*
 * Sends a mock push message as a signed form POST to the server named in a PushConfig. It is run
 * as a Runnable that PushSettingDialogListener schedules. run builds the form fields from the
 * config and signs them with md5 over digitKey, sender and the current second. Each run uses its
 * own DefaultHttpClient, which is shut down in finally whether the request succeeds or throws.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.widget.Toast;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.codec.HexUtil;

import java.security.MessageDigest;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class MockMessageSender implements Runnable {
    final TestToolsController controller;
    final PushConfig message;

    MockMessageSender(TestToolsController testToolsController, PushConfig pushConfig) {
        this.controller = testToolsController;
        this.message = pushConfig;
    }

    @Override
    public final void run() {
        HttpPost httpPost;
        if (this.message.serverUrl != null && (httpPost = new HttpPost(this.message.serverUrl)) != null) {
            // Seconds, not milliseconds; the same value goes into both the timestamp field and the
            // signed string, so the two agree.
            long currentTimeSeconds = System.currentTimeMillis() / 1000L;
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("appKey", this.message.appKey));
            arrayList.add(new BasicNameValuePair("sender", this.message.sender));
            arrayList.add(new BasicNameValuePair("timestamp", String.valueOf(currentTimeSeconds)));
            // Example: digitKey "k", sender "s" and time 100 give the hex MD5 of "ks100".
            arrayList.add(new BasicNameValuePair("sign", md5(this.message.digitKey + this.message.sender + currentTimeSeconds)));
            arrayList.add(new BasicNameValuePair("msgs", this.message.msgs.toString()));
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(arrayList, "UTF-8"));
                HttpResponse execute = defaultHttpClient.execute(httpPost);
                // On status 200 the body is read and discarded; any other status is shown as a
                // toast with the code followed by the full status line.
                if (execute.getStatusLine().getStatusCode() == 200) {
                    EntityUtils.toString(execute.getEntity());
                } else {
                    Toast.makeText(this.controller.mContext, execute.getStatusLine().getStatusCode() + "," + String.valueOf(execute.getStatusLine()), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                AssertHelper.fail();
            } finally {
                defaultHttpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the digest as hex; on
     * failure it reports through AssertHelper and returns null.
     */
    private static String md5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            return HexUtil.toHex(messageDigest.digest());
        } catch (Exception e) {
            AssertHelper.fail();
            return null;
        }
    }
}
