/*
 * Reports the result of a feedback POST with a toast. Only HTTP status 200 shows the success
 * message; any other status, or an onError call, shows the failure message. The remaining
 * callbacks do nothing, and isCanceled always returns false.
 */
package com.uc.infoflow.yunos.business.settings;

import com.uc.base.http.HttpEventListener;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

final class FeedbackResponseListener
  implements HttpEventListener
{
  final FeedbackSubmitTask task;

  FeedbackResponseListener(FeedbackSubmitTask task)
  {
    this.task = task;
  }

  @Override
  public final void onHeadersReceived(ResponseHeaders headers)
  {
  }

  @Override
  public final void onResponse(String url, int statusCode, String message)
  {
    // Any other status shows the failure toast, so a 201 or 204 counts as a failure here.
    if (statusCode == 200)
    {
      ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.setting_feedback_submit_success), 0);
    }
    else
    {
      ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.setting_feedback_submit_failed), 0);
      new StringBuilder("post feedback error code = ").append(String.valueOf(statusCode));
    }
  }

  @Override
  public final void onDataReceived(byte[] data, int length)
  {
  }

  @Override
  public final void onStart()
  {
  }

  @Override
  public final boolean isCanceled()
  {
    return false;
  }

  @Override
  public final void onFinish()
  {
  }

  @Override
  public final void onError(int errorCode, String message)
  {
    // Shows the same failure toast as a response whose status is not 200.
    ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.setting_feedback_submit_failed), 0);
  }
}
