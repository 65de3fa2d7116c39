package com.jm.android.jmconnection.v2.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

class HttpDnsHostnameVerifier
  implements HostnameVerifier
{
  HttpDnsHostnameVerifier(OkHttpClientFactory paramOkHttpClientFactory)
  {
  }
  
  // An IP address is the one http dns put in place of the host name (no certificate names it), so
  // it is taken; any other name must be one the certificate names.
  @Override
  public boolean verify(String paramString, SSLSession paramSSLSession)
  {
    return Util.verifyAsIpAddress(paramString) || HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
  }
}
