/*
 * Holds two int tables that turn enum constants into small case numbers: the slot at each
 * constant's ordinal holds that constant's number. priceAreaSwitchMap gives the nine named
 * PRICE_AREA constants 1 to 9, and filterKindSwitchMap gives BRAND, CATEGORY and EFFECT 1 to 3. A
 * switch can read table[value.ordinal()] and match on the number, so the match does not depend on
 * the order in which the enum declares its constants.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.promocard.FilterOption;
import com.jm.android.selrelor.pojo.FilterCondition;

// Ordinal lookup tables for switches over the filter enums.
class FilterSwitchMap
{

    /**
     * The table is sized from values().length when the class loads, so every constant has a slot.
     * Slots not assigned below stay 0.
     */
    static final int priceAreaSwitchMap[] = new int[FilterCondition.PRICE_AREA.values().length];
    static final int filterKindSwitchMap[];

    static 
    {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves that slot
        // at 0 and the other slots are still filled.
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_1_49.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_50_99.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_100_199.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_200_299.ordinal()] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_300_399.ordinal()] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_400_599.ordinal()] = 6;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_600_799.ordinal()] = 7;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            // The number is fixed whatever the ordinal: wherever P_800_ sits in the enum, its slot
            // gets 8.
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_800_.ordinal()] = 8;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            priceAreaSwitchMap[FilterCondition.PRICE_AREA.P_ALL.ordinal()] = 9;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        filterKindSwitchMap = new int[FilterOption.FilterKind.values().length];
        try
        {
            filterKindSwitchMap[FilterOption.FilterKind.BRAND.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            filterKindSwitchMap[FilterOption.FilterKind.CATEGORY.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            filterKindSwitchMap[FilterOption.FilterKind.EFFECT.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
    }
}
