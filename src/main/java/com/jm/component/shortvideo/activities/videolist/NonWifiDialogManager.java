/*
 * Keeps one shared prompt that asks whether to keep playing video over a non-Wifi connection. The
 * first showNonWifiDialog call builds it, and later calls reuse it until it is dismissed.
 * getInstance creates the single manager lazily with double-checked locking. Each button runs its
 * listener with a null view, then dismisses the dialog and clears the field. The dismiss listener
 * clears both the dialog and its host Activity, so the next call builds a fresh dialog on the new
 * context.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.jm.component.shortvideo.widget.TipDialog;
import com.selrelor.usercenter.lib.tools.SafeDialogOper;

public class NonWifiDialogManager
{
  /**
   * Volatile so that a thread passing the unlocked null check in getInstance never sees a partly
   * built instance.
   */
  private static volatile NonWifiDialogManager instance;
  private TipDialog dialog;
  private Activity hostActivity;
  private String warningMessage = "当前使用的是非Wifi环境\n确定要继续吗？";
  
  public static NonWifiDialogManager getInstance()
  {
    if (instance == null) {
      synchronized (NonWifiDialogManager.class)
      {
        // Checked again under the lock because another thread may have created the instance
        // between the first check and entering the block.
        if (instance == null) {
          instance = new NonWifiDialogManager();
        }
      }
    }
    return instance;
  }
  
  public void showNonWifiDialog(Context context, final View.OnClickListener pauseClick, final View.OnClickListener playClick)
  {
    if (context == null) {
      return;
    }
    // Only an alive Activity can host a dialog, so nothing is built for any other context.
    if ((!(context instanceof Activity)) || (((Activity)context).isFinishing())) {
      return;
    }
    // An existing dialog is reused. The callbacks and context from the call that built it stay in
    // effect until it is dismissed or its Activity goes away.
    if ((dialog != null) && (hostActivity.isFinishing() || hostActivity.isDestroyed()))
    {
      dialog = null;
      hostActivity = null;
    }
    if (dialog == null)
    {
      hostActivity = (Activity)context;
      dialog = new TipDialog.Builder(context).setMessage(warningMessage).setCancelText("继续播放").setCancelListener(new TipDialog.CancelListener()
      {
        @Override
        public void onCancel()
        {
          if (playClick != null) {
            playClick.onClick(null);
          }
          SafeDialogOper.safeDismissDialog(dialog);
          dialog = null;
        }
      }).setConfirmText("暂停播放").setConfirmListener(new TipDialog.ConfirmListener()
      {
        @Override
        public void onConfirm()
        {
          if (pauseClick != null) {
            pauseClick.onClick(null);
          }
          SafeDialogOper.safeDismissDialog(dialog);
          dialog = null;
        }
      }).create();
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        @Override
        public void onDismiss(DialogInterface dismissedDialog)
        {
          dialog = null;
          hostActivity = null;
        }
      });
    }
    // Repeated calls while the dialog is already up change nothing.
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }
}
