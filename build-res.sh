#!/bin/bash
# Build step (generate-sources): lays out the sources to compile in target/src (src/main/java and
# stubs/, less the files the pom's excluded.sources names), unpacks the AARs that Maven copied to
# target/aar-files (their classes into target/classes), links the app's and the libraries'
# resources with Debian's aapt, and writes the file through which Robolectric finds them.
set -e
cd "$(dirname "$0")"
T=target
EXTRA=org.videolan    # packages that get an R with the app's ids (the code reads org.videolan.R.id.*)
rm -rf $T/src $T/aar $T/aar-res $T/generated-sources/r $T/classes
mkdir -p $T/src $T/aar $T/aar-res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
for root in src/main/java stubs; do
  (cd $root && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
    if ! grep -qxF "$f" <<< "$(echo "$EXCLUDED_SOURCES" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//')"; then
      mkdir -p "$T/src/$(dirname "$f")"; ln -sf "$PWD/$root/$f" "$T/src/$f"
    fi
  done
done
S=""; P="$EXTRA"
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename $f .aar); mkdir -p $d; (cd $d && unzip -q -o ../../../$f)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../../$d/classes.jar && rm -rf META-INF)
  if [ -d $d/res ]; then
    cp -r $d/res $T/aar-res/$(basename $d); S="$S -S $T/aar-res/$(basename $d)"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
# aapt 1 knows no <id name=".."/> tag (aapt2 does): rewrite it the old way
grep -rl "<id " $T/aar-res | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages $P
cp -r $T/generated-sources/r/. $T/src/
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.esp.technology.orca.vpn
EOP
