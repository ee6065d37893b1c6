#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path, makes a
# copy of each AAR's res/ that aapt 1 accepts, and runs aapt once to make every R class and the
# resource package that Robolectric loads (found through com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.valvora.SirCRReddyCollege
# Packages whose R the code imports besides the app's own.
OWN_EXTRA=attendance.aeldata.com.ametattendance

mkdir -p "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/aar" "$T/test-classes/com/android/tools"

unpack_classes() { # aar, destination of its classes
  local aar=$1 dest=$2 dir
  dir=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]; }
  done
  return 0
}

res_args=()
extra_packages=()
for aar in "$T"/aars/*.aar; do
  unpack_classes "$aar" "$T/classes"
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  fixed=$dir/res-aapt1
  if [ ! -d "$fixed" ]; then
    cp -r "$dir/res" "$fixed"
    # aapt 1 rejects three forms that AAPT2 accepts.
    find "$fixed" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$fixed" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && extra_packages+=("$pkg")
  # The old support library (Facebook SDK 4's base) defines the same resources as AndroidX:
  # its classes get their R, made from AndroidX's resources of the same names.
  case "$pkg" in android.support.*|android.arch.*) continue ;; esac
  res_args+=(-S "$fixed")
done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$aar" ] && unpack_classes "$aar" "$T/test-aar-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "$OWN_EXTRA:${extra_packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" ${assets[@]+"${assets[@]}"} \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"

abs=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$abs/$T/resources.ap_
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF
