/*
 * Adds nothing to CitySelector; it only gives city entries a separate type.
 */
package com.selrelor.list.shoppe.model;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;

public class FirstLetterGroup extends CitySelector {
}
