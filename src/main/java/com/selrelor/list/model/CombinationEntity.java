/*
 * Holds the two products, their selected SKUs and the combination id and type for one
 * bundle-purchase list entry, with Java serialization support.
 */
package com.selrelor.list.model;

import com.selrelor.list.statistics.EagleEyeEvent;

import java.io.Serializable;

/**
 * 组合购列表页model
 */
@SuppressWarnings("NullableProblems")
public class CombinationEntity implements Serializable {

	public String product1SelectedSku, product1ItemId, product2SelectedSku, product2ItemId, combinationType;
	public String combinationId;
	public boolean isPreSell;
	public EagleEyeEvent eyeEvent;
	public SettingAccountForms setting_account_forms;

	/**
	 * Starts every string as "" rather than null, with no presale and ADDCART as the settlement
	 * form.
	 */
	public CombinationEntity() {
		combinationType = "";
		combinationId = "";
		product1SelectedSku = "";
		product1ItemId = "";
		product2SelectedSku = "";
		product2ItemId = "";
		isPreSell = false;
		setting_account_forms = SettingAccountForms.ADDCART;
	}
}
