// Stand-in for the Albetor APM/proxy SDK (com.albetor), mtunnel): the native tunnel pool's thread. The native tunnel is not part of the app, so the
// thread ends at once and every tunnel call fails with TunnelException.
package com.albetor.android.matoid.service.mtunnel;

import com.albetor.sdk.common.TunnelException;

public class HttpHandler extends Thread {
    private static TunnelManager tunnelManager;

    public static void setTunnelManager(TunnelManager manager) {
        tunnelManager = manager;
    }

    /** The pool status: there is no pool. */
    public static int getStatus(boolean refresh) throws TunnelException {
        throw unavailable();
    }

    static TunnelException unavailable() {
        return new TunnelException("tunnel not available");
    }

    @Override
    public void run() {
    }

    public void loadSegment(byte[] chunk, int index, boolean disableNetCheck) throws TunnelException {
        throw unavailable();
    }

    public String query(String url) throws TunnelException {
        throw unavailable();
    }

    public void writeKeys(String keys) throws TunnelException {
        throw unavailable();
    }

    public void setNames(String[] names, int count) throws TunnelException {
        throw unavailable();
    }

    public void putEntry(int code, String userConfJson) throws TunnelException {
        throw unavailable();
    }

    public void removeKey(String name) throws TunnelException {
        throw unavailable();
    }

    /** Maps a package to a domain: there is no pool to keep it. */
    public void putPair(String packageName, String domainName) {
    }

    public void setDisabled(boolean disabled) throws TunnelException {
        throw unavailable();
    }

    public void removeKeys(String[] packageNames) throws TunnelException {
        throw unavailable();
    }

    public void activate(boolean enabled) throws TunnelException {
        throw unavailable();
    }

    public void setAll(String[] packageNames) throws TunnelException {
        throw unavailable();
    }

    public void setForced(boolean forced) throws TunnelException {
        throw unavailable();
    }

    public void shutdown() throws TunnelException {
    }
}
