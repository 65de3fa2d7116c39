/*
 * Lookup table from each FilterType ordinal to a case number from 1 to 3. Ordinals not listed stay
 * 0, and each assignment tolerates its constant being absent.
 */
package unnamed;

/**
 * Maps {@link FilterType} ordinals to switch case numbers.
 */
public class FilterTypeSwitchMap
{
    public static final int[] filterTypeMap = new int[FilterType.values().length];

    static {
        try {
            filterTypeMap[FilterType.BRAND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            filterTypeMap[FilterType.CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            filterTypeMap[FilterType.EFFECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
