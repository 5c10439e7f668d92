#!/bin/sh
# Pins every resource of res/ to R.java's id, then packages res/, assets/ and the manifest into the resource apk.
# Usage: tools/aapt.sh BUILD_DIR
set -e
mkdir -p "$1/res/values"
python3 tools/public_xml.py src/main/java/com/garbetia/R.java src/main/res "$1/res/values/public.xml"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$1/res" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -F "$1/garbetia.ap_"
