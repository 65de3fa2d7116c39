#!/usr/bin/env bash
# Installs what the build needs beside Java and Maven: Debian's aapt and framework-res.apk, unzip.
dpkg -s aapt android-framework-res unzip >/dev/null 2>&1 || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip >/dev/null; }
