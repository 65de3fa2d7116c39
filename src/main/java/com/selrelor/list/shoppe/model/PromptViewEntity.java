package com.selrelor.list.shoppe.model;

/**
 * 提示view使用自定义类型，不让其他被此类型干扰
 */
public class PromptViewEntity extends DataEntity {
}
