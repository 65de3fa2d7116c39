/*
 * Interface supplying three strings: primary, secondary and tertiary text.
 */
package com.jm.component.shortvideo.activities;

public interface VideoTextProvider {
  String getPrimaryText();
  String getSecondaryText();
  String getTertiaryText();
}
