/*
 * Signs OAuth 1.0 HMAC-SHA1 requests through one shared instance whose fields carry state between
 * calls. Callers set the consumer pair first. getAuthorizeUrl then fetches a request token and
 * stores its token and secret. After a verifier is set, fetchAccessToken signs with those stored
 * values and returns the raw reply. Each fetch sets requestUrl first; buildSignedUrl then makes a
 * fresh nonce and timestamp, builds the parameter string and signs it.
 */
package com.jm.android.selrelor.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthSigner {

	/**
	 * Created lazily by getInstance. Only creation is synchronized; the fields below are shared by
	 * every caller.
	 */
	private static OAuthSigner sInstance;

	// 请求参数
	private String consumerKey;
	private String consumerSecret;
	private String token;
	private String tokenSecret;
	private String verifier;
	private String requestUrl;

	// oauth的签名参数
	private String timestamp;
	private String nonce;
	private String signatureMethod = "HMAC-SHA1";
	private String oauthVersion = "1.0";

	private String signature;
	private Random random = new Random();
	private String httpMethod = "GET";
	private String encoding = "utf-8";
	private String extraParams = "";

	/**
	 * 清除授权后重新生成的token, token secret, verifier数据
	 */
	public void clearToken() {
		this.token = null;
		this.tokenSecret = null;
		this.verifier = null;
	}

	public static synchronized OAuthSigner getInstance(){
		if(sInstance == null){
			sInstance = new OAuthSigner();
		}
		return sInstance;
	}

	/**
	 * 设置consumer key和consumer secret
	 */
	public void setConsumer(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	/**
	 * Needs requestUrl, consumerKey and consumerSecret already set; the fetch methods set
	 * requestUrl just before calling this. The result has the form
	 * requestUrl?params&oauth_signature=.... The Base64 signature is URL-encoded because it can
	 * contain +, / and =.
	 */
	public String buildSignedUrl() throws Exception{
		this.nonce = generateNonce();
		this.timestamp = generateTimestamp();
		String baseUrlString = null;
		baseUrlString = buildBaseString();
		this.signature = sign(baseUrlString);

		String urlString = requestUrl + "?" + baseUrlString
				+ "&oauth_signature=" + URLEncoder.encode(signature,encoding);
		return urlString;
	}

	// 生成nonce
	private String generateNonce() {
		// nextInt(9876599) yields 0 to 9876598, so the nonce lies between 123400 and 9999998.
		return String.valueOf(random.nextInt(9876599) + 123400);
	}

	// 生成timestamp
	private String generateTimestamp() {
		// Keeps the first ten digits of the millisecond clock. Those equal the Unix time in
		// seconds while the clock has thirteen digits.
		return String.valueOf(System.currentTimeMillis()).substring(0, 10);
	}

	// 拼接签名参数
	private String buildBaseString() throws UnsupportedEncodingException {
		String bsss = "";

        String curWeibo = OAuthConfig.getInstance().getCurrentWeibo();

		// 验证码为空且不是网易时，添加回调地址
		if ((verifier == null || verifier.length() == 0)
                && !curWeibo.equals("wangyi")) {
			bsss += "oauth_callback=" + URLEncoder.encode(OAuthConfig.getInstance().getCallbackUrl(), encoding) + "&";
		}
		// Parameters are appended in alphabetical name order, as the OAuth signature base string
		// expects. A new parameter must go in at its sorted position, or the signature will not
		// match one computed over sorted parameters.
		bsss += "oauth_consumer_key=" + URLEncoder.encode(consumerKey, encoding);
		bsss += "&oauth_nonce=" + URLEncoder.encode(nonce, encoding);
		bsss += "&oauth_signature_method=" + URLEncoder.encode(signatureMethod, encoding);
		bsss += "&oauth_timestamp=" + URLEncoder.encode(timestamp, encoding);
		if(token != null && token.length() > 0){
			bsss += "&oauth_token=" + URLEncoder.encode(token, encoding);
		}
		if(verifier != null && verifier.length() > 0){
			bsss += "&oauth_verifier=" + URLEncoder.encode(verifier, encoding);
		}

		bsss += "&oauth_version=" + URLEncoder.encode(oauthVersion, encoding);
		return bsss;
	}

	/**
	 * 调用HMAC-SHA1签名算法， 计算签名
	 * @param baseUrlString 生成的基础串，将生成签名，作为请求url的一部分
	 * @throws Exception
	 */
	public String sign(String baseUrlString) throws Exception {
		byte[] byteHMAC = null;
	    try {
	    	// The base string is METHOD&enc(url)&enc(params), so the already-encoded parameter
	    	// string is encoded a second time here.
	    	String urlString = httpMethod + "&" + URLEncoder.encode(requestUrl, encoding) + "&";

	    	baseUrlString = URLEncoder.encode(baseUrlString, encoding);
	    	urlString += baseUrlString;
			// The key is enc(consumerSecret)&enc(tokenSecret). The trailing & stays even with no
			// token secret, e.g. "cs&" before a request token exists.
			String oauthKey = URLEncoder.encode(consumerSecret, encoding) + "&" +
					// 如果请求oauth_token的话，tokenSecret应该为null，因为还没有传回
					(tokenSecret == null || tokenSecret.equals("") ? "" : URLEncoder.encode(tokenSecret,encoding));

	        Mac mac = Mac.getInstance("HmacSHA1");
	        SecretKeySpec spec = new SecretKeySpec(oauthKey.getBytes("US-ASCII"), "HmacSHA1");
	        mac.init(spec);
	        byteHMAC = mac.doFinal(urlString.getBytes("US-ASCII"));
	    }
	    catch (InvalidKeyException e) { 
	        e.printStackTrace( );
	    }
	    catch(NoSuchAlgorithmException e){
	    	
	    }

		// The Base64 form of the 20-byte HMAC becomes the signature.
		return com.jm.android.jumeisdk.Base64Util.encode(byteHMAC);
	}

	/**
	 * 获取未授权的request token，如果token请求成功，则返回该token,format如下：
	 * oauth_token=xxx&oauth_token_secret=xxx&oauth_callback_confirmed=true
	 */
	private String fetchRequestToken() {
		String res = null;
		// Sets requestUrl before signing. Exceptions are printed and null is returned.
		requestUrl = OAuthConfig.getInstance().getRequestTokenUrl();

		try {
			String url = buildSignedUrl();
			res = com.jm.android.jumeisdk.HttpHelper.httpGet(url, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 根据已授权的request token获取access token，获取成功则返回该access token，格式如下：
	 * oauth_token=xxx&oauth_token_secret=xxx
	 */
	public String fetchAccessToken() {
		String res = null;
		// Signs with whatever token, tokenSecret and verifier the earlier steps stored; any
		// missing one is left out of the parameters. Returns null on any exception.
		requestUrl = OAuthConfig.getInstance().getAccessTokenUrl();

		try {
			String url = buildSignedUrl();
			res = com.jm.android.jumeisdk.HttpHelper.httpGet(url, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 获取网站提供的授权页，以用户登录并授权，格式
	 * 授权页地址?oauth_token=xxx
	 */
	public String getAuthorizeUrl() {

		String ret = this.fetchRequestToken();
		try {
			String[] parts = ret.split("&");
			// Parsing is by position. The reply must start with oauth_token then
			// oauth_token_secret. On a null or malformed reply the exception is caught and the old
			// token values stay, and null is returned instead of an authorize URL.
			this.token = parts[0].split("=")[1]; // 第一个子串的第二个子串为token的值
			this.tokenSecret = parts[1].split("=")[1]; // 第二个子串的第二个子串为token secret的值
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		String oauthToken = "oauth_token=" + this.token;
		String authorizeUrl = OAuthConfig.getInstance().getAuthorizeUrl()+"?" + oauthToken;

        String curWeibo = OAuthConfig.getInstance().getCurrentWeibo();
        try{
            // For these two values the callback URL and client_type=mobile are also appended to
            // the authorize URL. buildBaseString leaves the callback out for the first of them.
            if(curWeibo.equals("wangyi") || curWeibo.equals("sohu")){
                authorizeUrl = OAuthConfig.getInstance().getAuthorizeUrl()+"?" + oauthToken +
                        "&oauth_callback=" + URLEncoder.encode(OAuthConfig.getInstance().getCallbackUrl(), "utf-8") + "&client_type=mobile";

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		return authorizeUrl;
	}

	/**
	 * A non-empty verifier makes buildBaseString drop oauth_callback and add oauth_verifier
	 * instead.
	 */
	public void setVerifier(String verifier2) {
		this.verifier = verifier2;		
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
