/*
 * Turns the schema-data API response into start parameters and always hands them to
 * LiveEntrance.displayLive. Errors and failed responses pass an empty parameter object instead,
 * and a success with no entries passes one whose room id is "0". Only the first response entry is
 * read, and start source and display type are copied from the original request parameters.
 */
package com.jm.android.jmav.live;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.LiveSelrelorMallParamRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.selrelor.protocol.pipe.LivePipe;

import java.util.List;

class SchemaRoomCallback extends ApiCallback {
        final LiveEntrance entrance;
        final LivePipe.StartLiveCallBack back;
        final LivePipe.LiveStartParam param;

        SchemaRoomCallback(LiveEntrance entrance, LivePipe.StartLiveCallBack back, LivePipe.LiveStartParam param) {
            this.entrance = entrance;
            this.back = back;
            this.param = param;
        }

        @Override
        public void onError(RequestError error) {
            JavLogger.warn("JavCore.LiveEntrance", "requestSchemaData onError");
            // An error does not abort the start; the live view still opens with default
            // parameters.
            entrance.displayLive(new LivePipe.LiveStartParam(), back);
        }

        @Override
        public void onFailed(ApiResponse response) {
            super.onFailed(response);
            JavLogger.warn("JavCore.LiveEntrance", "requestSchemaData onFailed");
            entrance.displayLive(new LivePipe.LiveStartParam(), back);
        }

        @Override
        public void onSuccess(ApiResponse response) {
            super.onSuccess(response);
            LivePipe.LiveStartParam mParams = new LivePipe.LiveStartParam();

            List<LiveSelrelorMallParamRsp> info = getRsps(response);
            int roomId = 0;
            if (info != null && !info.isEmpty()) {
                LiveSelrelorMallParamRsp rspData = info.get(0);
                try {
                    // A non-numeric roomId such as "abc" is logged and left at 0, so mRoomId
                    // becomes "0"; "042" parses to 42 and is stored as "42".
                    roomId = Integer.valueOf(rspData.roomId);
                } catch (NumberFormatException e) {
                    JavLogger.error("JavCore.LiveEntrance", "invalid roomId", e);
                }
                mParams.mHostUid = rspData.uid;
                mParams.mRoomId = roomId + "";
                mParams.mImGroupId = rspData.imId;
                // The cover is blanked rather than taken from the response.
                mParams.mCover = "";
                mParams.setSdkType(rspData.sdkType);

                // Source and display type come from the caller's request, not the response, and
                // are set only when an entry exists.
                mParams.mStartSrc = param.mStartSrc;
                mParams.mDisplayType = param.mDisplayType;
            } else {
                mParams.mRoomId = "0";
            }

            JavLogger.info("JavCore.LiveEntrance", "requestSchemaData onSuccess, hostUid:" + mParams.mHostUid + ", roomId:" + mParams.mRoomId + ", imId:" + mParams.mImGroupId + ", sdkType:" + mParams.getSdkType());
            entrance.displayLive(mParams, back);
        }
    }
