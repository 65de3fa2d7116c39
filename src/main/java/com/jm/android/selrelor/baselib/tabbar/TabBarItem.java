/*
 * Serializable holder for one tab entry, made only of public string fields that may be null, plus
 * a toString that prints every field for debugging.
 */
package com.jm.android.selrelor.baselib.tabbar;

import java.io.Serializable;

public class TabBarItem  implements Serializable {
    public String fromUrl;
    public String type;
    public String normal;
    public String selected;
    public String content;
    public String title;
    public String bubble;

    @Override
    public String toString() {
        // Output is labelled TabBarItemEntity and shows fromUrl as from_url.
        return "TabBarItemEntity{" +
                "from_url='" + fromUrl + '\'' +
                ", type='" + type + '\'' +
                ", normal='" + normal + '\'' +
                ", selected='" + selected + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", bubble='" + bubble + '\'' +
                '}';
    }
}
