#!/bin/sh
# Runs from the Maven build (generate-sources). Merges app + AAR resources with Debian's aapt,
# writes R.java for fantasy.voicelockscreen, beltatix.voicelockscreen and every library package,
# the resource package target/voicelockscreen.ap_, unpacks each AAR's classes.jar into
# target/classes, and writes Robolectric's test_config.properties.
set -e
T=target
S="-S src/main/res"
P=beltatix.voicelockscreen
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then S="$S -S $d/res"; fi
  if [ -s $d/R.txt ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
P=$(echo $P | tr : '\n' | sort -u | paste -sd:)
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages $P \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml $S -A src/main/assets \
  -J $T/generated-sources/r -F $T/voicelockscreen.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/voicelockscreen.ap_
END
