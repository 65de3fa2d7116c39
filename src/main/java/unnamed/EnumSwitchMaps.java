/*
 * Holds two lookup tables that turn a PriceRange or FilterType constant into a small case number,
 * indexed by the constant's ordinal(). PriceRange constants from P_1_49 to P_ALL get 1 to 9, and
 * BRAND, CATEGORY and EFFECT get 1 to 3. A slot never written keeps the int default 0, which
 * matches none of those numbers. All filling happens once, when the class is first initialized.
 */
package unnamed;

public class EnumSwitchMaps {

    public static final int[] $SwitchMap$unnamed$PriceRange = new int[PriceRange.values().length];
    /**
     * Declared without a value and assigned in the static block, before any of its slots are
     * written.
     */
    public static final int[] $SwitchMap$unnamed$FilterType;

    static
    {
        // Each assignment sits in its own try, so a constant absent from the enum at run time
        // raises NoSuchFieldError for that entry only; the other entries are still filled and the
        // absent one stays 0.
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_1_49.ordinal()] = 1;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_50_99.ordinal()] = 2;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_100_199.ordinal()] = 3;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_200_299.ordinal()] = 4;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_300_399.ordinal()] = 5;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_400_599.ordinal()] = 6;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_600_799.ordinal()] = 7;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_800_.ordinal()] = 8;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$PriceRange[PriceRange.P_ALL.ordinal()] = 9;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        // Sized from FilterType.values() here, ahead of the three writes below that need it.
        $SwitchMap$unnamed$FilterType = new int[FilterType.values().length];
        try
        {
            $SwitchMap$unnamed$FilterType[FilterType.BRAND.ordinal()] = 1;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$FilterType[FilterType.CATEGORY.ordinal()] = 2;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
        try
        {
            $SwitchMap$unnamed$FilterType[FilterType.EFFECT.ordinal()] = 3;
        }
        catch (java.lang.NoSuchFieldError ex) {} 
    }
}
