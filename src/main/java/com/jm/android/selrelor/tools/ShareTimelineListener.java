/*
 * Dialog click listener that sets the share info's scene to 1 and hands it to ShareAgent.shareToWX
 * with the engine's context. The object is changed in place, so any other holder of the same info
 * sees scene 1 afterwards.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.share.ShareAgent;
import com.selrelor.share.entity.WxShareInfo;

class ShareTimelineListener implements SelreLorDialog.OnClickListener {

    final URLSchemeEngine engine;

    final WxShareInfo info;

    ShareTimelineListener(URLSchemeEngine engine, WxShareInfo info) {
        this.engine = engine;
        this.info = info;
    }

    @Override
    public void onClick() {
        info.scene = 1;
        ShareAgent.shareToWX(engine.mContext, info);
    }
}
