/*
 * Callbacks a presenter uses to hand a label's header info and each loaded page of posts to the
 * screen.
 */
package com.jm.android.selrelor.topic;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.android.selrelor.pojo.TopicBean;
import com.selrelor.tiezi.data.Tiezi;

import java.util.List;

public interface TopicView extends ToastView {
    void showLabelInfo(TopicBean.LabelInfo labelInfo);

    void showTieziList(List<Tiezi> list, String typeFlags);
}
