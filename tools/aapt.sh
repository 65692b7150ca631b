#!/bin/bash
# Unpacks the support libraries' AARs (copied to target/aars by maven-dependency-plugin) into
# target/classes, makes R.java and target/resources.ap_ with aapt from the app's and the
# libraries' resources, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
rm -rf $t/aar-res
mkdir -p $t/aar-res $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar-res/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d $t/classes
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
rm -rf $t/classes/META-INF
assets=()
if [ -d src/main/assets ]; then
  assets=(-A src/main/assets)
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.prilelix.arabic.name
PROPS
