/*
 * Plain mutable holder for an access token and related fields, passed to OnOpenAccessTokenSuccess.
 */
package tencent.tls.platform;

public class TLSAccessTokenInfo {

	public long expireTime;
	public String access_token;
	public String refresh_token;
	public String openid;
	public String scope;
	public String unionid;
}
