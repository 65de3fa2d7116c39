/*
 * Holds a mutable host and port pair, such as the proxy endpoint returned by ProxyService. It can
 * be passed across Android Parcels and turned into java.net socket and HTTP proxy objects.
 * writeToParcel writes the host and then the port, and the Parcel constructor reads them back in
 * that same order, so the two must stay in step. equals and hashCode both use host and port.
 */
package com.albetor.sdk.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class Address implements Parcelable {
	private String host;
	private int port;
	
	public Address(Parcel parcel) {
		host = parcel.readString();
		port = parcel.readInt();
	}
	
	public Address(String host, int post) {
		this.host = host;
		this.port = post;
	}
	
	// Parcelable
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(host);
		dest.writeInt(port);
	}
	
	/**
	 * Android looks up this static CREATOR field to rebuild Address objects from a Parcel.
	 */
	public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel parcel) {
            return new Address(parcel);
        }
        
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
    
    
    // Simple getter or method
    
    public boolean equals(Object obj) {
    	if (this == obj) {
    		return true;
    	}
    	
    	if (!(obj instanceof Address)) {
    		return false;
    	}
    	
    	Address x = (Address) obj;
    	return (port == x.port) && (host.equals(x.host));
    }
    
    @Override
    public int hashCode() {
    	// Example: host "a" (hash 97) with port 80 gives 31*97+80 = 3087. A null host contributes
    	// 0.
    	return 31 * (host == null ? 0 : host.hashCode()) + port;
    }
    
    public String getHost() {
    	return host;
    }
    
    /**
     * Each call builds a new InetSocketAddress, which tries to resolve the host name when it is
     * created.
     */
    public java.net.Proxy getHttpProxy() {
        return new java.net.Proxy(java.net.Proxy.Type.HTTP,
                    new InetSocketAddress(getHost(), getPort()));
    }
    
    public int getPort() {
    	return port;
    }
    
    public SocketAddress getSocketAddress() {
        return new InetSocketAddress(getHost(), getPort());
    }
    
    public void setHost(String host) {
    	this.host = host;
    }
    
    public void setPort(int port) {
    	this.port = port;
    }
}
