#!/usr/bin/env bash
# Installs what the build needs beside Java and Maven: Debian's aapt and framework-res.apk, unzip.
dpkg -s aapt android-framework-res unzip >/dev/null 2>&1 || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null; }
# react-native 0.55.4 is served by npm, not Maven: its npm package ships the aar and pom; install them locally
repo=$(mvn -B -q -ntp help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed "s/\x1b\[[0-9;]*m//g")
if [ ! -f "$repo/com/facebook/react/react-native/0.55.4/react-native-0.55.4.aar" ]; then
  tmp=$(mktemp -d); d=package/android/com/facebook/react/react-native/0.55.4
  curl -fsSL https://registry.npmjs.org/react-native/-/react-native-0.55.4.tgz | tar -xz -C "$tmp" $d/react-native-0.55.4.aar $d/react-native-0.55.4.pom
  mvn -B -q -ntp install:install-file -Dfile="$tmp/$d/react-native-0.55.4.aar" -DpomFile="$tmp/$d/react-native-0.55.4.pom" -Dpackaging=aar >/dev/null
  rm -rf "$tmp"
fi
