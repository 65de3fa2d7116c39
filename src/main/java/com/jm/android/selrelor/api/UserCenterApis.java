/*
 * Empty subclass of UCApis adding no members or behavior.
 */
package com.jm.android.selrelor.api;

import com.selrelor.usercenter.component.api.UCApis;

public class UserCenterApis extends UCApis {

    public UserCenterApis() {
    }
}
