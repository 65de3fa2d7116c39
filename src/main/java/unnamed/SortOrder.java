package unnamed;

/**
* 排序类型
*
*/
public enum SortOrder {
	/**
	* 人气由高到低（默认）
	*/
	POPULARITY_DESC,
	/**
	* 价格由高到低
	*/
	PRICE_DESC,
	/**
	* 价格由低到高
	*/
	PRICE_ASC,
	/**
	* 销量由高到低
	*/
	SALES_DESC, 
	/**
	* 折扣由高到低
	*/
	DISCOUNT_DESC
}
