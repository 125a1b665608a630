#!/bin/sh
# Puts the classes of the test-only AARs (androidx.test:monitor, brought by Robolectric) on the
# test class path. Called by the pom at generate-test-sources.
set -e
T=$1
mkdir -p $T/test-classes
for a in $T/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$a")" ] && continue
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/test-classes -x 'META-INF/*' || [ $? -eq 11 ]; fi
done
