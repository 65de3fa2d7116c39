/*
 * The fps and bitrate pair that JMLive.setQualitySetting applies together in one encoder reset.
 */
package com.selrelor.av.media.jmav;

public class JMQualitySetting {
  public int fps = 18;
  public int bitrate = 800;
}
