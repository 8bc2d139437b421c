#!/usr/bin/env bash
# exec-maven-plugin runs it in generate-sources, after copy-dependencies filled target/aars and target/aars-test
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=$BASE/target
GEN=$T/generated-sources/r
MANIFEST=$BASE/src/main/AndroidManifest.xml
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "prepare-android: run apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi
rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar" "$T/classes" "$GEN" "$T/test-classes/com/android/tools"

unpack_classes() { # <unpacked aar> <destination>; keeps META-INF (Kotlin needs *.kotlin_module)
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  rm -f "$2/META-INF/MANIFEST.MF"
}

shopt -s nullglob
res_args=(-S "$BASE/src/main/res")   # first -S wins: the app's own resources
pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 + API 29 framework: <id name=x/> -> <item type="id" name=x/>; android:lStar (API 31) -> local
    # attr android_lStar, so the R field keeps the name ColorStateListItem_android_lStar that core's code reads
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  # AAR code uses its own R class, absent from classes.jar: generate it (--extra-packages)
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$T"/aars-test/*.aar; do
  d=$T/aar/test-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

pkgs+=(com.peltafen.mylibrary com.wzn.videoplaylib)   # the library modules that share the app's resources
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" "${extra[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "prepare-android: $(( ${#res_args[@]} / 2 )) res dirs, R.java for $app_pkg + ${#pkgs[@]} AAR packages"
