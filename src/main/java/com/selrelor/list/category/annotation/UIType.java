package com.selrelor.list.category.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @APIDescribe 二级分类的类别控制
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UIType {

    /***
     * @APIDescribe 标题行
     */
    int TYPE_TITLE = 0;
    /***
     * @APIDescribe 普通产品信息，图片三个产品
     */
    int TYPE_NORMAL =1;

    /***
     * @APIDescribe 历史搜索页面
     */
    int TYPE_SEARCH_HISTORY=2;

}
