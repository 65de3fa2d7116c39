/*
 * Fills the extras Bundle for the video list screen through a fluent builder over a BundleFactory
 * that Parceler returns for the given bundle. Each setter hands the factory a fixed key, such as
 * EXTRA_CURRENT_POSITION, with its value and returns the same builder, so calls chain. build
 * returns the factory's Bundle. Create instances only through fromBundle, since the private field
 * stays null otherwise and every setter would fail.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.os.Bundle;

import com.jm.component.shortvideo.pojo.VideoDetail;
import com.lzh.compiler.parceler.BundleFactory;
import com.lzh.compiler.parceler.IBundleBuilder;
import com.lzh.compiler.parceler.Parceler;

import java.util.List;

public class VideoListActivityBuilder
  implements IBundleBuilder
{
  private BundleFactory factory;
  
  public static VideoListActivityBuilder fromBundle(Bundle bundle)
  {
    VideoListActivityBuilder builder = new VideoListActivityBuilder();
    builder.factory = Parceler.a(bundle);
    return builder;
  }
  
  public Bundle build()
  {
    return factory.a();
  }
  
  public VideoListActivityBuilder setCurrentPosition(int currentPosition)
  {
    factory.a("EXTRA_CURRENT_POSITION", Integer.valueOf(currentPosition));
    return this;
  }
  
  public VideoListActivityBuilder setExtraParam(String extraParam)
  {
    factory.a("EXTRA_PARAM", extraParam);
    return this;
  }
  
  public VideoListActivityBuilder setFromType(int fromType)
  {
    factory.a("EXTRA_DATA_FROM", Integer.valueOf(fromType));
    return this;
  }
  
  public VideoListActivityBuilder setInitDataList(List<VideoDetail> dataList)
  {
    factory.a("EXTRA_DATA_LIST", dataList);
    return this;
  }
  
  public VideoListActivityBuilder setOwnerUid(String ownerUid)
  {
    factory.a("EXTRA_OWNER_UID", ownerUid);
    return this;
  }
}
