#!/usr/bin/env bash
# Unpacks the AndroidX and Material AARs, puts their classes on the class paths, and compiles
# their res/ together with the app's own into R classes and one resource package for Robolectric.
# Runs in target/ with the project folder as $1.
set -euo pipefail
top=$1
rm -rf aar generated-sources/r && mkdir -p aar classes test-classes/com/android/tools generated-sources/r
for f in aars/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "aar/$n"; unzip -qo "$f" -d "aar/$n"
  if [ -f "aar/$n/classes.jar" ]; then
    case $n in monitor-*) out=test-classes ;; *) out=classes ;; esac
    unzip -qo "aar/$n/classes.jar" -x 'META-INF/*' -d "$out"
  fi
done
libres=(); for d in aar/*/res; do libres+=(-S "$d"); done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${libres[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.telrenor.hologramprojector.video
PROPS
