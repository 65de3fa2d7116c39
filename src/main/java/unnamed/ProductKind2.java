package unnamed;

/*
 * 产品种类
 */
public enum ProductKind2 {
	//商城产品
	Mall,
	//特卖产品
	Deal,
	//其他产品
	OTHER;
}
