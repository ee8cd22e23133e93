#!/usr/bin/env bash
# Android build step for Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars onto target/classes, runs Debian's aapt to make R.java for the app and for every
# library package plus the resources apk, and tells Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AARS=$T/aars
X=$T/aar-unpacked
mkdir -p "$X" $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/tmp

packages=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 2>/dev/null || true
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# Resource overlay order: app first, then dependents before their dependencies.
order="com.google.android.material.material androidx.navigation.navigation-ui androidx.navigation.navigation-fragment
androidx.navigation.navigation-runtime androidx.navigation.navigation-common io.github.inflationx.calligraphy3
io.github.inflationx.viewpump androidx.appcompat.appcompat androidx.appcompat.appcompat-resources
androidx.constraintlayout.constraintlayout androidx.viewpager2.viewpager2 androidx.recyclerview.recyclerview
androidx.transition.transition androidx.drawerlayout.drawerlayout androidx.coordinatorlayout.coordinatorlayout
androidx.cardview.cardview androidx.fragment.fragment androidx.room.room-runtime androidx.core.core"
resargs=(-S src/main/res)
seen=" "
for n in $order; do
  if [ -d "$X/$n/res" ]; then resargs+=(-S "$X/$n/res"); seen+="$n "; fi
done
for d in "$X"/*/; do
  n=$(basename "$d")
  case "$seen" in *" $n "*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.tellavex.oldphone.ringtone$' | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --min-sdk-version 21 --target-sdk-version 29

echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
