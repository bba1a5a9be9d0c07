#!/usr/bin/env bash
# Unpacks each AAR, links the app's resources with every AAR's (Debian's aapt) into R classes and a
# resource package, and puts each AAR's classes on the class path (target/classes, through target/aar-classes).
set -euo pipefail
T=${1:-target}
AAR=$T/aar
GEN=$T/generated-sources/r
CFG=$T/test-config/com/android/tools
mkdir -p "$GEN" "$CFG" "$T/classes" "$T/aar-classes"
res_args=() pkgs=()
for f in "$AAR"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$T/aar-classes" 2>/dev/null
  if [ -d "$d/res" ]; then
    # three textual fixes that this aapt needs on the libraries' resources
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" --extra-packages "$extra" \
  -F "$T/app.ap_"
A=$(cd "$T" && pwd)
cat > "$CFG/test_config.properties" <<CFGEOF
android_resource_apk=$A/app.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.app.floatingapptimer.com
CFGEOF
