/*
 * A data entity that also carries a list of brand items.
 */
package com.selrelor.list.shoppe.model;

import java.util.List;

public class HeaderDataEntity extends DataEntity {
    public List<BrandItem> brandItems;
}
