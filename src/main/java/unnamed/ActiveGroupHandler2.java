/*
 * Reacts on the handler's thread to messages for the active-group screen, picking the reaction
 * from msg.what. Every message first dismisses the progress dialog, then is dropped if the
 * activity is already destroyed. Codes 222 and 333 show an alert and clear the list. Code 111
 * calls loadFirstPage and then drawShopCarNum. Code 445 stores a preference and opens
 * MagicActivity with data taken from a MagicListHandler in msg.obj.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.ActiveGroupActivity;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.ArrayList;

public class ActiveGroupHandler2 extends Handler {
  final ActiveGroupActivity activity;

  public ActiveGroupHandler2(ActiveGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // The dialog is dismissed before the destroyed check, so it closes even when the message is
    // then ignored. Case 223 can show it again right after.
    activity.cancelProgressDialog();
    if (ActiveGroupActivity.isActivityDestroyed(activity)) return;
    switch (msg.what) {
      case 222:
        SelreLorLogMng.getInstance().i("ActiveGroupActivity", "返回显示活动列表请求失败");
        activity.alertDialog("获取数据失败");
        // An empty adapter replaces whatever the list showed before the failure.
        ActiveGroupActivity.getListView(activity).setAdapter(new ReviewAdapter(activity, new ArrayList<>()));
        break;
      case 111:
        SelreLorLogMng.getInstance().i("ActiveGroupActivity", "请求数据成功");
        activity.loadFirstPage();
        activity.drawShopCarNum();
        break;
      case 333:
        activity.alertCustomeDialog(activity, "小美提示", activity.m_sMessage);
        ActiveGroupActivity.getListView(activity).setAdapter(new ReviewAdapter(activity, new ArrayList<>()));
        break;
      case 445:
        // msg.obj must be a MagicListHandler in this case, since it is cast three times.
        // show_voice is committed synchronously before MagicActivity starts.
        activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit().
            putString("show_voice", ((MagicListHandler) msg.obj).show_voice).commit();
        Intent intent = new Intent(activity, MagicActivity.class);
        Bundle extras = new Bundle();
        extras.putString("moment", ((MagicListHandler) msg.obj).moment);
        extras.putStringArrayList("listData", ((MagicListHandler) msg.obj).listData);
        intent.putExtras(extras);
        activity.startActivity(intent);
        break;
      case 446:
        // Falls back to a fixed text when m_sMessage is null or empty.
        if (null != activity.m_sMessage && !"".equals(activity.m_sMessage)) {
          Toast.makeText(activity, activity.m_sMessage, Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(activity, "获取魔盒数据失败，请稍后再试", Toast.LENGTH_LONG).show();
        }
        break;
      case 223:
        // The dialog is shown only when mDialogView is not already visible, so a visible dialog
        // view is left as it is.
        if (activity.mDialogView.getVisibility() != View.VISIBLE) {
          activity.showProgressDialog();
        }
        break;
      case 224:
        activity.cancelProgressDialog();
        break;
    }
  }
}
