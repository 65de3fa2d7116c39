/*
 * Holds the parsed React Native config in two parts. One is a list of pages, each naming the
 * module that serves a URL host and path. The other is a map from module name to that module's
 * sign, download url and version. ReactConfigHandler fills both and keys the map by moduleName.
 */
package com.jm.android.selrelor.react.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description RN module配置Bean
 */

public class ReactConfigBean {

    public static class PageConfig {
        public String host; // RN页面url host
        public String path; // RN页面url path
        public String module; // RN模块名
    }

    /**
     * Parcelable, so a module can be carried in an Intent or Bundle.
     */
    public static class Module implements Parcelable {
        public String sign; //签名
        public String url; //下载地址
        public String version; //版本号
        public String moduleName; //模块名称

        @Override
        public String toString() {
            return "Module{" +
                    "sign='" + sign + '\'' +
                    ", url='" + url + '\'' +
                    ", version='" + version + '\'' +
                    ", moduleName='" + moduleName + '\'' +
                    '}';
        }

        public Module() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order, and the Parcel constructor reads them back in the
            // same order. Changing one side without the other mixes up the fields.
            dest.writeString(this.sign);
            dest.writeString(this.url);
            dest.writeString(this.version);
            dest.writeString(this.moduleName);
        }

        protected Module(Parcel in) {
            this.sign = in.readString();
            this.url = in.readString();
            this.version = in.readString();
            this.moduleName = in.readString();
        }

        /**
         * Required by Parcelable to rebuild a module, or an array of them, from a Parcel.
         */
        public static final Creator<Module> CREATOR = new Creator<Module>() {
            @Override
            public Module createFromParcel(Parcel source) {
                return new Module(source);
            }

            @Override
            public Module[] newArray(int size) {
                return new Module[size];
            }
        };
    }


    /**
     * Pages stay in the order they appeared in the response array.
     */
    public ArrayList<PageConfig> pageConfigs = new ArrayList<>();

    public HashMap<String, Module> modules = new HashMap<>();

    @Override
    public String toString() {
        // Prints only the page count, but every module in full.
        return "ReactConfigBean{" +
                ", pageConfigs size =" + pageConfigs.size() +
                ", modules=" + modules.toString() +
                '}';
    }
}
