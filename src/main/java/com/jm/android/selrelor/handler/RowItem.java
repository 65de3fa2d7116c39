/*
 * Entity tagged with an ItemType; sale_type defaults to "-1" and img to "" until set.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.CommonEntity;

public class RowItem extends CommonEntity {
	
	public String hash_id;

	public String sale_type = "-1";

	public String img = "";

	public enum ItemType {
		product, brand, desire
	}
	
	public ItemType mType;

}
