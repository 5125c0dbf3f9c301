#!/bin/sh
# Run by Maven (generate-sources): unpack the AARs that copy-dependencies put in target/aar,
# put their classes in target/classes, generate R with aapt and write Robolectric's test config.
set -e
cd "$(dirname "$0")/.."
B=$PWD T=$PWD/target
rm -rf "$T/aar-x" "$T/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/r" "$T/test-classes/com/android/tools"
S= P=
for a in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
A=$B/src/main/assets
set -- 
[ -d "$A" ] && set -- -A "$A"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S "$@" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" \
  --extra-packages "$(echo "${P#:}" | tr : '\n' | sort -u | paste -sd:)" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=cylatec.mp3cutter
android_merged_assets=$A
P
