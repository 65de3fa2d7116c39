package com.jm.android.selrelor.usercenter.util;

/**
 * 数据统计常量
 */
public class SAUserCenterConstant extends com.selrelor.protocol.schema.SAUserCenterConstant {


}
