/*
 * Reacts to API error codes. Code 506 logs the current user out and, if the context is an
 * Activity, sends them to login on the UI thread. Code 403 broadcasts a system-down action with a
 * url extra.
 */
package com.jm.android.selrelor.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.jumeisdk.ApiErrorListener;

import org.json.JSONObject;

public class SystemDownResponseHandler
  implements ApiErrorListener
{
  private Context context;
  
  public SystemDownResponseHandler(Context context)
  {
    this.context = context;
  }
  
  @Override
  public int handleResponse(int code, String message, Context context, JSONObject response)
  {
    if (code == 506)
    {
      LoginAccountManager.logoutCurrentUser();
      // Posting to the UI thread needs an Activity; with any other context, or null, only the
      // logout happens.
      if ((context != null) && ((context instanceof Activity))) {
        ((Activity)context).runOnUiThread(new LoginRedirectTask(this, context));
      }
    }
    else if (code == 403)
    {
      JSONObject data = response.optJSONObject("data");
      if (data != null)
      {
        String url = data.optString("url");
        if ((url != null) && (!"".equals(url)))
        {
          Intent intent = new Intent(context, UpgradeCheckService.class);
          intent.setAction("com.jm.android.selrelor.action.systemdown");
          intent.putExtra("url", url);
          context.sendBroadcast(intent);
        }
        else
        {
          Intent intent = new Intent(context, UpgradeCheckService.class);
          intent.setAction("com.jm.android.selrelor.action.systemdown");
          // A missing data object, or an absent or empty url, still sends the broadcast, with the
          // literal text "null" as the url, so the receiver always gets the extra.
          intent.putExtra("url", "null");
          context.sendBroadcast(intent);
        }
      }
      else
      {
        Intent intent = new Intent(context, UpgradeCheckService.class);
        intent.setAction("com.jm.android.selrelor.action.systemdown");
        intent.putExtra("url", "null");
        context.sendBroadcast(intent);
      }
    }
    // Returns 0 for every code, including codes not handled here.
    return 0;
  }
}
