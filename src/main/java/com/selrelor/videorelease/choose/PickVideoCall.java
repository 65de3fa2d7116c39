package com.selrelor.videorelease.choose;

import com.selrelor.videorelease.interfaces.ChooseVideoCall;

class PickVideoCall implements ChooseVideoCall {
    final TCVideoChooseFragment this$0;
    
    PickVideoCall(TCVideoChooseFragment fragment) {
        this.this$0 = fragment;
    }
    
    /**
     * Forwards the ChooseVideoCall click to the fragment's doSelect.
     */
    public void onClick() {
        this.this$0.doSelect();
    }
}
