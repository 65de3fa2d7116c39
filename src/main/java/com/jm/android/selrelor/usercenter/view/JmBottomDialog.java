/*
 * A bottom-anchored dialog with a delete button and a cancel button. The constructor inflates the
 * layout, binds views with Butter Knife, and then makes the window full width along the bottom
 * edge with the background dimmed behind it. Delete dismisses the dialog and then notifies the
 * listener given to setNavigationListener. Cancel, a tap outside or the back key only dismiss it.
 */
package com.jm.android.selrelor.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.android.selrelor.R;

public class JmBottomDialog extends Dialog {

    @BindView(R.id.dialog_collect_product_btn_delete)
    Button btnDelete;

    public interface NavigationListener extends View.OnClickListener{
    }

    private NavigationListener mNavigationListener;

    /**
     * Returns this so the call can be chained after the constructor. It must be called before the
     * delete button is pressed, because onConfirmDelete calls the listener unconditionally.
     */
    public JmBottomDialog setNavigationListener(NavigationListener navigationListener) {
        mNavigationListener = navigationListener;
        return this;
    }

    public JmBottomDialog(Context context, CharSequence deleteText) {
        this(context, 0, deleteText);
    }

    public JmBottomDialog(Context context, int themeResId, CharSequence deleteText) {
        // A theme id of 0 selects the frameless dialog style.
        super(context, themeResId != 0 ? themeResId : R.style.Selrelor_Dialog_NoFrame);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_collect_product_delete, null);
        // Binding assigns btnDelete, so it must run before the setText call further down.
        ButterKnife.bind(this,contentView);
        setContentView(contentView);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(lp);

        // While the dialog is showing, its window hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(deleteText)) {
            btnDelete.setText(deleteText);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.dialog_collect_product_btn_delete)
    void onConfirmDelete() {

        if (isShowing()) {
            this.dismiss();
        }
        // The listener is called after dismissal and receives a null view.
        mNavigationListener.onClick(null);
    }

    @OnClick(R.id.dialog_collect_product_btn_cancel)
    void onCancel() {
        if (isShowing()) {
            this.dismiss();
        }
    }

}
