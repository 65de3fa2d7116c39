/*
 * Image verification-code dialog that loads a code image, lets the user type the code and reports
 * through CodeInputCallback. Confirm passes non-empty text; cancel passes an empty string.
 * codeMode 17 requests a cart code image through CodeImageCallback and the handler; any other
 * value uses VerifyImageApi with CodeImageRequestListener. Those listener classes read its
 * package-private fields.
 */
package com.jm.android.selrelor.views;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.network.PayProcessApi;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.VerifyImageApi;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.GetCodeImageHandler;

import java.util.HashMap;

public class GetCodeImageDialog extends SelreLorDialog {
    SelreLorBaseActivity activity;
    ImageView closeButton;
    EditText codeEditText;
    ImageView codeImageView;
    /**
     * The default source mode; only 17 switches to the cart request.
     */
    private int codeMode = 16;
    /**
     * Starts non-null, and CodeImageCallback replaces it on each successful cart response.
     */
    GetCartCodeImageData cartCodeData = new GetCartCodeImageData();
    /**
     * Created in a field initializer, so it binds to the constructing thread's looper and exists
     * before the constructor calls loadCode.
     */
    Handler handler = new CodeImageHandler(this);

    public interface CodeInputCallback {
        void onCodeEntered(String str);
    }

    public GetCodeImageDialog(SelreLorBaseActivity activity, CodeInputCallback callback) {
        this(activity, callback, 16);
    }

    public GetCodeImageDialog(SelreLorBaseActivity activity, CodeInputCallback callback, int codeMode) {
        // The no-op listener fills the positive slot only until the two setter calls below install
        // the real handlers.
        super(activity, R.layout.verify_img_code_dialog, "", "", "", new NoOpClickListener(), "", null, true);
        setPositiveButton(new ConfirmCodeClickListener(this, callback));
        setNegativeButton(new EmptyCodeCancelListener(this, callback));
        this.activity = activity;
        this.closeButton = (ImageView) this.mDialogLayout.findViewById(R.id.dialog_verify_close);
        TextView cancelText = (TextView) this.mDialogLayout.findViewById(R.id.tv_cancel);
        this.codeEditText = (EditText) this.mDialogLayout.findViewById(R.id.text_code);
        this.codeEditText.setText("");
        this.codeImageView = (ImageView) this.mDialogLayout.findViewById(R.id.img_code);
        this.mDialogLayout.findViewById(R.id.dialog_right_btn).setVisibility(View.GONE);
        this.mDialogLayout.findViewById(R.id.refresh_imgcode);
        this.closeButton.setOnClickListener(new CloseDialogClickListener(this));
        cancelText.setOnClickListener(new DismissDialogClickListener(this));
        this.codeImageView.setOnClickListener(new RefreshCodeClickListener(this));
        // Must be set before loadCode so that the first load uses the requested mode.
        this.codeMode = codeMode;
        loadCode(this.codeImageView);
        setCancelable(false);
        forbidAutoDismiss();
    }

    /**
     * Resets for a retry by emptying the input and removing the shown image; reloadCode then
     * fetches a new one.
     */
    public void clearInput() {
        if (this.codeEditText != null) {
            this.codeEditText.setText("");
        }
        if (this.codeImageView != null) {
            this.codeImageView.setBackgroundDrawable(null);
        }
    }

    public void showProgress() {
        this.mDialogLayout.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        this.mDialogLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    public void reloadCode() {
        loadCode(this.codeImageView);
    }

    /**
     * RefreshCodeClickListener also calls this when the image is tapped.
     */
    final void loadCode(ImageView imageView) {
        if (this.codeMode == 17) {
            fetchCodeFromNetwork();
        } else {
            loadImageCode(imageView);
        }
    }

    private void loadImageCode(ImageView imageView) {
        // Each request gets a fresh handler, so each CodeImageRequestListener reads the drawable
        // of its own request.
        GetCodeImageHandler getCodeImageHandler = new GetCodeImageHandler();
        VerifyImageApi.getVerifyImage(this.activity, getCodeImageHandler, new CodeImageRequestListener(this, imageView, getCodeImageHandler));
    }

    private void fetchCodeFromNetwork() {
        // The cart request is sent with an empty parameter map.
        HashMap<String, String> param = new HashMap<>();
        PayProcessApi.getCartCodeImage(this.activity, param, new CodeImageCallback(this));
    }
}
