/*
 * Mutable set of payment request strings: order id, pay type, amount, return and notify links,
 * trade number and pay info. Only the trade number and pay info can be read back; the other five
 * are write-only here. All start null.
 */
package unnamed;

public class PayParams {
	
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	private String orderId;
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	private String payType;
	private String returnUrl;
	private String amount;
	private String notifyUrl;
	private String tradeNo;
	public String getTradeNo() {
		return tradeNo;
	}
	public String getPayInfo() {
		return payInfo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}
	private String payInfo;
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	
}
