/*
 * Thread-safe Apache HttpClient connection manager that differs from its parent only in the
 * operator factory method, which returns a ConnectionOperator over the given scheme registry.
 */
package com.jm.android.jumeisdk;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class CustomClientConnManager extends ThreadSafeClientConnManager {

    public CustomClientConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }

    @Override
    protected ClientConnectionOperator createConnectionOperator(
            final  SchemeRegistry sf) {
        return new ConnectionOperator(sf);
    }
}
