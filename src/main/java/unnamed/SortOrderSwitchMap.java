/*
 * Maps each SortOrder to a switch case number indexed by ordinal, from POPULARITY_DESC as 1
 * through DISCOUNT_DESC as 5. Each slot is set in its own try, so a constant missing at run time
 * leaves its slot at 0 instead of failing class initialization.
 */
package unnamed;

/**
* SortOrder 的 switch 映射表
*
*/
class SortOrderSwitchMap {
	
	static final int[] $SwitchMap$unnamed$SortOrder;

		static
		{
			$SwitchMap$unnamed$SortOrder = new int[SortOrder.values().length];
			try
			{
				$SwitchMap$unnamed$SortOrder[SortOrder.POPULARITY_DESC.ordinal()] = 1;
			}
			catch(NoSuchFieldError _ex)
			{
			}
			try
			{
				$SwitchMap$unnamed$SortOrder[SortOrder.PRICE_DESC.ordinal()] = 2;
			}
			catch(NoSuchFieldError _ex)
			{
			}
			try
			{
				$SwitchMap$unnamed$SortOrder[SortOrder.PRICE_ASC.ordinal()] = 3;
			}
			catch(NoSuchFieldError _ex)
			{
			}
			try
			{
				$SwitchMap$unnamed$SortOrder[SortOrder.SALES_DESC.ordinal()] = 4;
			}
			catch(NoSuchFieldError _ex)
			{
			}
			try
			{
				$SwitchMap$unnamed$SortOrder[SortOrder.DISCOUNT_DESC.ordinal()] = 5;
			}
			catch(NoSuchFieldError _ex)
			{
			}
		}

}
