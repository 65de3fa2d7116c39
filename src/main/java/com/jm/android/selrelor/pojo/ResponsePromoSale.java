/*
 * Serializable holder for promotion data: the promotion ids as one string, a list of
 * PromoSaleEntity2 entries and a group-by support value kept as a string rather than a boolean.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponsePromoSale implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String promo_sale_ids;
	private ArrayList<PromoSaleEntity2> promo_sale_text;
	private String support_group_by;
	
	public String getPromo_sale_ids() {
		return promo_sale_ids;
	}
	public void setPromo_sale_ids(String promo_sale_ids) {
		this.promo_sale_ids = promo_sale_ids;
	}
	public ArrayList<PromoSaleEntity2> getPromo_sale_text() {
		return promo_sale_text;
	}
	/**
	 * Keeps the list passed in, not a copy, so later edits to it by the caller show through the
	 * getter.
	 */
	public void setPromo_sale_text(ArrayList<PromoSaleEntity2> promo_sale_text) {
		this.promo_sale_text = promo_sale_text;
	}
	public String getSupport_group_by() {
		return support_group_by;
	}
	public void setSupport_group_by(String support_group_by) {
		this.support_group_by = support_group_by;
	}
	

}
