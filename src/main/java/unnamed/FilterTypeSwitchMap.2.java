package unnamed;

// Ordinal lookup table used by switches over FilterType
public class FilterTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$FilterType = new int[FilterType.values().length];

    static {
        // A missing FilterType constant throws NoSuchFieldError here; catching it leaves that slot
        // 0, so other entries still load.
        try {
            $SwitchMap$unnamed$FilterType[FilterType.BRAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FilterType[FilterType.CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FilterType[FilterType.EFFECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
