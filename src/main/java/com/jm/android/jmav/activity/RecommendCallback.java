/*
 * Handles the recommended-product list reply; errors and failures only run the base class
 * handling. When pushRecommend is set, the item chosen by the activity's findLastProductItem may
 * be shown as a recommendation through the IM controller. Every reply with a non-null list also
 * resets the controller's recommendation count.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.im.msg.IMRecommentCommodityMsg;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.List;

class RecommendCallback extends ApiCallback
{

    final AvActivity activity;
    final boolean pushRecommend;
    RecommendCallback(AvActivity avactivity, boolean flag)
    {
        super();
        this.activity = avactivity;
        this.pushRecommend = flag;
    }

    @Override
    public void onError(RequestError requesterror)
    {
        super.onError(requesterror);
    }

    @Override
    public void onFailed(ApiResponse apiresponse)
    {
        super.onFailed(apiresponse);
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        // flag is a constant true and is used only to assign flag1 and flag2.
        boolean flag = true;
        super.onSuccess(apiresponse);
        ListRecommendRsp listrecommendrsp = (ListRecommendRsp)getRsp(apiresponse);
        if (listrecommendrsp != null)
        {
            List<ListRecommendRsp.ListItem> list = listrecommendrsp.list;
            if (list != null)
            {
                if (this.pushRecommend)
                {
                    ListRecommendRsp.ListItem listitem = this.activity.findLastProductItem(list);
                    boolean flag1;
                    boolean flag2;
                    IMRecommentCommodityMsg imrecommentcommoditymsg;
                    // Visibility 0 is View.VISIBLE, so flag1 and flag2 record whether the
                    // commodity pop view or the card view is already on screen.
                    if (this.activity.imController.commodityPopView.getVisibility() == 0)
                        flag1 = flag;
                    else
                        flag1 = false;
                    if (this.activity.imController.commodityCardView.getVisibility() == 0)
                        flag2 = flag;
                    else
                        flag2 = false;
                    // A recommendation is pushed only when an item was found and neither view is
                    // showing, so a product already on screen is not replaced.
                    if (listitem != null && !flag2 && !flag1)
                    {
                        imrecommentcommoditymsg = new IMRecommentCommodityMsg();
                        imrecommentcommoditymsg.image = listitem.image;
                        imrecommentcommoditymsg.name = listitem.name;
                        imrecommentcommoditymsg.price = listitem.price;
                        this.activity.imController.showRecommendCommodity(imrecommentcommoditymsg);
                    }
                }
                // The count is the list size minus the peer's anchor recommend number when that
                // number is positive. For example, 7 items with a number of 2 gives 5, and a
                // number of 0 leaves 7.
                int i = list.size();
                if (VideoMemberRegistry.peerMemberInfo.getAnchorRecommendNum() > 0)
                    i -= VideoMemberRegistry.peerMemberInfo.getAnchorRecommendNum();
                // The count is cleared and then set, so it holds this reply's figure.
                this.activity.imController.clearRecommendCount();
                this.activity.imController.setRecommendCount(i);
            }
        }
    }

}
