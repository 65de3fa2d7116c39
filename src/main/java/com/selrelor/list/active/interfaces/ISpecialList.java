/*
 * Contracts for a special page built from modules. The view receives the module list together with
 * a String-keyed map of modules, the activity info, floating windows and anchor settings. It also
 * gets an error code, an H5 URL to show, wish add and remove results tagged with dataFrom, and a
 * phone-binding request. The presenter is given the launching Intent, requests activity data by
 * label, and adds or removes a wish.
 */
package com.selrelor.list.active.interfaces;

import android.content.Intent;

import com.selrelor.list.active.model.ActivityInfo;
import com.selrelor.list.active.model.FloatingWindow;
import com.selrelor.list.active.model.LocationAnchor;
import com.selrelor.list.active.model.LocationWindowConfig;
import com.selrelor.list.active.model.ModelInfo;
import com.selrelor.list.base.IListView;

import java.util.HashMap;
import java.util.List;

/**
 * description：特别导购 不是活动， 是导购类型
 */

public interface ISpecialList {

    interface ISpecialListModel {

    }

    interface ISpecialListView extends IListView {

        /**
         * The list and the map both carry ModelInfo objects; the map allows lookup by a String
         * key.
         */
        void notifyListDataChange(List<ModelInfo> modelInfoList, HashMap<String, ModelInfo> modelHashMap);

        void notifyActivityInfoChange(ActivityInfo activityInfo);

        void notifyFloatWindowChange(List<FloatingWindow> floatingWindowList);

        /**
         * Anchor display settings and the anchors themselves arrive together in one call.
         */
        void notifyLocationAnchorChange(LocationWindowConfig locationWindowConfig, List<LocationAnchor> locationAnchors);

        /**
         * 显示错误界面
         *
         * @param errorCode
         */
        void showEmptyUI(int errorCode);

        /**
         * 显示h5页面
         *
         * @param h5Url h5的url
         */
        void showH5Page(String h5Url);

        /**
         * 添加到心愿
         *
         * @param infoId   活动id
         * @param isError  是否失败
         * @param dataFrom
         */
        void addToWish(String infoId, boolean isError, String dataFrom);

        /**
         * 从心愿中删除
         *
         * @param infoId   活动id
         * @param isError  是否失败
         * @param dataFrom
         */
        void delFromWish(String infoId, boolean isError, String dataFrom);

        /**
         * 是否显示愿望入口
         *
         * @param isWish
         * @param dataFrom
         */
        void showWishEnter(boolean isWish, String dataFrom);

        /**
         * 绑定手机号
         *
         * @param infoId
         * @param requestCode
         */
        void bindPhone(String infoId, String requestCode);
    }

    interface ISpecialListPresenter {

        void onCreate(Intent intent);

        void requestActivityData(String label);

        /**
         * forAdd picks between adding (true) and removing (false) the wish for activity_id; type
         * is passed through with it.
         */
        void activeActionToWish(boolean forAdd, String activity_id, String type);
    }
}
