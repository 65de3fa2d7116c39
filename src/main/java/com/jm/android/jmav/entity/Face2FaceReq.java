/*
 * Request body with room id, link id and exit code, all strings.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class Face2FaceReq extends BaseReqBody {
    public String roomId;
    public String linkId;
    public String exitCode;
}
