/*
 * Price filter options keyed by label. fromLabel looks up the exact label, with no case change, in
 * a map filled on the first call, and returns null otherwise; for example, "50-99" gives P_50_99.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum PriceRange {
	
	P_ALL("全部价格"),
	P_1_49("1-49"),
	P_50_99("50-99"),
	P_100_199("100-199"),
	P_200_299("200-299"),
	P_300_399("300-399"),
	P_400_599("400-599"),
	P_600_799("600-799"),
	P_800_("800以上");
	
	private String label;
	
	private static Map lookup = new HashMap();
	
	PriceRange(String label){
		this.label = label;
	}
	
	public static PriceRange fromLabel(String label){
		
		if(lookup.isEmpty()){
			for(PriceRange range : PriceRange.values()){
				lookup.put(range.getLabel(), range);
			}
		}
		
		return (PriceRange)lookup.get(label);
	}
	
	public String getLabel(){
		return label;
	}
	
}
