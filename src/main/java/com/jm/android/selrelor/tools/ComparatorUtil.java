/*
 * Builds comparators that order objects by a list of named fields read through BaseProductAdapter,
 * where the first field with a decisive difference sets the result. Float, Integer and
 * numeric-string values compare by number, other strings by text. sortOrder 1 sorts ascending and
 * -1 descending.
 */
package com.jm.android.selrelor.tools;

import java.util.Comparator;

/**
 * @description 根据字段名对对象排序，字段排序以字段名的排列顺序优先
 *              支持反射get方法和直接取值
 * 
 */
public class ComparatorUtil {

	/**
	 * Any sort value other than 1 or -1 makes every field tie, so the comparator returns 0 for
	 * every pair.
	 */
	public static Comparator createComparator(int sort, boolean useGetter, String... fieldNames) {
		return new FieldComparator(sort, useGetter, fieldNames);
	}

	private static class FieldComparator implements Comparator {
		private String[] fieldNames;
		private int sortOrder;
		private boolean useGetter;

		public FieldComparator(int sortOrder, boolean useGetter, String... fieldNames) {
			this.sortOrder = sortOrder;
			this.fieldNames = fieldNames;
			this.useGetter = useGetter;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			// Fields are tried in the given order and a tie moves on to the next one: with fields
			// price then sales and sortOrder -1, prices 5 and 5 tie and sales 3 and 7 return 7 - 3
			// = 4, so rhs sorts first.
			for (String fieldName : fieldNames) {
				Object leftValue;
				Object rightValue;
				if (useGetter) {
					leftValue = BaseProductAdapter.getValueByGetter(lhs, fieldName);
					rightValue = BaseProductAdapter.getValueByGetter(rhs, fieldName);
				} else {
					leftValue = BaseProductAdapter.getFieldValue(lhs, fieldName);
					rightValue = BaseProductAdapter.getFieldValue(rhs, fieldName);
				}
				// A null on either side skips the field instead of ranking nulls.
				if (leftValue == null || rightValue == null) {
					continue;
				}

				// Float values compare by their order: 1.5 against 1.25 gives a positive result.
				if (leftValue instanceof Float && rightValue instanceof Float) {
					float v1 = Float.valueOf(leftValue.toString());
					float v2 = Float.valueOf(rightValue.toString());
					if (v1 != v2) {
						if (sortOrder == 1) {
							return Float.compare(v1, v2);
						} else if (sortOrder == -1) {
							return Float.compare(v2, v1);
						}
					}
				} else if (leftValue instanceof Integer && rightValue instanceof Integer) {
					int v1 = Integer.valueOf(leftValue.toString());
					int v2 = Integer.valueOf(rightValue.toString());
					if (v1 != v2) {
						if (sortOrder == 1) {
							return v1 - v2;
						} else if (sortOrder == -1) {
							return v2 - v1;
						}
					}
				} else if (leftValue instanceof String && rightValue instanceof String) {
					// Strings that both parse as numbers compare numerically, so "10" against "9" gives a
					// positive result. If either fails to parse, both compare as plain text.
					try {
						double v1 = Double.parseDouble(leftValue.toString());
						double v2 = Double.parseDouble(rightValue.toString());
						if (v1 != v2) {
							if (sortOrder == 1) {
								return Double.compare(v1, v2);
							} else if (sortOrder == -1) {
								return Double.compare(v2, v1);
							}
						}
					} catch (NumberFormatException e) {
						// Text comparison happens only when a value fails to parse; strings that
						// parse to equal numbers, such as "1.0" and "1", tie instead.
						e.printStackTrace();
						String v1 = leftValue.toString();
						String v2 = rightValue.toString();
						if (sortOrder == 1) {
							return v1.compareTo(v2);
						} else if (sortOrder == -1) {
							return v2.compareTo(v1);
						}
					}
				}
			}
			// Reached when every field was null, tied, of mismatched types such as Float against
			// Integer, or met an unrecognised sortOrder.
			return 0;
		}
	}
}
