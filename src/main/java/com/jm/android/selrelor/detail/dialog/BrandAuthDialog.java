/*
 * Shows a brand authorization image full screen over a dimmed backdrop, with a spinner while it
 * loads. onCreate sizes the window, wires the close button, adds a loading view to the content
 * root and starts loadImageAsync. A background thread downloads the image once to learn its size
 * and posts it to imageHandler. The handler sizes the image view to the screen width and the
 * image's aspect ratio, hides the spinner and asks ImageLoader2 to display the same URL.
 */
package com.jm.android.selrelor.detail.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.BottomDialog;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@Instrumented
public class BrandAuthDialog extends BottomDialog {
    private FrameLayout guildLayout;
    private ImageView closeView;
    CompactImageView brandAuthImage;
    private RelativeLayout topLayout;
    public View loadingView;
    Activity activity;
    String imageUrl;

    public BrandAuthDialog(Activity context, String mImageUrl) {
        super(context);
        activity = context;
        imageUrl = mImageUrl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_detail_brandauth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the close button dismisses it; a touch outside does not.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On smart bar devices the window takes the full screen height; on other devices the
        // status bar height is taken off.
        if (DetailUtils.isSmartBarDevice()) {
            lp.width = DensityUtils.getScreenWidth(getContext());
            lp.height = DensityUtils.getScreenHeight();
        } else {
            lp.width = DensityUtils.getScreenWidth(getContext());
            lp.height = DensityUtils.getScreenHeight() - DensityUtils.getStatusBarHeight();
        }
        dialogWindow.setAttributes(lp);

        guildLayout = (FrameLayout) findViewById(R.id.rl_guide_layout);
        // Alpha is on a 0–255 scale, so 204 here and 102 below leave both backgrounds partly
        // see-through.
        guildLayout.getBackground().setAlpha(204);
        closeView = (ImageView) findViewById(R.id.auth_close);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        brandAuthImage = (CompactImageView) findViewById(R.id.brandauth);
        topLayout = (RelativeLayout) findViewById(R.id.toplayout);
        topLayout.getBackground().setAlpha(102);
        // The loading view is inflated separately and added to the dialog's content root, so it
        // sits over the dialog layout until the handler hides it.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        loadingView = inflater.inflate(R.layout.jumeicustomprogressdlg, null);
        loadingView.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.progressBar);
        Drawable drawable = new LoadingArcDrawable(activity);
        progressBar.setIndeterminateDrawable(drawable);
        rootView.addView(loadingView);
        loadImageAsync();
    }

    /**
     * Runs the blocking download off the calling thread. The result, which may be null, goes back
     * through imageHandler with what set to 1.
     */
    private void loadImageAsync() {
        new Thread() {

            @Override
            public void run() {
                Drawable drawable = downloadImage(imageUrl);
                Message msg = imageHandler.obtainMessage();
                msg.what = 1;
                msg.obj = drawable;
                imageHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * dialog, and handleMessage runs on that thread where the views can be touched.
     */
    Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Drawable drawable = (Drawable) msg.obj;
                    // A null drawable means the download failed. Nothing changes then, and the
                    // loading view stays visible.
                    if (drawable != null) {
                        BitmapDrawable bd = (BitmapDrawable) drawable;
                        Bitmap bitmap = bd.getBitmap();
                        double h0 = (double) bitmap.getHeight();
                        double w0 = (double) bitmap.getWidth();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) brandAuthImage.getLayoutParams();
                        layoutParams.width = DensityUtils.getScreenWidth(getContext());
                        // Height follows the bitmap's aspect ratio at screen width, and both
                        // branches give width × h/w. For a bitmap 400 wide and 800 high on a 1080
                        // screen, the scale is 2 and the height is 2160. For 800 by 400 the scale
                        // is 2 and the height is 540. A square bitmap keeps the view's existing
                        // height.
                        double scale;
                        if (h0 > w0) {
                            scale = h0 / w0;
                            layoutParams.height = (int) (layoutParams.width * scale);
                        } else if (w0 > h0) {
                            scale = w0 / h0;
                            layoutParams.height = (int) (layoutParams.width / scale);
                        }
                        brandAuthImage.setLayoutParams(layoutParams);
                        loadingView.setVisibility(View.GONE);
                        // The downloaded drawable is used only for its size; the image loader
                        // fetches and displays the URL itself.
                        ImageLoader2.getInstance().display(imageUrl, brandAuthImage);
                    }
                    break;
            }
        }

    };

    /**
     * Opens the URL through HttpInstrumentation and decodes the stream into a drawable. Returns
     * null if opening, decoding or closing the stream afterwards fails.
     */
    public Drawable downloadImage(String imageUrl) {
        URL url;
        InputStream inputStream = null;
        Drawable drawable = null;
        try {
            url = new URL(imageUrl);

            inputStream = !(url instanceof URL) ? url.openStream() : HttpInstrumentation.openStream(url);
            if (inputStream == null)
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    return null;
                }
            return null;
        }

        try {
            drawable = Drawable.createFromStream(inputStream, "src");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (inputStream != null)
            try {
                inputStream.close();
            } catch (IOException e) {
                drawable = null;
                e.printStackTrace();
            }
        return drawable;
    }
}
