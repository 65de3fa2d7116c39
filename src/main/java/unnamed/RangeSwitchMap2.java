/*
 * Maps each PriceRange constant, by its ordinal, to a fixed case number, from 1 for P_1_49 up to 9
 * for P_ALL. Code switching on these numbers therefore does not depend on the enum's declaration
 * order. The array length follows PriceRange.values(), and any slot left unassigned stays 0.
 */
package unnamed;

public class RangeSwitchMap2 {

    public static final int[] $SwitchMap$unnamed$PriceRange = new int[PriceRange.values().length];

    static {
        // Each assignment sits in its own try block. A constant missing at run time throws
        // NoSuchFieldError, which is swallowed, so only its slot stays 0 and the rest are still
        // filled.
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_1_49.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_50_99.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_100_199.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_200_299.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_300_399.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_400_599.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_600_799.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_800_.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_ALL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }

}
