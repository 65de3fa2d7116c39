/*
 * Puts a failed request's exception and response into one error category on HttpRequestEntity.
 * updateHttpError first tries network errors through parseNetworkError's message and type checks.
 * If none match, it records a non-2xx HTTP status; otherwise transformInnerEror maps the exception
 * class to a numeric inner code through an ordered catch chain. The first matching step wins, so a
 * timeout that came with a 500 response is stored as network_error "TIMEOUT" and its status is not
 * recorded. The class keeps no state of its own.
 */
package com.jm.android.owl.core.Utils;

import android.text.TextUtils;

import com.jm.android.owl.core.entity.HttpRequestEntity;
import com.jm.android.owl.core.entity.OwlInnerError;

import java.io.CharConversionException;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.WriteAbortedException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileLockInterruptionException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.util.InvalidPropertiesFormatException;
import java.util.jar.JarException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpErrorParser {

 	/*
 	 * 按 网络错误 -> HTTP错误 -> 内部错误 的顺序归类请求错误
 	 */
    public static void updateHttpError(HttpRequestEntity requestEntity, Exception tr, Response response){
    	if (tr != null) {
            CommonUtils.showLog("updateHttpError", "exception " + tr.toString());
    	}
    	
        // 判断是否是网络错误
        if (!handleNetworkError(requestEntity, tr, response)){
            // 判断是不是HTTP错误
            if(!handleHttpError(requestEntity, tr, response)){
            	// 内部错误（解析错误）
            	handleInnerError(requestEntity, tr, response);
            }
        }

        return;
    }
	
    /*
     * 处理网络错误
     */
    public static boolean handleNetworkError(HttpRequestEntity requestEntity, Exception tr, Response response){
    	// A non-empty label is stored and ends classification; null means the error is not a
    	// network one, and the caller moves on to the HTTP check.
    	String network_error = parseNetworkError(tr, response);
    	
    	if (!TextUtils.isEmpty(network_error)){
			requestEntity.network_error = network_error;
		} else {
			return false;
		}
    	
		return true;
    }
    
    /*
     * 处理内部错误
     */
    public static void handleInnerError(HttpRequestEntity requestEntity, Exception exp, Response response) {
    	// For a null exception the throw inside transformInnerEror raises NullPointerException,
    	// which is caught as Exception, so the code is 40003.
    	OwlInnerError innerError = transformInnerEror(exp, response);
    	// Joining the int to "" means inner_code is never empty, so the fallback below runs only
    	// when OwlInnerError's message is empty or null; it then stores "-1" and the exception's
    	// own message.
    	String inner_code = "" + innerError.getInnerCode();
    	String inner_msg  = innerError.getInnnerCodeMsg();
    	
    	if (TextUtils.isEmpty(inner_code) || TextUtils.isEmpty(inner_msg)){
    		inner_code = "-1";
    		inner_msg  = exp.getMessage();
        }
    	
    	requestEntity.inner_error = inner_code;
    	requestEntity.inner_error_msg = inner_msg;
	}

	/*
     * 处理 HTTP 状态码错误
     */
    public static boolean handleHttpError(HttpRequestEntity requestEntity, Exception exp, Response response){
    	// A response code of 0 is treated as having no status and falls through to the inner-error
    	// step.
    	if (response != null && response.code() != 0){
    		int errorCode = response.code();
    		
    		// Only 2xx counts as success, so 300, 301 or 404 is recorded.
    		if (!(errorCode >= 200 && errorCode < 300)) {
    			requestEntity.http_error = "" + response.code();
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /*
     * 网络错误原型:
     *        CONNVALIDATE  无法与服务器建立TCP连接
     *        INVALDURL     非法url
     *        SSLVALIDATE   SSL认证失败
     *        FAILURE       未知原因
     *        UNKNOWNHOST   无法解析域名
     *        TIMEOUT       网络请求超时
     */
    public static String parseNetworkError(Exception ex, Response response){
    	// The two message checks come first, so a connection reset or the ftruncate ENOENT failure
    	// is labelled FAILURE before any type check below can claim it.
    	if (ex instanceof IOException){
    		if(isSocketECONNRESET(ex)){
    			return "FAILURE";
    		}
    		
    		String msg = ex.getMessage();
    		
    		if(ex != null && msg != null && msg.contains("ftruncate failed: ENOENT (No such file or directory)")){
    			return "FAILURE";
    		}
    	}
    	
    	// UnknownHostException and the timeout types are IOExceptions too, so they pass through
    	// the checks above first. A null exception with no response is FAILURE, while a null
    	// exception with a response returns null and leaves the decision to the HTTP step: ex null
    	// with a 404 response gives null here and http_error "404" later.
    	if (ex instanceof UnknownHostException) {
            return "UNKNOWNHOST";
    	} else if(response == null && ex == null){
    		return "FAILURE";
    	}  else if (ex instanceof SocketTimeoutException || ex instanceof ConnectTimeoutException) {
    		return "TIMEOUT";
    	} else if (ex instanceof ConnectException) {
            return "CONNVALIDATE";
    	} else if (ex instanceof MalformedURLException) {
    		return "INVALDURL";
    	} else if (ex instanceof SSLException) {
    		return "SSLVALIDATE";
    	}
    	
    	// Any other exception type returns null, and the request goes on to the HTTP or inner
    	// step.
    	return null;
    }
 
    public static boolean isSocketECONNRESET(Exception ex){
		try {
			// A SocketException with a null message throws NullPointerException inside the try; it
			// is caught, and the method returns false.
			if(ex != null 
					&& (ex instanceof SocketException )
					&& ex.getMessage().contains("recvfrom failed: ECONNRESET (Connection reset by peer)")){
				return true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	return false;
    }
    
    public static OwlInnerError transformInnerEror(Exception ex, Response response){
    	try {
			// Rethrowing lets the first catch clause whose type matches decide, so subclasses sit
			// above their parents. An SSLHandshakeException matches none of the SSL clauses and
			// falls to IOException, giving 53000, and a SocketTimeoutException matches
			// InterruptedIOException, giving 51100. Each code returned here has a constant of the
			// same value in HttpUtils.CODE.
			throw ex;
		}catch (MalformedURLException e){
			return new OwlInnerError(51500);
		}catch (MalformedInputException e){
			return new OwlInnerError(50012);
		}catch (ClosedByInterruptException e){
			return new OwlInnerError(50001);
		}catch (BindException e){
			return new OwlInnerError(50002);
		}catch (AsynchronousCloseException e){
			return new OwlInnerError(50003);
		}catch (ConnectException e){
			return new OwlInnerError(50004);
		}catch (InvalidClassException e){
			return new OwlInnerError(50009);
		}catch (InvalidObjectException e){
			return new OwlInnerError(50010);
		}catch (JarException e){
			return new OwlInnerError(50011);
		}catch (NoRouteToHostException e){
			return new OwlInnerError(50013);
		}catch (NotActiveException e){
			return new OwlInnerError(50014);
		}catch (NotSerializableException e){
			return new OwlInnerError(50015);
		}catch (PortUnreachableException e){
			return new OwlInnerError(50017);
		}catch (OptionalDataException e){
			return new OwlInnerError(50016);
		}catch (SSLKeyException e){
			return new OwlInnerError(50019);
		}catch (SSLPeerUnverifiedException e){
			return new OwlInnerError(50020);
		}catch (SSLProtocolException e){
			return new OwlInnerError(50021);
		}catch (StreamCorruptedException e){
			return new OwlInnerError(50023);
		}catch (UnmappableCharacterException e){
			return new OwlInnerError(50024);
		}catch (WriteAbortedException e){
			return new OwlInnerError(50025);
		}catch (CharConversionException e){
			return new OwlInnerError(50200);
		}catch (CharacterCodingException e){
			return new OwlInnerError(50300);
		}catch (EOFException e){
			return new OwlInnerError(50700);
		}catch (FileLockInterruptionException e){
			return new OwlInnerError(50800);
		}catch (FileNotFoundException e){
			return new OwlInnerError(50900);
		}catch (HttpRetryException e){
			return new OwlInnerError(51000);
		}catch (InterruptedIOException e){
			return new OwlInnerError(51100);
		}catch (InvalidPropertiesFormatException e){
			return new OwlInnerError(51200);
		}catch (IOException e){
			// An IOException whose message holds "unexpected end of stream" gets 50700, the same
			// code as EOFException; other plain IOExceptions get 53000.
			String msg = e.getMessage();
			if(msg != null && msg.contains("unexpected end of stream")){
				return new OwlInnerError(50700);
			}
			return new OwlInnerError(53000);
		}catch (Exception e){
			// Exceptions outside the IO family, and a null ex, end up here as 40003.
			return new OwlInnerError(40003);
		}
    }
}
