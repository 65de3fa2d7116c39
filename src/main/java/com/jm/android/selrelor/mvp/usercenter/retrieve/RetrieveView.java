/*
 * Declares no methods beyond those inherited from RetrieveBaseView.
 */
package com.jm.android.selrelor.mvp.usercenter.retrieve;

public interface RetrieveView extends RetrieveBaseView {
    
}
