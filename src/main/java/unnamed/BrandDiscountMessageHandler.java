/*
 * Runs on the main thread for the brand discount detail screen and turns the numeric codes posted
 * by the request and banner threads into UI work. Each message first closes the progress dialog
 * and ends the pull-to-refresh, and does nothing more unless activity.flag is true. 222 applies
 * the filter condition and data, 333 logs an error, and 444 logs and shows m_sMessage in a dialog.
 * 555 and 666 play the favourite add and remove animations and record the new state. 667 and 668
 * drive the banner fallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.BrandDiscountDetailActivity;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.SoundTools;
import com.jm.android.selrelor.tools.ToastTools;

public class BrandDiscountMessageHandler extends Handler {
    final BrandDiscountDetailActivity activity;

    public BrandDiscountMessageHandler(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // These two calls run for every code, including unknown ones and while flag is false, so
        // the dialog and refresh indicator are always cleared.
        activity.cancelProgressDialog();
        activity.pullDownView.notifyRefreshComplete();
        if (activity.flag) {
            switch (msg.what) {
                case 222:
                    // Renders only when the current parse result is "1", with setFilterCondition
                    // called before setData.
                    if (activity.brandDiscountDetailHandler != null && "1".equals(activity.brandDiscountDetailHandler.result)) {
                        activity.setFilterCondition();
                        activity.setData();
                    }
                    
                    break;
                case 333:
                    SelreLorLogMng.getInstance().e(BrandDiscountDetailActivity.class.getSimpleName(), "\u8bf7\u6c42\u5931\u8d25");
                    break;
                case 444:
                    SelreLorLogMng.getInstance().e(BrandDiscountDetailActivity.class.getSimpleName(), "\u7f51\u7edc\u5f02\u5e38\u9519\u8bef");
                    activity.alertCustomeDialog(activity, "\u5c0f\u7f8e\u63d0\u793a", activity.m_sMessage);
                    break;
                case 555:
                    if (activity.brandDiscountDetailHandler != null) {
                        activity.my_favourite_bkg.setVisibility( View.VISIBLE);
                        activity.my_favourite_bkg.startAnimation(activity.animLikeAdd);
                        activity.my_favourite_number.startAnimation(activity.animLikeNumberAdd);
                        
                        // The favourite state is written both to isFav and to the shared map keyed
                        // by brand id, so both read true after an add.
                        activity.isFav = true;
                        ToastTools.makeText(activity.activity, "已加入收藏列表", Toast.LENGTH_SHORT).show();
                        SoundTools.getInstance(((BrandDiscountDetailActivity) activity).mContext).play(2);
                        activity.addFavouritehandler.map .put(activity.brandInfo.brand_id, true);
                    }
                    break;
                case 666:
                    if (activity.brandDiscountDetailHandler != null) {
                        activity.my_favourite_bkg.setVisibility( View.VISIBLE);
                        activity.my_favourite_bkg.startAnimation(activity.animLikeRemove);
                        activity.my_favourite_number.startAnimation(activity.animLikeNumberRemove);
                        SoundTools.getInstance(((BrandDiscountDetailActivity) activity).mContext).play(3);
                        // Mirror of the add case: isFav and the map entry for this brand both
                        // become false.
                        activity.isFav = false;
                        ToastTools.makeText(activity.activity, "已从收藏列表移除", Toast.LENGTH_SHORT).show();
                        activity.addFavouritehandler.map .put(activity.brandInfo.brand_id, false);
                    }
                    break;
                   
                case 667:
                    // The two-argument constructor leaves useDefaultBanner false, so if the
                    // default image also fails no further 667 follows.
                    BannerLoadThread bannerLoadThread=new BannerLoadThread(activity, activity.defaultBannerImgUrl);
                    bannerLoadThread.start();
                    break;
                case 668:
                    if(activity.bannerBitmap!=null){
                        activity.brandBackground.setImageBitmap(activity.bannerBitmap);
                    }
                    break;
                    
            }
        }
    }
}
