/*
 * Callback that delivers big shelf content and its module list, with flags for tab request success
 * and one more async request.
 */
package com.selrelor.list.active.listener;

import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.model.ModelInfo;

import java.util.List;

public interface BigShelfDataListener {

    void notifyBigShelfModelData(boolean isRequestTabSuc, boolean isAsyncOnceMore
            , BigShelfContent bigShelfContent, List<ModelInfo> modelInfoList);
}
