/*
 * Subclass of BrandItem whose own first_word field hides the inherited one.
 */
package com.selrelor.list.shoppe.model;

public class FirstBrandLetterGroup extends BrandItem {
    public String first_word;
}
