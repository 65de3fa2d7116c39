/*
 * Assigns each PriceRange constant a fixed case number from 1 to 9, stored at that constant's
 * ordinal. A switch over PriceRange can then look up its case by ordinal without relying on
 * declaration order.
 */
package unnamed;

public class PriceRangeSwitchMap {

	/**
	 * The length equals PriceRange.values().length. For example, the slot at P_50_99.ordinal()
	 * holds 2, and any slot not assigned below stays 0.
	 */
	static final int[] $SwitchMap$unnamed$PriceRange;

	static {
		$SwitchMap$unnamed$PriceRange = new int[PriceRange.values().length];
		// Each assignment has its own try. If the PriceRange loaded at run time lacks a constant,
		// the NoSuchFieldError skips only that entry, leaving its slot 0, and the rest still load.
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_1_49.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_50_99.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_100_199.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_200_299.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_300_399.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_400_599.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_600_799.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_800_.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
		try {
			$SwitchMap$unnamed$PriceRange[PriceRange.P_ALL.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
			// Intentionally ignored
		}
	}
}
