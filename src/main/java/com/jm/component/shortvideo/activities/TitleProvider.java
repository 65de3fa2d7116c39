/*
 * Interface that exposes one source string through getSource.
 */
package com.jm.component.shortvideo.activities;

public interface TitleProvider {
  String getSource();
}
