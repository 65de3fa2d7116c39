/*
 * Dialog click listener that sets the share info's scene to 0 and passes it to
 * ShareAgent.shareToWX with the engine's context. The info object is changed in place, so any
 * other holder of it sees scene 0 afterwards.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.share.ShareAgent;
import com.selrelor.share.entity.WxShareInfo;

class ShareSessionListener implements SelreLorDialog.OnClickListener {

    final URLSchemeEngine engine;

    final WxShareInfo info;

    ShareSessionListener(URLSchemeEngine engine, WxShareInfo info) {
        this.engine = engine;
        this.info = info;
    }

    @Override
    public void onClick() {
        info.scene = 0;
        ShareAgent.shareToWX(engine.mContext, info);
    }
}
