package com.jm.android.selrelor.usercenter.util;

import com.jm.android.selrelor.baselib.stack.ActivityStack;

/**
 * <p/>
 * 用户中心
 */
public class ActivityStackHelper extends ActivityStack {
    
}
