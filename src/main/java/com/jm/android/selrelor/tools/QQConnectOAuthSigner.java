/*
 * Builds and signs OAuth 1.0 request URLs with HMAC-SHA1 for a configured provider, then turns a
 * request-token response into an authorize URL. A single shared instance holds the consumer
 * credentials, the current token, token secret and verifier, and the per-request nonce, timestamp
 * and URL. getAuthorizeUrl calls fetchRequestToken, which sets the request URL and calls
 * buildRequestUrl; that in turn builds the parameter string and signs it. Consumer credentials
 * must be set before any signing.
 */
package com.jm.android.selrelor.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.jm.android.jumeisdk.Base64Util;
import com.jm.android.jumeisdk.HttpHelper;

/** 
 * builds a signed OAuth request
 */
public class QQConnectOAuthSigner {
	
	/**
	 * One instance is shared by all callers, so tokens stored by one flow are seen by the next
	 * until clearTokens runs.
	 */
	private static QQConnectOAuthSigner instance;
	private Random random;
	
	private String consumerKey;  
	private String consumerSecret;
	private String token;
	private String tokenSecret;
	private String verifier;
	private String requestUrl;
	
	private String encoding;
	private String nonce;
	private String httpMethod;
	private String realm;
	private String signatureMethod;
	private String timestamp;
	private String version;
	private String signature;
	private QQConnectOAuthSigner(){
	
		random = new Random();
		encoding="utf-8";
    	httpMethod="GET"; 
		realm="";
		signatureMethod = "HMAC-SHA1";
		version = "1.0";
	}
	
	/**
	 * After this, requests carry no oauth_token or oauth_verifier, and the signing key ends with
	 * an empty token-secret part.
	 */
	public void clearTokens() {
		this.token = null;
		this.tokenSecret = null;
		this.verifier = null;
	}

	public static synchronized QQConnectOAuthSigner getInstance(){
		if(instance==null){
			instance = new QQConnectOAuthSigner();
		}
		return instance;
	}
	
	public void setConsumerCredentials(String key,String secret){
		this.consumerKey = key;
		this.consumerSecret = secret;
	}
	
	/**
	 * Needs requestUrl and consumer credentials set first. The nonce and timestamp are refreshed
	 * before the parameter string is built, because both are part of the signed string. The
	 * signature itself is appended after signing, so it is not part of what it signs.
	 */
	public String buildRequestUrl() throws Exception{
		nonce = generateNonce();
		timestamp = generateTimestamp();
		String parameterString = buildParameterString();
		signature = generateSignature(parameterString);
		
		return requestUrl + "?" + parameterString + "&oauth_signature=" + URLEncoder.encode(signature,encoding);
		
	}
	
	private String generateNonce(){
		String nonce = "";
		// nextInt(9876599) returns 0 to 9876598, so adding 123400 gives nonces from 123400 to
		// 9999998.
		nonce = random.nextInt(9876599)+123400+"";
		
		return nonce;
	}
	
	private String generateTimestamp(){
		
		String timestamp = System.currentTimeMillis()+"";
				// Keeping the first 10 digits of a 13-digit millisecond count gives whole seconds,
				// which is the unit OAuth timestamps use.
				timestamp = timestamp.substring(0,10);
		return timestamp;
		
	}
	
	
	/**
	 * Parameters are appended in alphabetical key order, as the OAuth 1.0 signature base string
	 * requires; adding one out of order would change the signature.
	 */
	private String buildParameterString() throws UnsupportedEncodingException{
		String ps="";
		
		// oauth_callback is left out for access-token requests (verifier set)
		// and for the wangyi and qqconnect providers.
		String provider = OAuthConfig.getInstance().getProvider();
		// The callback is sent only when there is no verifier and the provider is not one of the
		// two names listed.
		if (
				((verifier == null) || (verifier.length() == 0))
				&& 
				!(provider.equals("wangyi"))&&!(provider.equals("qqconnect"))
						) {
			ps += "oauth_callback=" + URLEncoder.encode(OAuthConfig.getInstance().getCallbackUrl(), encoding) + "&";
		}
		ps += "oauth_consumer_key="+URLEncoder.encode(consumerKey, encoding);
		ps += "&oauth_nonce=" + URLEncoder.encode(nonce,encoding);
		ps += "&oauth_signature_method=" + URLEncoder.encode(signatureMethod,encoding);
		ps += "&oauth_timestamp=" + URLEncoder.encode(timestamp,encoding);
		if(token!=null&&token.length()>0){
			ps += "&oauth_token=" + URLEncoder.encode(token,encoding);
		}
		if(verifier!=null&&verifier.length()>0){
			ps += "&oauth_verifier=" + URLEncoder.encode(verifier,encoding);
		}
		ps += "&oauth_version=" + URLEncoder.encode(version,encoding);
		
		return ps;
	}
	
	
    public String generateSignature(String normalizedParams) throws Exception{
    	
    	String base = "";
    	byte[] byteHMAC = null;
    	
    	try {
    		base = httpMethod + "&" + URLEncoder.encode(this.requestUrl, encoding) + "&";
    		base = base + URLEncoder.encode(normalizedParams,encoding);
			String key = "";
			// The key is the encoded consumer secret, then "&", then the encoded token secret, or
			// nothing when no token secret is held.
			key = URLEncoder.encode(consumerSecret, encoding) + "&" + ((tokenSecret != null && !tokenSecret.equals("")) ? URLEncoder.encode(tokenSecret, encoding) : "");
			Mac mac = Mac.getInstance("HmacSHA1");	
			SecretKeySpec spec = new SecretKeySpec(key.getBytes("US-ASCII"), "HmacSHA1");	
			mac.init(spec);
			byteHMAC = mac.doFinal(base.getBytes("US-ASCII"));

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			// ignored
		}
    
    	return Base64Util.encode(byteHMAC);
    }
    
    private String fetchRequestToken(){
    	String tokens = null;
    	String requestUrl = OAuthConfig.getInstance().getRequestUrl();
    	// Stored on the instance because buildRequestUrl and generateSignature read the field, not
    	// a parameter.
    	this.requestUrl = requestUrl;
    	 try { 
    		 String url= this.buildRequestUrl();
    		 tokens = HttpHelper.httpGet(url, "utf-8");
    	 } catch (Exception e) {
    			e.printStackTrace();
    	 }
    	return tokens;
    }
    
    public String getAuthorizeUrl(){
		String response = this.fetchRequestToken();
    	try {
    		// Reads the value of the first pair as the token and the second as the secret. A null
    		// or malformed response lands in the catch, which clears both and returns null.
    		String[] t = response.split("&");
    		this.token = t[0].split("=")[1];
    		this.tokenSecret = t[1].split("=")[1];
			
		} catch (Exception e) {
			e.printStackTrace();
			this.token = null;
			this.tokenSecret = null;
			return null;
		}
    	String oauth_token = "oauth_token="+getToken();
    	String url = OAuthConfig.getInstance().getAuthorizeBaseUrl()+"?"+oauth_token;
    	String provider = OAuthConfig.getInstance().getProvider();
    	try{
			// Some providers need the callback and extra parameters on the authorize URL. Any
			// other provider keeps only oauth_token.
			if(provider.equals("qqconnect")){
				url = OAuthConfig.getInstance().getAuthorizeBaseUrl()+"?"+oauth_token 
						+"&oauth_callback="+URLEncoder.encode(OAuthConfig.getInstance().getCallbackUrl(),"utf-8") 
						+"&oauth_consumer_key="+OAuthConfig.getInstance().getConsumerKey();
			}
			else if(provider.equals("wangyi")||(provider.equals("sohu"))){
				url = OAuthConfig.getInstance().getAuthorizeBaseUrl()+"?"+oauth_token 
						+"&oauth_callback="+URLEncoder.encode(OAuthConfig.getInstance().getCallbackUrl(),"utf-8")+"&client_type=mobile";
			}
    	}catch(UnsupportedEncodingException e){
    		e.printStackTrace();
    	}
    	return url;
    }
    
	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

 }
