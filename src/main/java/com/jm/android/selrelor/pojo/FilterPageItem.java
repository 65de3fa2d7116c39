/*
 * Selectable filter item whose equality depends only on the typeId it inherits from
 * SpecialTimePopItem.
 */
package com.jm.android.selrelor.pojo;

public class FilterPageItem extends SpecialTimePopItem{

	public boolean isSelected;
	
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o != null && o instanceof FilterPageItem)
        {
        	isEqual = typeId.equals(((FilterPageItem)o).typeId);
        }
        return isEqual;
    }
}
