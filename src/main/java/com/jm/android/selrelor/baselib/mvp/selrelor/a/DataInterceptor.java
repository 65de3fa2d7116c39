package com.jm.android.selrelor.baselib.mvp.selrelor.a;

/**
 * 数据拦截器
 */
public interface DataInterceptor<D> {

    /**
     * 拦截onBind()
     *
     * @param data
     * @return 为true时不执行onBind()
     */
    boolean intercept(final D data);

}
