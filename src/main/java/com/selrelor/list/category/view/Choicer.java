package com.selrelor.list.category.view;

/**
 * @Description 选择接口
 */
public interface Choicer {
    /**
     * 设置选中状态
     */
    void setChoice(boolean choice);

}
