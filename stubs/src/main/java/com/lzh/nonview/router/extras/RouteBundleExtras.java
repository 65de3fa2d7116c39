// Stand-in for Router (com.lzh.nonview.router): what a route carries to its target: extras, request code, flags, animations; interceptors and callbacks stay in this process.
package com.lzh.nonview.router.extras;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lzh.nonview.router.interceptors.RouteInterceptor;

import java.util.ArrayList;
import java.util.List;

public class RouteBundleExtras implements Parcelable {

    private Bundle extras = new Bundle();
    private int requestCode = -1;
    private int flags;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private transient List<RouteInterceptor> interceptors = new ArrayList<>();
    private transient com.lzh.nonview.router.a.a_2 resultCallback;
    private transient com.lzh.nonview.router.g.k routeCallback;

    public RouteBundleExtras() {
    }

    /** The extras, which can be changed in place. */
    public Bundle g() {
        return extras;
    }

    public void a(Bundle more) {
        if (more != null) {
            extras.putAll(more);
        }
    }

    /** -1 when the route starts no activity for a result. */
    public int c() {
        return requestCode;
    }

    public void a(int requestCode) {
        this.requestCode = requestCode;
    }

    public int f() {
        return flags;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public void setAnimation(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public List<RouteInterceptor> getInterceptors() {
        return interceptors;
    }

    public com.lzh.nonview.router.a.a_2 getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(com.lzh.nonview.router.a.a_2 callback) {
        this.resultCallback = callback;
    }

    public com.lzh.nonview.router.g.k getRouteCallback() {
        return routeCallback;
    }

    public void setRouteCallback(com.lzh.nonview.router.g.k callback) {
        this.routeCallback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
        dest.writeInt(requestCode);
        dest.writeInt(this.flags);
        dest.writeInt(enterAnim);
        dest.writeInt(exitAnim);
    }

    protected RouteBundleExtras(Parcel in) {
        extras = in.readBundle(getClass().getClassLoader());
        if (extras == null) {
            extras = new Bundle();
        }
        requestCode = in.readInt();
        flags = in.readInt();
        enterAnim = in.readInt();
        exitAnim = in.readInt();
    }

    public static final Creator<RouteBundleExtras> CREATOR = new Creator<RouteBundleExtras>() {
        @Override
        public RouteBundleExtras createFromParcel(Parcel in) {
            return new RouteBundleExtras(in);
        }

        @Override
        public RouteBundleExtras[] newArray(int size) {
            return new RouteBundleExtras[size];
        }
    };
}
