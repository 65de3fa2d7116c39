/*
 * Downloads a banner bitmap on its own thread into the activity's shared bannerBitmap field and
 * then signals the activity's handler. It sends 668 when a bitmap arrived, and 667 when none did
 * and useDefaultBanner is set. The handler answers 667 with a new thread for the default URL that
 * leaves the flag off, so a failed default image ends the chain.
 */
package unnamed;

import android.webkit.URLUtil;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.share.ShareUtil;

public class BannerLoadThread extends Thread {
    final BrandDiscountDetailActivity activity;
    private String url;
    private boolean useDefaultBanner=false;

    public BannerLoadThread(BrandDiscountDetailActivity activity, String url) {
        this.activity = activity;
        this.url=url;
    }
    public BannerLoadThread(BrandDiscountDetailActivity activity, String url,boolean useDefaultBanner) {
        this.activity = activity;
        this.url=url;
        this.useDefaultBanner=useDefaultBanner;
    }

    @Override
    public void run() {
        // A null or invalid URL ends the thread without sending any message.
        if(url!=null&&URLUtil.isValidUrl(url)){
            activity.bannerBitmap=ShareUtil.loadImgFromUrl(url);
            if (activity.handle == null || activity.isFinishing()) {
                
            } else if(activity.bannerBitmap!=null){
                activity.handle.sendEmptyMessage(668);
            }else if (useDefaultBanner) {
                activity.handle.sendEmptyMessage(667);
            }
        }
    }
}
