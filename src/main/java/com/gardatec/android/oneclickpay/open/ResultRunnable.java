/*
 * Handles a JSON server result for the activity of a ResultListener. After the progress indicator
 * is dismissed, CoreUtil.handleError may claim the result; otherwise the code branches on retcode.
 * Code "0" switches to the success layout and passes the returned key fields to handleSuccess, and
 * "28026019" goes to handleSpecialError. Any other code shows a PromptDialog whose button reports
 * the code and message through DialogCallback.
 */
package com.gardatec.android.oneclickpay.open;

import android.view.inputmethod.InputMethodManager;

import com.gardatec.android.oneclickpay.open.core.CoreUtil;
import com.gardatec.android.oneclickpay.open.image.LogUtil;
import com.gardatec.android.oneclickpay.open.image.ResourceUtil;

import org.json.JSONObject;

class ResultRunnable
  implements Runnable
{
  private final JSONObject json;
  final ResultListener owner;

  ResultRunnable(ResultListener paramResultListener, JSONObject paramJSONObject)
  {
    this.owner = paramResultListener;
    this.json = paramJSONObject;
  }

  @Override
  public void run()
  {
    LogUtil.debug(PayActivity.TAG, "result =", this.json);
    this.owner.activity.dismissProgress();
    // A true return means the result was already dealt with, so none of the branches below run.
    if (!CoreUtil.handleError(this.owner.activity, this.json))
    {
      String str1 = this.json.optString("retcode");
      if ("0".equals(str1))
      {
        ((InputMethodManager)this.owner.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.owner.activity.inputField.getWindowToken(), 0);
        // 8 is View.GONE and 0 is View.VISIBLE, so after the soft keyboard is closed only the
        // success layout stays on screen.
        this.owner.activity.headerLayout.setVisibility(8);
        this.owner.activity.formLayout.setVisibility(8);
        this.owner.activity.cardLayout.setVisibility(8);
        this.owner.activity.verifyLayout.setVisibility(8);
        this.owner.activity.agreementLayout.setVisibility(8);
        this.owner.activity.successLayout.setVisibility(0);
        this.owner.activity.handleSuccess(this.json.optString("uin"), this.json.optString("safe_type"), this.json.optString("sec_key"), this.json.optString("seed_time"), this.json.optString("device_sign_key"));
      }
      else if ("28026019".equals(str1))
      {
        this.owner.activity.handleSpecialError();
      }
      else
      {
        String str2 = this.owner.activity.getErrorMessage(str1, this.json.optString("retmsg"));
        PromptDialog localDialog = new PromptDialog(this.owner.activity, ResourceUtil.getStyleId(this.owner.activity.context, "com_gardatec_android_dialog"));
        localDialog.setTitleText("提示");
        localDialog.setMessageText(str2);
        localDialog.setButtonListener(new DialogCallback(this, str1, str2));
        localDialog.show();
      }
    }
  }
}
