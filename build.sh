#!/bin/sh
# Builds what Android's build would (AARs unpacked, resources linked, Capacitor compiled), then tests.
set -e
cap=node_modules/@capacitor/android/capacitor/src/main
npm ci
mvn -q -B dependency:copy-dependencies -DoutputDirectory=target/lib
mkdir -p target/aar target/gen
res="-S $cap/res" pkgs=""
for f in target/lib/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  unzip -qqo "$f" -d "$d"
  unzip -qqo "$d/classes.jar" -d target/classes
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  [ -d "$d/res" ] && res="$res -S $d/res"
done
sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|; s|name="android:lStar"/>|name="android_lStar" format="float"/>|' target/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  $res -A src/main/assets -A $cap/assets -J target/gen -F target/app.apk \
  --custom-package com.getcapacitor.android --extra-packages "${pkgs#:}"
javac -nowarn -d target/classes -cp 'target/classes:target/lib/*' $(find target/gen $cap/java -name '*.java')
mvn -B test
