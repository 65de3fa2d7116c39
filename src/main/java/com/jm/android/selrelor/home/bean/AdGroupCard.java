/*
 * Home card carrying a background value and a list of ad groups; the list starts empty, and the
 * setter stores the list it is given, not a copy.
 */
package com.jm.android.selrelor.home.bean;

import java.util.ArrayList;
import java.util.List;

public class AdGroupCard extends HomeCard {

    private String background;
    private List<AdGroupItem> adGroups = new ArrayList<>();

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<AdGroupItem> getAdGroups() {
        return adGroups;
    }

    public void setAdGroups(List<AdGroupItem> adGroups) {
        this.adGroups = adGroups;
    }
}
