package com.jm.android.selrelor.tools;

/**
 * scheme跳转结束监听
 */
public interface URLSchemeEngine$OnSchemeJumpFinishListener {
    /**
     * scheme跳转结束回调
     *
     * @param entity 跳转所用的scheme实体
     */
    void onSchemeJumpFinish(URLSchemeEngine$URLSchemeEntity entity);
}
