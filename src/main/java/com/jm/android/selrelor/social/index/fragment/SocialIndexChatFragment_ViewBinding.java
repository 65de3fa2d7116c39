package com.jm.android.selrelor.social.index.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment_ViewBinding;

public class SocialIndexChatFragment_ViewBinding extends SocialIndexBaseFragment_ViewBinding {

    private SocialIndexChatFragment target;

    public SocialIndexChatFragment_ViewBinding(SocialIndexChatFragment target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws if the layout lacks im_network_tip.
        target.mNetworkTipView = Utils.findRequiredView(source, R.id.im_network_tip, "field 'mNetworkTipView'");
    }

    @Override
    public void unbind() {
        SocialIndexChatFragment target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNetworkTipView = null;

        super.unbind();
    }
}
