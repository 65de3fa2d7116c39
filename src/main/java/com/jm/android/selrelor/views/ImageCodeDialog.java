/*
 * Dialog that asks the user to type the text shown in a verification image and passes the answer
 * to a CodeInputListener. The constructor finds the views, wires the buttons, and loads the first
 * image at once. codeType picks the source: 17 fetches a cart code image through PayProcessApi and
 * reports the result through the handler field using message codes 16, 17 and 18. Any other value
 * loads through ImageCodeApi and a GetCodeImageHandler. Every load outcome ends with
 * activity.cancelProgressDialog().
 */
package com.jm.android.selrelor.views;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.network.PayProcessApi;
import com.jm.android.buyflow.network.ResponseListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.ImageCodeApi;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;

public class ImageCodeDialog extends SelreLorDialog {

	ImageView closeButton;
	EditText codeInput;
	ImageView codeImage;
	SelreLorBaseActivity activity;
	/**
	 * 17 selects the cart code image; every other value uses ImageCodeApi.
	 */
	private int codeType = 16;
	GetCartCodeImageData codeData = new GetCartCodeImageData();

	/**
	 * Uses codeType 16, which takes the ImageCodeApi path.
	 */
	public ImageCodeDialog(SelreLorBaseActivity activity, final CodeInputListener listener) {
		this(activity, listener, 16);
	}

	public ImageCodeDialog(SelreLorBaseActivity activity, final CodeInputListener listener, int codeType) {
		// The click listener passed here does nothing; the setPositiveButton and setNegativeButton
		// calls below install the real handlers.
		super(activity, R.layout.verify_img_code_dialog, "", "", "", new OnClickListener() {

			@Override
			public void onClick() {
			}
		} , "", null, true);
		setPositiveButton(new OnClickListener() {
			
			@Override
			public void onClick() {
				if ((ImageCodeDialog.this.codeInput != null)) {
					String text = ImageCodeDialog.this.codeInput.getText().toString();
					// An empty entry only shows a toast, so the listener never receives an empty
					// string from this button.
					if (TextUtils.isEmpty(text)) {
						Toast.makeText(ImageCodeDialog.this.activity, "请输入图片验证码", Toast.LENGTH_SHORT).show();
					} else {
						listener.onCodeEntered(ImageCodeDialog.this.codeInput.getText().toString());
					}
				}
			}
		});
		setNegativeButton(new OnClickListener() {
			
			@Override
			public void onClick() {
				// The negative button always reports an empty string, which lets the listener tell
				// a cancel apart from a real entry.
				if (ImageCodeDialog.this.codeInput != null)
				listener.onCodeEntered("");
			}
		});
		this.activity = activity;
		closeButton = (ImageView) mDialogLayout.findViewById(R.id.dialog_verify_close);
		TextView tv_cancel = (TextView) mDialogLayout.findViewById(R.id.tv_cancel);
		this.codeInput = ((EditText) mDialogLayout.findViewById(R.id.text_code));
		this.codeInput.setText("");
		this.codeImage = ((ImageView) mDialogLayout.findViewById(R.id.img_code));
		this.mDialogLayout.findViewById(R.id.dialog_right_btn).setVisibility(View.GONE);
		this.mDialogLayout.findViewById(R.id.refresh_imgcode);
		// Both close controls cancel the activity's progress dialog before dismissing, so no
		// spinner is left behind.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageCodeDialog.this.activity.cancelProgressDialog();
				ImageCodeDialog.this.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageCodeDialog.this.activity.cancelProgressDialog();
				ImageCodeDialog.this.dismiss();
			}
		});
		// Tapping the image loads a new code.
		this.codeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageCodeDialog.this.loadCodeImage(ImageCodeDialog.this.codeImage);
			}
		});
		// Must be set before loadCodeImage: the field initializer has already reset codeType to
		// 16, and the first load reads it.
		this.codeType = codeType;
		loadCodeImage(ImageCodeDialog.this.codeImage);
		// With cancelable set to false, the back key does not close the dialog; only the close
		// controls, the buttons or dismiss() do.
		this.setCancelable(false);
		forbidAutoDismiss();
	}
	/**
	 * Clears the typed text and the shown image; it does not load a new one.
	 */
	public void reset() {
		if (codeInput != null)
			this.codeInput.setText("");
		if (codeImage != null)
			this.codeImage.setBackgroundDrawable(null);
	}

	public void showProgress() {
		mDialogLayout.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		mDialogLayout.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

	public void refreshCode() {
		loadCodeImage(this.codeImage);
	}

	/**
	 * Picks the path from codeType. The imgView argument is used only on the ImageCodeApi path;
	 * the cart path always writes to codeImage.
	 */
	private void loadCodeImage(ImageView imgView) {
		if (this.codeType == 17)
			loadCartCode();
		else
			loadImageCode(imgView);
	}

	private void loadImageCode(final ImageView imgView) {
		final GetCodeImageHandler getCodeImageHandler = new GetCodeImageHandler();
		ApiRequest.ApiWithParamListener listener = new ApiRequest.ApiWithParamListener() {

			@Override
			public void onSuccess(BaseJsonData response) {
				// The image is taken from the handler object passed to loadVerifyImage, not from
				// the response.
				imgView.setBackgroundDrawable(getCodeImageHandler.drawable);
				ImageCodeDialog.this.activity.cancelProgressDialog();
			}

			@Override
			public void onFail(BaseJsonData response) {
				ImageCodeDialog.this.activity.cancelProgressDialog();
			}

			@Override
			public void onError(NetError error) {
				ImageCodeDialog.this.activity.cancelProgressDialog();
			}
		};
		ImageCodeApi.loadVerifyImage(this.activity, getCodeImageHandler, listener);
	}

	/**
	 * Sends an empty parameter map. The callbacks cast each response to GetCartCodeImageData and
	 * move the work to the handler, which applies it to the views.
	 */
	private void loadCartCode() {
		HashMap<String, String> params = new HashMap<String, String>();
		PayProcessApi.getCartCodeImage(activity, params, new ResponseListener() {

			public void onFail(ApiResponseData responseData) {
				handleFailure((GetCartCodeImageData) responseData);
			}

			public void onSuccess(ApiResponseData responseData) {
				handleSuccess((GetCartCodeImageData) responseData);
			}

			public void handleSuccess(GetCartCodeImageData responseData) {
				// Results that arrive while the activity is finishing are dropped.
				if ((ImageCodeDialog.this.handler != null) && (!ImageCodeDialog.this.activity.isFinishing())) {
					ImageCodeDialog.this.codeData = responseData;
					ImageCodeDialog.this.handler.sendMessage(ImageCodeDialog.this.handler.obtainMessage(16));
				}
			}

			public void handleFailure(GetCartCodeImageData responseData) {
				if ((ImageCodeDialog.this.handler != null) && (!ImageCodeDialog.this.activity.isFinishing())) {
					// A null response gives a null message, which the handler replaces with the
					// default failure text.
					String str2 = responseData == null ? null : responseData.message;
					Message localMessage = ImageCodeDialog.this.handler.obtainMessage();
					localMessage.what = 17;
					localMessage.obj = str2;
					ImageCodeDialog.this.handler.sendMessage(localMessage);
				}
			}

			public void onError(ResponseListener.ErrorInfo errorInfo) {
				if (ImageCodeDialog.this.handler != null) {
					String str = errorInfo.getErrorMessage();
					Message localMessage = ImageCodeDialog.this.handler.obtainMessage();
					localMessage.what = 18;
					localMessage.obj = str;
					ImageCodeDialog.this.handler.sendMessage(localMessage);
				}
			}
		});
	}

	/**
	 * Handles the cart code results: 16 shows codeData's drawable, while 17 (failure) and 18
	 * (error) show msg.obj as a toast. A null or empty message falls back to "获取数据失败". Being a
	 * field, it is created before the constructor body runs, so it already exists when the first
	 * load starts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 16:
				ImageCodeDialog.this.activity.cancelProgressDialog();
				ImageCodeDialog.this.codeImage.setBackgroundDrawable(codeData.drawable);
				break;
			case 17:
			case 18:
				ImageCodeDialog.this.activity.cancelProgressDialog();
				String str = msg.obj == null ? "" : msg.obj.toString();
				SelreLorBaseActivity localSelreLorBaseActivity = ImageCodeDialog.this.activity;
				if (TextUtils.isEmpty(str))
					str = "获取数据失败";
				localSelreLorBaseActivity.showToastMsg(str);
			}
		}
	};

	/**
	 * Receives the typed code, or an empty string when the negative button is pressed.
	 */
	public static abstract interface CodeInputListener {
		public abstract void onCodeEntered(String verifyCodeResponse);
	}
}
