package com.selrelor.list.base;

/**
 * Description: 销售来源接口
 */
public interface ISellSource
{
    /**
     * 获取销售标记
     *
     * @return 销售标记
     */
    String getSellLabel();

    /**
     * 获取销售类型
     *
     * @return 销售类型
     */
    String getSellType();

    /**
     * Description: 设置销售标记
     */
    void setSellLabel(String sellLable);

    /**
     * Description: 设置销售类型
     */
    void setSellType(String sellType);
}
