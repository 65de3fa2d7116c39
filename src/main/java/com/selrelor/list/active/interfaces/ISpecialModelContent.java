/*
 * Base view contract for special-page modules, with two callbacks for a failed or errored request.
 * Each nested sub-interface adds one notify method for a single kind of module: shelves, tab
 * shelves, hot images, tab hot images, live content or a big shelf. A view implements only the
 * sub-interface for its own module.
 */
package com.selrelor.list.active.interfaces;

import com.selrelor.list.active.model.BigShelfContent;
import com.selrelor.list.active.model.LiveContent;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.base.IListView;

import java.util.List;

public interface ISpecialModelContent extends IListView {


    /**
     * 接口请求tab分享异常
     */
    void requestAsyncError();

    /**
     * 接口请求tab分享失败
     */
    void requestAsyncFail();


    /**
     * Shelf modules receive the ModelInfo list together with the dataFrom value that came with it.
     */
    interface IShelvesModelContent extends ISpecialModelContent {
        void notifyShelvesData(String dataFrom, List<ModelInfo> modelInfoList);
    }


    interface ITabShelfDataModelContent extends ISpecialModelContent {

        /**
         * Unlike the plain shelf callback, this one also carries scrollTabId, so data can be
         * matched to the tab that requested it.
         */
        void notifyTabShelvesData(String scrollTabId, String dataFrom, List<ModelInfo> modelInfoList);
    }

    interface IHotDataModelContent extends ISpecialModelContent {
        void notifyHotData(String dataFrom, List<String> imageList);
    }

    interface ITabHotDataModelContent extends ISpecialModelContent {
        void notifyTabHotData(String dataFrom, List<String> imageList);
    }

    interface ILiveDataModelContent extends ISpecialModelContent {
        void notifyLiveData(String dataFrom, LiveContent liveContent);
    }

    interface IBigShelfModelContent extends ISpecialModelContent {

        /**
         * Takes the big shelf content plus its module list, and no dataFrom value.
         */
        void notifyBigShelfModelData(BigShelfContent bigShelfContent, List<ModelInfo> modelInfoList);

    }


}
