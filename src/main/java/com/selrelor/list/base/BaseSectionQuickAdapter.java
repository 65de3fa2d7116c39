package com.selrelor.list.base;

import com.selrelor.list.base.entity.SectionEntity;

/**
 * TODO
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
}
