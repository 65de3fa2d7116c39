package com.jm.android.selrelor.statistics;

import com.selrelor.usercenter.component.tool.SellTypeAndLabelPreResolver;

/*
* 售卖类型解析工具
* */
public class SellTypeResolver extends SellTypeAndLabelPreResolver {
}
