/*
 * ActiveDealsCard variant with a label that this class reads but never assigns.
 */
package com.jm.android.selrelor.home.bean;

public class LabelCard extends ActiveDealsCard {
    private String label;
    public String getLabel() {
        return label;
    }
}
