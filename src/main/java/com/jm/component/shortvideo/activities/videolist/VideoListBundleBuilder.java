/*
 * Fluent builder that fills a Bundle with the list screen's extras under fixed string keys: source
 * type, owner uid, parameter, start position and video list. Create it with from, because factory
 * is assigned only there. Each setter passes its key and value to the factory and returns this for
 * chaining, and build returns the Bundle from factory.a().
 */
package com.jm.component.shortvideo.activities.videolist;

import android.os.Bundle;

import com.jm.component.shortvideo.pojo.VideoDetail;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.IBundleBuilder;
import com.lzh.compiler.parceler.Parceler;

import java.util.List;

public class VideoListBundleBuilder implements IBundleBuilder {
  private BundleFactory factory;

  public static VideoListBundleBuilder from(Bundle bundle) {
    VideoListBundleBuilder builder = new VideoListBundleBuilder();
    builder.factory = Parceler.a(bundle);
    return builder;
  }

  public Bundle build() {
    return factory.a();
  }

  public VideoListBundleBuilder setFromType(int type) {
    factory.a("EXTRA_DATA_FROM", type);
    return this;
  }

  public VideoListBundleBuilder setOwnerUid(String id) {
    factory.a("EXTRA_OWNER_UID", id);
    return this;
  }

  public VideoListBundleBuilder setParam(String param) {
    factory.a("EXTRA_PARAM", param);
    return this;
  }

  public VideoListBundleBuilder setCurrentPosition(int position) {
    factory.a("EXTRA_CURRENT_POSITION", position);
    return this;
  }

  public VideoListBundleBuilder setDataList(List<VideoDetail> dataList) {
    factory.a("EXTRA_DATA_LIST", dataList);
    return this;
  }
}
