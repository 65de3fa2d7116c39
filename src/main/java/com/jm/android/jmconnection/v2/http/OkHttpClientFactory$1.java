package com.jm.android.jmconnection.v2.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class OkHttpClientFactory$1
  implements HostnameVerifier
{
  OkHttpClientFactory$1(OkHttpClientFactory paramOkHttpClientFactory)
  {
  }
  
  @Override
  public boolean verify(String paramString, SSLSession paramSSLSession)
  {
    return true;
  }
}
