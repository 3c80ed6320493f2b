#!/usr/bin/env bash
# usage: tools/android-prep.sh <project.basedir> <project.build.directory>
# Unpacks the AARs, puts their classes on the class path and makes R and the resource APK with aapt.
set -euo pipefail
B="$(cd "$1" && pwd)"; mkdir -p "$2"; T="$(cd "$2" && pwd)"; APP_PKG=com.evsanor.singapore
FW=/usr/share/android-framework-res/framework-res.apk
GEN="$T/generated-sources/r"
rm -rf "$GEN" "$T/aar"; mkdir -p "$GEN" "$T/aar" "$T/classes" "$T/test-classes/com/android/tools"
for f in "$T"/aar-files/*.aar; do unzip -qo "$f" -d "$T/aar/$(basename "$f" .aar)"; done
# aapt (v1) does not know aapt2's shorthand <id name="x"/>
grep -rlZ --include='*.xml' '<id name=' "$T"/aar/*/res 2>/dev/null | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
# framework-res.apk is API 29: drop android:lStar (API 31) from androidx.core's ColorStateListItem
grep -rlZ --include='*.xml' '"android:lStar"' "$T"/aar/*/res 2>/dev/null | xargs -0 -r sed -i -E 's#<attr name="android:lStar"[[:space:]]*/>##g'
res=(-S "$B/src/main/res"); pkgs=()
for d in "$T"/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qn "$j" -d "$T/classes"   # -n: first wins; androidx.* sorts before com.android.support.*
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
perl "$B/tools/dedupe-attrs.pl" "${res[@]/#-S/}"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" -I "$FW" \
  -J "$GEN" --extra-packages "$extra" -F "$T/app-res.apk" \
  $( [ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets" )
# ... and alias the missing R.styleable.ColorStateListItem_android_lStar to ColorStateListItem_lStar
find "$GEN" -name R.java -print0 | xargs -0 sed -i -E 's#^([[:space:]]*)public static (final )?int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app-res.apk
android_custom_package=$APP_PKG
PROPS
