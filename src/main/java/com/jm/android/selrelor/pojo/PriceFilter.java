/*
 * Groups the price buckets offered for filtering; each PriceRange carries the label shown for it
 * and can be found again from that label.
 */
package com.jm.android.selrelor.pojo;

import java.util.HashMap;
import java.util.Map;

public class PriceFilter {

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

        private static Map<String, PriceRange> labelMap = new HashMap<String, PriceRange>();

        private PriceRange(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public static PriceRange fromLabel(String label) {
            // Filled on the first call; lookup is exact on the label, so "50-99" gives P_50_99 and
            // any other text gives null.
            if (labelMap.isEmpty()) {
                for (PriceRange price : values()) {
                    labelMap.put(price.getLabel(), price);
                }
            }

            return labelMap.get(label);
        }

    }
}
