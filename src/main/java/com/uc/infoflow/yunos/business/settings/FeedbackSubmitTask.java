/*
 * Builds a URL-encoded form body from the feedback text and the contact string, then POSTs it with
 * a 5000 ms connection timeout. The result arrives later through FeedbackResponseListener. Any
 * exception while the body is built or the request is sent is caught here: it shows the failure
 * toast and calls AssertHelper.fail instead of propagating.
 */
package com.uc.infoflow.yunos.business.settings;

import com.uc.base.net.NetClient;
import com.uc.base.net.HttpRequest;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.UrlHelper;
import com.uc.base.util.codec.StringCodec;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

import java.net.URLEncoder;
import java.util.regex.Pattern;

final class FeedbackSubmitTask
  implements Runnable
{
  final SubscribeListView owner;
  final String content;
  final String contact;

  FeedbackSubmitTask(SubscribeListView owner, String content, String contact)
  {
    this.owner = owner;
    this.content = content;
    this.contact = contact;
  }

  @Override
  public final void run()
  {
    try
    {
      // Fields are joined with "&", and each value is URL-encoded as UTF-8.
      StringBuffer body = new StringBuffer();
      body.append("instance=" + URLEncoder.encode("YOUR_FEEDBACK_INSTANCE", "UTF-8"));
      // The code value is derived from a fixed prefix plus the content and then lower-cased, so it
      // changes whenever the content changes.
      String code = StringCodec.encode("YOUR_FEEDBACK_SECRET" + this.content).toLowerCase();
      body.append("&code=" + URLEncoder.encode(code, "UTF-8"));
      body.append("&content=" + URLEncoder.encode(this.content, "UTF-8"));
      body.append("&type=" + URLEncoder.encode("2", "UTF-8"));
      body.append("&feedback_type=" + URLEncoder.encode("1", "UTF-8"));
      // The contact is sent as phone number or e-mail, depending on its form.
      if (Pattern.matches("(\\+\\d+)?1[3458]\\d{9}$", this.contact))
        body.append("&tel=" + URLEncoder.encode(this.contact, "UTF-8"));
      else if (Pattern.matches("[\\w.-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]+", this.contact))
        body.append("&email=" + URLEncoder.encode(this.contact, "UTF-8"));
      String ucParam = UrlHelper.appendParams("https://feedback.example/feedback/api/submit_record&uc_param_str=" + "einivesvuamifxcppfipbintcunwssds");
      // This keeps the text after the marker and "&", which are the parameters that appendParams
      // added. If that pair is missing, index 1 throws and the catch shows the failure toast.
      ucParam = ucParam.split("einivesvuamifxcppfipbintcunwssds" + "&")[1];
      body.append("&uc_param=" + URLEncoder.encode(ucParam, "UTF-8"));
      NetClient client = new NetClient(new FeedbackResponseListener(this));
      HttpRequest request = client.createRequest("https://feedback.example/feedback/api/submit_record");
      request.setMethod("POST");
      request.addHeader("Content-Type", "application/x-www-form-urlencoded");
      // getBytes uses the default charset, but URLEncoder output and the field names are ASCII
      // only.
      request.setBody(body.toString().getBytes());
      client.setConnectionTimeout(5000);
      client.send(request);
    }
    catch (Exception e)
    {
      ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.setting_feedback_submit_failed), 0);
      AssertHelper.fail();
    }
  }
}
