/*
 * Holds a single static, mutable list of popup rows, shared process-wide.
 */
package com.selrelor.list.common.title.bean.manager;

import com.selrelor.list.common.title.bean.HomePWBean;

import java.util.ArrayList;
import java.util.List;

public class HomePwBeanManager {

    public static List<HomePWBean> sHomePWBeen = new ArrayList<>();
}
