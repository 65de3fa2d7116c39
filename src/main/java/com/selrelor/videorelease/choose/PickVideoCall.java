/*
 * Adapts the ChooseVideoCall callback so that each onClick runs the fragment's doSelect.
 */
package com.selrelor.videorelease.choose;

import com.selrelor.videorelease.interfaces.ChooseVideoCall;

class PickVideoCall implements ChooseVideoCall {
    final TCVideoChooseFragment fragment;
    
    PickVideoCall(TCVideoChooseFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick() {
        this.fragment.doSelect();
    }
}
