/*
 * Hostname verifier that passes every check to the platform's default HTTPS hostname verifier and
 * returns its answer unchanged.
 */
package com.jm.android.selrelor.loanlib.upload;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class UploadHelper$1
  implements HostnameVerifier
{
  @Override
  public boolean verify(String hostname, SSLSession session)
  {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
