/*
 * Runs on the handler's thread as the second half of BrandAuthDialog's image load. A message with
 * what 1 and a Drawable sizes brandAuthImage to the screen width at the bitmap's aspect ratio,
 * hides the loading view, and passes the URL to ImageLoader. A null Drawable or any other what
 * value does nothing.
 */
package com.jm.android.selrelor.detail.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.tools.BaseToolsHelper2;

class ImageHandler extends Handler
{
    final BrandAuthDialog dialog;

    ImageHandler(BrandAuthDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
        case 1:

            Drawable drawable = (Drawable)msg.obj;

            if (drawable != null) {

                BitmapDrawable bmpDrawable = (BitmapDrawable)drawable;
                Bitmap bitmap = bmpDrawable.getBitmap();
                double ratioH = bitmap.getHeight();
                double ratioW = bitmap.getWidth();

                FrameLayout.LayoutParams layoutP = (FrameLayout.LayoutParams)dialog.brandAuthImage.getLayoutParams();
                layoutP.width = BaseToolsHelper2.getScreenWidth();

                // Keeps the aspect ratio at full width: a 400x800 bitmap on a 1080-wide screen
                // gives 1080*2.0 = 2160, and an 800x400 one gives 1080/2.0 = 540. A square bitmap
                // matches neither branch, so height keeps its earlier value.
                if (ratioH > ratioW) {

                    layoutP.height = (int)((ratioH / ratioW) * layoutP.width);
                }
                else if (ratioW > ratioH) {

                    layoutP.height = (int)(layoutP.width / (ratioW / ratioH));
                }

                dialog.brandAuthImage.setLayoutParams(layoutP);
                dialog.loadingView.setVisibility(View.GONE);
                ImageLoader.getInstance().loadImage(dialog.imageUrl, dialog.brandAuthImage);
            }
            break;
            default:
                break;
        }
    }
}
