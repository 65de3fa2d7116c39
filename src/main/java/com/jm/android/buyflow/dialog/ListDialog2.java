/*
 * A themed dialog that shows a message, an optional single button and a list, assembled through a
 * builder. ListDialogBuilder stores each setting on a ListDialogController. create() builds the
 * dialog with the common theme and has the controller inflate the layout and wire the views. A row
 * tap passes its position to the item callback and closes the dialog, while the button, when
 * shown, only closes it.
 */
package com.jm.android.buyflow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.buyflow.listener.TabSelectCallback;
import com.jm.android.resources.AppResources;

public class ListDialog2 extends Dialog {

    public ListDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns the builder for chaining. Every create() call uses the same controller,
     * so dialogs made from one builder share its settings.
     */
    public static class ListDialogBuilder {
        private ListDialogController params;

        public ListDialogBuilder(Context context) {
            params = new ListDialogController(context);
        }

        public ListDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public ListDialogBuilder setPositiveButton(CharSequence positiveText){
            params.positiveText = positiveText;
            return this;
        }

        public ListDialogBuilder setItemSelectListener(TabSelectCallback listener){
            params.itemSelectListener = listener;
            return this;
        }

        public ListDialogBuilder setAdapter(ListAdapter adapter){
            params.adapter = adapter;
            return this;
        }

        public ListDialogBuilder setCancelable(boolean cancelable){
            params.cancelable = cancelable;
            return this;
        }

        public ListDialog2 create(){
            ListDialog2 listDialog2 = new ListDialog2(params.context, AppResources.DialogStyles.commonDialog);
            params.bindContent(listDialog2);
            listDialog2.setCancelable(params.cancelable);
            // Outside-touch cancel is turned on only for cancelable dialogs. A non-cancelable
            // dialog ignores both back presses and outside taps.
            if(params.cancelable){
                listDialog2.setCanceledOnTouchOutside(true);
            }
            listDialog2.setOnCancelListener(params.cancelListener);
            listDialog2.setOnDismissListener(params.dismissListener);
            return listDialog2;
        }
    }

    /**
     * Holds the builder's settings and does the view binding. The click listeners keep a reference
     * to this controller, so itemSelectListener is read at tap time rather than copied.
     */
    public static class ListDialogController {
        private Context context;
        private CharSequence message;
        private CharSequence positiveText;
        private boolean cancelable;
        private ListAdapter adapter;
        private android.content.DialogInterface.OnDismissListener dismissListener;
        private android.content.DialogInterface.OnCancelListener cancelListener;
        TabSelectCallback itemSelectListener;

        public ListDialogController(Context context) {
            this.context = context;
        }

        /**
         * Inflates the list layout as the dialog's content and fills it from the stored settings;
         * the top view is always made visible.
         */
        public void bindContent(ListDialog2 dialog) {
            View inflate = View.inflate(context, AppResources.LayoutRes.listDialog
                    , null);
            dialog.setContentView(inflate);

            TextView messageView = (TextView) inflate.findViewById(AppResources.IdRes.listMessage);
            messageView.setText(message);

            View topImageView = inflate.findViewById(AppResources.IdRes.listTopView);
            topImageView.setVisibility(View.VISIBLE);

            Button positiveButton = (Button) inflate.findViewById(AppResources.IdRes.listPositiveButton);
            // TextUtils.isEmpty treats null and empty text alike, and either hides the button. A
            // row tap, or a cancel if allowed, is then the only way to close the dialog.
            if(TextUtils.isEmpty(positiveText)){
                positiveButton.setVisibility(View.GONE);
            } else {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new CancelClickListener(this, dialog));
            }

            ListView listView = (ListView) inflate.findViewById(AppResources.IdRes.listView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickListener(this, dialog));
        }
    }
}
