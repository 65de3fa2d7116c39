/*
 * Lookup table from a ProductKind ordinal to a case number: DEAL 1, POP 2 and MALL 3, while OTHER
 * keeps the default 0.
 */
package unnamed;

/** Maps ProductKind constants to switch case indices. */
public class SaleTypeSwitchMap {

    public static final int[] $SwitchMap$unnamed$ProductKind = new int[ProductKind.values().length];

    static {
        // Each entry is set in its own try, so a missing constant skips only that entry.
        try {
            $SwitchMap$unnamed$ProductKind[ProductKind.DEAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProductKind[ProductKind.POP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProductKind[ProductKind.MALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
