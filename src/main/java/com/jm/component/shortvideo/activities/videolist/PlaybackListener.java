/*
 * Declares one callback taking a flag for whether playback is paused.
 */
package com.jm.component.shortvideo.activities.videolist;

public abstract interface PlaybackListener
{
  public abstract void setPaused(boolean paused);
}
