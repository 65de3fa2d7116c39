/*
 * A ViewPager adapter for the recommend carousel of materials. With two or more materials it
 * reports Integer.MAX_VALUE pages and folds each position back into the list with a modulo, so
 * paging seems endless. Each page is inflated, given video or live badges by material type, loaded
 * with its image, and given a click handler that either plays the video through an IShoppeActivity
 * host or routes to the material's URL, then sends a click event.
 */
package com.selrelor.list.shoppe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.R;
import com.selrelor.list.anim.LayoutAnimation;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.model.NavPage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppeRecommendAdapter extends PagerAdapter {

    private Context context;
    private List<NavPage.Material> pictures;
    private LayoutInflater inflater;
    /**
     * Fixed when the adapter is built, so instantiateItem uses this count even if the list changes
     * later.
     */
    private int size;
    /**
     * These view fields are overwritten on every bind, so they always hold the most recently built
     * page.
     */
    private CompactImageView img;
    private ImageView icon;
    private ImageView videoIcon;
    private RelativeLayout rootLayout;
    private static final String IMG_URL = "img_url";
    private static final String SHOPPE_LIVE = "shoppe_live";
    private static final String SHOPPE_VIDEO = "shoppe_video";
    private FrameLayout flNormalPlay;
    private Map<String,String> params = new HashMap<>();
    private LayoutAnimation anim;


    public ShoppeRecommendAdapter(Context context, List<NavPage.Material> mData) {
        this.context = context;
        this.pictures = mData;
        inflater = LayoutInflater.from(context);
        if (pictures == null) {
            size = 0;
        }else {
            size = pictures.size();
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (pictures == null || pictures.isEmpty()){
            count = 0;
        }else if (pictures.size() == 1){
            count = 1;
        }else{
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 materials, position 7 becomes 7 % 3 = 1; getCount returns 0 when the list is
        // empty, so this is not reached with size 0.
        position %=size;
        final NavPage.Material mMaterial = pictures.get(position);
        View mView = bind(mMaterial, container);
        container.addView(mView);
        return mView;

    }
    /**
     * Builds one page; the listener must use the final locals below, because the shared fields
     * will point to a later page once another page is bound.
     */
    private View bind(final NavPage.Material mMaterial, ViewGroup container) {
        View view = inflater.inflate(R.layout.ls_recommenditem_area,container,false);
        img = (CompactImageView) view.findViewById(R.id.ls_recommend_img);//图片
        icon = (ImageView) view.findViewById(R.id.ls_recommend_live_icon);//直播标签
        videoIcon = (ImageView)view.findViewById(R.id.ls_recommend_video_icon);
        rootLayout = (RelativeLayout) view.findViewById(R.id.ls_recommend_root);
        flNormalPlay = (FrameLayout)view.findViewById(R.id.fl_normal_play);
        final CompactImageView pageImg = img;
        final FrameLayout pagePlay = flNormalPlay;
        // The video badge and live badge each depend on an exact match of the material type
        // string.
        if (SHOPPE_VIDEO.equals(mMaterial.type)){
            videoIcon.setVisibility(View.VISIBLE);
        }else {
            videoIcon.setVisibility(View.GONE);
        }
        if (SHOPPE_LIVE.equals(mMaterial.type)){
                icon.setVisibility(View.VISIBLE);
        }else {
            icon.setVisibility(View.GONE);
        }
        img.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().displayImage(mMaterial.img,img);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
			@Override
            public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // A video click resizes that page's play frame to the image's
                                    // measured height before playback, so the video sits over the
                                    // image.
                                    if (TextUtils.equals(SHOPPE_VIDEO,mMaterial.type)){
                        ViewGroup.LayoutParams flp =  pagePlay.getLayoutParams();
                        flp.height = pageImg.getMeasuredHeight();
                        pagePlay.setLayoutParams(flp);
                        // Playback only happens when the context is an IShoppeActivity; otherwise
                        // a video click does nothing beyond the tracking calls.
                        if (context instanceof IShoppeActivity){
                            IShoppeActivity mContext = (IShoppeActivity)context;
                            mContext.playVideo(mMaterial.urlContent,pagePlay);
                        }
                    }else {
                        // Materials that are not videos open their urlContent through the Router.
                        Router.create(mMaterial.urlContent).start(context);
                    }
                    // Sends the click_material event with the shared params map on every click,
                    // whatever the material type.
                    AnalyticsTracker.trackSensorsEvent("click_material",params,context);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself, which is why isViewFromObject compares by
        // identity and this removes that same view.
        container.removeView((View) object);
    }

}
