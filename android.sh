#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by pom.xml in generate-sources:
# unpacks the AARs that dependency:copy-dependencies put in target/aar, puts their classes.jar
# into target/classes (the class path), makes R for the app and every library with Debian's aapt,
# and writes the resource apk with the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
out=$top/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/classes/com/android/tools" "$out/generated-sources/r"

res=() packages=()
for aar in $(cd "$out/aar" && find . -name '*.aar' | sort); do
    dir=$out/aar-unpacked/$(dirname "${aar#./}" | tr / _)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$out/aar/$aar")
    (cd "$out/classes" && jar xf "$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$extra"

cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.apps.sexhatirlatici
PROPS
