/*
 * Wraps a JMDialog around an inflated layout holding a title, a message, an optional grid and up
 * to two buttons, and exposes setters, show/dismiss helpers and a Builder. Every constructor
 * chains to the four-argument one, which inflates the layout and wires the button clicks. The
 * convenience constructors then fill texts through setTitle, setMessage, setPositiveButton and
 * setNegativeButton. A button click first dismisses the dialog unless forbidAutoDismiss was
 * called, then runs the listener stored for that button, which falls back to
 * mDefaultOnClickListener.
 */
package com.selrelor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selrelor.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelreLorDialog {
  private static final String TAG = "SelreLorDialog";
  private Context mContext;
  private static final String WarningTitle = "小美提示";
  /**
   * Closes mDialog, so a button left without its own listener still closes the dialog even after
   * forbidAutoDismiss. It reads mDialog only when clicked, so being declared before mDialog is
   * fine.
   */
  public OnClickListener mDefaultOnClickListener = new OnClickListener() {
    @Override public void onClick() {
      mDialog.dismiss();
    }
  };
  Dialog mDialog;
  private TextView mTitleText;
  private TextView mMsgView;
  private GridView gridView;
  private TextView mPositiveButton;
  private TextView mNegativeButton;
  OnClickListener mPositiveButtonOnClickListener;
  OnClickListener mNegativeButtonOnClickListener;
  /**
   * Set once show() has returned, whether or not JMDialog actually displayed the window; dismiss
   * never resets it.
   */
  private boolean mHasShowed = false;
  /**
   * When true, button clicks leave the dialog open and only the stored listener runs.
   */
  boolean forbidAutoDismiss = false;
  public ViewGroup mDialogLayout;
  private int contentResource = 0;
  /**
   * Only the constructor taking isClickableOutside changes and applies it; the other constructors
   * leave the Dialog's own outside-touch behaviour.
   */
  public boolean mIsClickableOutside = true;

  public interface OnClickListener {
    public void onClick();
  }

  public SelreLorDialog(Context context, int animId, int contentResource,int dialogTheme) {
    mContext = context;
    mDialog = new JMDialog(context, dialogTheme);
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // A resource id of 0 selects the built-in selrelor_dialog layout. A custom layout must contain
    // dialog_left_btn, because it is wired below without a null check.
    if (contentResource == 0) {
      mDialogLayout = (ViewGroup) inflater.inflate(R.layout.selrelor_dialog, null);
    } else {
      mDialogLayout = (ViewGroup) inflater.inflate(contentResource, null);
    }
    // dialog_right_btn, dialog_title, dialog_msg and choice_type_gridview may be absent from a
    // custom layout. The right button is null-checked, while the others fail as soon as a setter
    // or the grid constructor touches them.
    mPositiveButton = (TextView) mDialogLayout.findViewById(R.id.dialog_left_btn);
    mNegativeButton = (TextView) mDialogLayout.findViewById(R.id.dialog_right_btn);
    mTitleText = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
    mMsgView = (TextView) mDialogLayout.findViewById(R.id.dialog_msg);
    gridView = (GridView) mDialogLayout.findViewById(R.id.choice_type_gridview);
    mDialog.setContentView(mDialogLayout);
    // Both listeners start as the default, so a click before any setter just closes the dialog.
    mPositiveButtonOnClickListener = mDefaultOnClickListener;
    mNegativeButtonOnClickListener = mDefaultOnClickListener;

    mPositiveButton.setOnClickListener(new View.OnClickListener(){
      @SensorsDataInstrumented @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissal comes before the button's listener. With forbidAutoDismiss set, the listener
        // decides whether to close.
        if (mDialog.isShowing() && !forbidAutoDismiss) {
          mDialog.dismiss();
        }
        mPositiveButtonOnClickListener.onClick();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    if (mNegativeButton != null) {
      mNegativeButton.setOnClickListener(new View.OnClickListener() {
        @SensorsDataInstrumented @Override public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          if (mDialog.isShowing() && !forbidAutoDismiss) {
            mDialog.dismiss();
          }
          mNegativeButtonOnClickListener.onClick();
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
      });
    }
  }

  public SelreLorDialog(Context context) {
    // Defaults: the built-in layout, the fade-in animation id and the selrelor_dialog theme.
    this(context, android.R.anim.fade_in, 0);
  }

  public SelreLorDialog(Context context, int contentResource) {
    this(context, android.R.anim.fade_in, contentResource);
  }

  public SelreLorDialog(Context context, int animId, int contentResource) {
    this(context, animId, contentResource, R.style.selrelor_dialog);
  }

  public void forbidAutoDismiss() {
    forbidAutoDismiss = true;
  }

  public SelreLorDialog(Context context, String title, String msg, String leftBtnStr,
      OnClickListener leftBtnListener, String rightBtnStr, OnClickListener rightBtnListener,
      boolean ifLimite) {
    this(context);
    setTitle(title);
    setMessage(msg);
    setPositiveButton(leftBtnStr, leftBtnListener);
    setNegativeButton(rightBtnStr, rightBtnListener, false);

    // A false ifLimite raises the message's line cap to 100 lines; true keeps whatever limit the
    // layout sets.
    if (!ifLimite) {
      mMsgView.setMaxLines(100);
    }
  }

  public SelreLorDialog(Context context, int contentResource, String title, String msg,
      String leftBtnStr, OnClickListener leftBtnListener, String rightBtnStr,
      OnClickListener rightBtnListener) {
    this(context, contentResource);
    setTitle(title);
    setMessage(msg);
    setPositiveButton(leftBtnStr, leftBtnListener);
    setNegativeButton(rightBtnStr, rightBtnListener, false);
  }

  public SelreLorDialog(Context context, int contentResource, String title, String msg,
      String leftBtnStr, OnClickListener leftBtnListener, String rightBtnStr,
      OnClickListener rightBtnListener, boolean forceShow) {
    // Uses the full_screen_dialog theme instead of selrelor_dialog. forceShow keeps the right
    // button visible even when its title is empty.
    this(context, android.R.anim.fade_in, contentResource, R.style.full_screen_dialog);
    setTitle(title);
    setMessage(msg);
    setPositiveButton(leftBtnStr, leftBtnListener);
    setNegativeButton(rightBtnStr, rightBtnListener, forceShow);
  }

  public SelreLorDialog(Context context, String title, String msg, String leftBtnStr,
      OnClickListener leftBtnListener, String rightBtnStr, OnClickListener rightBtnListener) {
    this(context);
    setTitle(title);
    setMessage(msg);
    setPositiveButton(leftBtnStr, leftBtnListener);
    setNegativeButton(rightBtnStr, rightBtnListener, false);
  }

  public SelreLorDialog(Context context, String title, String msg, String leftBtnStr,
      OnClickListener leftBtnListener, String rightBtnStr, OnClickListener rightBtnListener,
      DialogInterface.OnDismissListener dismissListener) {
    this(context);
    setTitle(title);
    setMessage(msg);
    setPositiveButton(leftBtnStr, leftBtnListener);
    setNegativeButton(rightBtnStr, rightBtnListener, false);
    setDismissListener(dismissListener);
  }
  public SelreLorDialog(Context context, String title, String msg, String leftBtnStr,
          OnClickListener leftBtnListener, String rightBtnStr, OnClickListener rightBtnListener,
          DialogInterface.OnDismissListener dismissListener, boolean isClickableOutside) {
    this(context,title,msg,leftBtnStr,leftBtnListener,rightBtnStr,rightBtnListener,dismissListener);
      mIsClickableOutside = isClickableOutside;
      // Stored and applied after the chained constructor, overriding the default outside-touch
      // behaviour.
      mDialog.setCanceledOnTouchOutside(mIsClickableOutside);
  }

  public SelreLorDialog(Context context, String title, ListAdapter adapter, String leftBtnStr,
      OnClickListener leftBtnListener, String rightBtnStr, OnClickListener rightBtnListener) {
    this(context);
    setTitle(title);
    // The layout must contain choice_type_gridview, or gridView is null here. No message is set by
    // this constructor.
    gridView.setAdapter(adapter);
    setPositiveButton(leftBtnStr, leftBtnListener);
    setNegativeButton(rightBtnStr, rightBtnListener, false);
  }

  public SelreLorDialog(Context context, String title, String msg) {
    this(context);
    setTitle(title);
    setMessage(msg);
  }

  public void setTitle(String title) {

    // Null or empty titles show WarningTitle instead, so the title area is never blank.
    if (TextUtils.isEmpty(title)) {
      mTitleText.setText(WarningTitle);
    } else {
      mTitleText.setText(title);
    }
  }

  public void setMessage(String msg) {
    // INVISIBLE rather than GONE keeps the message's space in the layout.
    if (TextUtils.isEmpty(msg)) {
      mMsgView.setText("");
      mMsgView.setVisibility(View.INVISIBLE);
    } else {
      mMsgView.setText(msg);
      mMsgView.setVisibility(View.VISIBLE);
    }
  }

  public void setPositiveButton(SelreLorDialog.OnClickListener listener) {
    setPositiveButton("确定", listener);
  }

  /**
   * Only null falls back: a null title shows the default label used by the one-argument overload,
   * while an empty string is shown as blank text. A null listener becomes the default closing
   * listener.
   */
  public void setPositiveButton(String title, SelreLorDialog.OnClickListener listener) {
    if (listener == null) {
      listener = mDefaultOnClickListener;
    }
    if (title == null) {
      mPositiveButton.setText("确定");
    } else {
      mPositiveButton.setText(title);
    }
    mPositiveButtonOnClickListener = listener;
  }

  public void setNegativeButton(SelreLorDialog.OnClickListener listener) {
    setNegativeButton("取消", listener, false);
  }

  public void setNegativeButton(String title, SelreLorDialog.OnClickListener listener) {
    setNegativeButton(title, listener, false);
  }

  public void setNegativeButton(String title, SelreLorDialog.OnClickListener listener,
      boolean forceShow) {
    // The null listener is replaced before the early return for a layout without dialog_right_btn.
    // An empty title without forceShow hides the button and keeps the previous listener. With
    // forceShow, an empty title still shows the button with empty text.
    if (listener == null) {
      listener = mDefaultOnClickListener;
    }
    if (mNegativeButton == null) {
      return;
    }
    if (TextUtils.isEmpty(title) && !forceShow) {
      mNegativeButton.setVisibility(View.GONE);
    } else {
      mNegativeButton.setText(title);
      mNegativeButton.setVisibility(View.VISIBLE);
      mNegativeButtonOnClickListener = listener;
    }
  }

  public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
    mDialog.setOnDismissListener(dismissListener);
  }

  public void show() {
    mDialog.show();
    mHasShowed = true;
  }

  public void setCancelable(boolean flag) {
    mDialog.setCancelable(flag);
  }

  /**
   * Any exception from dismissing is swallowed, so this can be called in any state without a
   * try/catch.
   */
  public void dismiss() {
    try {
      mDialog.dismiss();
    } catch (Exception e) {
    }
  }

  public boolean hasShowed() {
    return mHasShowed;
  }

  public boolean isShowing() {
    return mDialog != null && mDialog.isShowing();
  }

  public Context getContext() {
    return mContext;
  }

  public void setCanceledOnTouchOutside(boolean tag) {
    mDialog.setCanceledOnTouchOutside(tag);
  }

  public SelreLorDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
    mDialog.setOnDismissListener(listener);
    return this;
  }
  /**
   * Shows a dialog with WarningTitle, msg and one button with the default label. There is no right
   * button, because the Builder's right text stays null and setNegativeButton hides it.
   */
  public static final void showMsg(Activity activity, String msg) {
    new Builder().setContext(activity)
        .setTitle(WarningTitle)
        .setMsg(msg)
        .show();
  }

  public static class Builder {
    private String msg;
    private String title;

    private OnClickListener leftBtnListener;
    private OnClickListener rightBtnListener;

    private String leftBtnStr;
    private String rightBtnStr;
    private Context mContext;

    /**
     * setContext must be called first, since the dialog inflates its layout from that context. A
     * new SelreLorDialog is built on every show(), and unset texts and listeners fall back through
     * the setters' null handling.
     */
    public void show() {
      SelreLorDialog dialog = new SelreLorDialog(mContext);
      dialog.setTitle(title);
      dialog.setMessage(msg);
      dialog.setPositiveButton(leftBtnStr, leftBtnListener);
      dialog.setNegativeButton(rightBtnStr, rightBtnListener, false);
      dialog.show();
    }

    public Builder setContext(Context ctx) {
      mContext = ctx;
      return this;
    }

    public Builder setLeftBtnStr(String leftBtnStr) {
      this.leftBtnStr = leftBtnStr;
      return this;
    }

    public Builder setRightBtnStr(String rightBtnStr) {
      this.rightBtnStr = rightBtnStr;
      return this;
    }

    public Builder setMsg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setmPositiveListener(OnClickListener leftBtnListener) {
      this.leftBtnListener = leftBtnListener;
      return this;
    }

    public Builder setmNegativeListener(OnClickListener rightBtnListener) {
      this.rightBtnListener = rightBtnListener;
      return this;
    }
  }

  /**
   * Gives access to the underlying JMDialog for settings this class does not wrap.
   */
  public Dialog getDialog() {
    return mDialog;
  }
}
