package com.jm.android.jmav.core.request;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.Face2FaceRsp;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.ArrayList;

/**
 * 视频连线相关网络请求处理<p/>
 */
public class VCRequest {

    /**
     * Each onError code is one below the matching onFailed code: -320/-319 for start, -323/-322
     * for stop, -325/-324 for accept, -327/-326 for refuse.
     */
    private static final String TAG = "JavCore.VCRequest";

    /**
     * 请求开启连线 <p/>
     * <p/>
     * 对应接口为: SocialLiveApi.getFace2FaceInRoom <p/>
     */
    public void requestStartVC(Context context, final VCLayerView.VCRequest callBack) {
        // The room id sent is JavRoom.roomIndex as read when this method runs, not when the
        // response arrives.
        SocialLiveApi.getFace2FaceInRoom(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                JavLogger.error(TAG, "requestStartVC onError:" + error.getMessage());
                // context is held by this listener, so it stays referenced until the request
                // returns.
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                if (callBack != null) {
                    //连接超时，网络错误
                    callBack.onError(-320);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestStartVC onFailed:" + data.getRequestParams().getDefaultJsonData().getMessage());
                if (callBack != null) {
                    //服务器端错误
                    callBack.onError(-319);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // A null rsp goes to -321, which keeps a body that could not be read apart from
                // the -319 server failure.
                Face2FaceRsp rsp = getRsp(data);
                if (rsp != null) {
                    JavLogger.debug(TAG, "requestStartVC onSuccess");
                    if (callBack != null) {
                        // On this path callBack receives a Face2FaceRsp. The other requests pass
                        // other types, so listeners must check what they get.
                        callBack.onSuccess(rsp);
                    }
                } else {
                    JavLogger.debug(TAG, "requestStartVC onSuccess, but got data error");
                    if (callBack != null) {
                        //解析错误
                        callBack.onError(-321);
                    }
                }
            }

        }, String.valueOf(JavRoom.roomIndex));

    }

    /**
     * 请求停止连线<p/>
     * <p/>
     * 对应接口为: SocialLiveApi.disconnectFaceTime <p/>
     */
    public void requestStopVC(Context context, final String linkId, final String exitCode, final VCLayerView.VCRequest callBack) {
        SocialLiveApi.disconnectFaceTime(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                JavLogger.error(TAG, "requestStopVC onError:" + error.getJMErrorMessage());
                if (callBack != null) {
                    callBack.onError(-323);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestStopVC onFailed" + data.getRequestParams().getDefaultJsonData().getMessage());
                if (callBack != null) {
                    callBack.onError(-322);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(TAG, "requestStopVC onSuccess");
                if (callBack != null) {
                    // Success passes the raw RequestResult, not a parsed entity.
                    callBack.onSuccess(data);
                }
            }

        }, linkId, exitCode);

    }

    /**
     * 请求接受连线<p/>
     *
     * 对应接口为: SocialLiveApi.acceptFaceTime <p/>
     */
    public void requestConnectAccept(final String linkId, final VCLayerView.VCRequest callBack) {
        SocialLiveApi.acceptFaceTime(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                JavLogger.error(TAG, "requestConnectAccept onError" + error.getJMErrorMessage());
                if (callBack != null) {
                    callBack.onError(-325);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestConnectAccept onFailed:" + data.getRequestParams().getDefaultJsonData().getMessage());
                if (callBack != null) {
                    callBack.onError(-324);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(TAG, "requestConnectAccept onSuccess");
                if (callBack != null) {
                    // As with stop, callBack gets the unparsed RequestResult.
                    callBack.onSuccess(data);
                }
            }

        }, linkId);

    }

    /**
     * 请求拒绝连线<p/>
     *
     * 对应接口为: SocialLiveApi.refuseFaceTime <p/>
     */
    public void requestConnectRefused(final String linkId, final VCLayerView.VCRequest callBack) {
        SocialLiveApi.refuseFaceTime(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                JavLogger.error(TAG, "requestConnectRefused onError:" + error.getJMErrorMessage());
                if (callBack != null) {
                    callBack.onError(-327);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestConnectRefused onFailed:" + data.getRequestParams().getDefaultJsonData().getMessage());
                if (callBack != null) {
                    callBack.onError(-326);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(TAG, "requestConnectRefused onSuccess");
                if (callBack != null) {
                    // As with stop, callBack gets the unparsed RequestResult.
                    callBack.onSuccess(data);
                }
            }

        }, linkId);

    }

    /**
     * 获取连接方信息<p/>
     *
     * 对应接口为: SocialLiveApi.getAnchorInfo <p/>
     */
    public void requestConnectorInfo(String uid, String roomId, final VCLayerView.VCRequest callBack) {
        // callBack must not be null here or in requestTop3List, because it is called without a
        // check.
        SocialLiveApi.getAnchorInfo(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                JavLogger.error(TAG, "requestConnectorInfo onError:" + error.getJMErrorMessage());
                callBack.onError(-1);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestConnectorInfo onFailed:" + data.getRequestParams().getDefaultJsonData().getMessage());
                // A server failure and an unreadable body both report -2. Only onError reports -1.
                callBack.onError(-2);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                AnchorInfoRsp rsp = getRsp(data);
                if (rsp == null) {
                    callBack.onError(-2);
                } else {
                    // On this path callBack receives an AnchorInfoRsp.
                    callBack.onSuccess(rsp);
                }
            }

        }, uid, roomId);
    }

    /**
     * 获取top3榜单信息<p/>
     *
     * 获取对应直播间内TOP3用户的用户ID
     * <p/>
     * 对应接口为: SocialLiveApi.getRoomHotRank <p/>
     */
    public void requestTop3List(final VCLayerView.VCRequest callBack) {
        SocialLiveApi.getRoomHotRank(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                JavLogger.error(TAG, "requestTop3List onError:" + error.getJMErrorMessage());
                callBack.onError(-1);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestTop3List onFailed:" + data.getRequestParams().getDefaultJsonData().getMessage());
                callBack.onError(-2);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.error(TAG, "requestTop3List onSuccess");
                RewardEntity rewardEntity = getRsp(data);
                if (rewardEntity != null && rewardEntity.tops != null && rewardEntity.tops.list != null ) {
                    // Only uid is kept from each entry, in list order. Every entry is copied,
                    // however many the list holds.
                    ArrayList<String> top3UidList = new ArrayList<String>();
                    for (RewardEntity.TopsEntity.ListEntity item : rewardEntity.tops.list) {
                        top3UidList.add(item.uid);
                    }
                    // callBack gets an ArrayList<String> of uids, which is empty when tops.list is
                    // empty.
                    callBack.onSuccess(top3UidList);
                }
            }

        }, String.valueOf(JavRoom.roomIndex), 100, 1, true, RewardEntity.class);

    }

}
