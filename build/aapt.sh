#!/usr/bin/env bash
# Unpacks the AARs Maven copied under target/aar, puts their classes on the class path and, for
# "main", compiles the app's and the libraries' resources with Debian's aapt into R classes and
# target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=$1
t=$PWD/target
if [ "$mode" = test ]; then
  mkdir -p "$t/test-classes"
  for aar in "$t"/aar/test/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/unpacked-test/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$jar" ]; then unzip -qo "$jar" -d "$t/test-classes" -x 'META-INF/*' 2>/dev/null || true; fi; done
  done
  exit 0
fi
framework=$2
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/tmp" "$t/test-classes/com/android/tools"
args=() packages=()
for aar in "$t"/aar/main/*.aar; do
  d=$t/aar/unpacked/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$jar" ]; then unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true; fi; done
  if [ -d "$d/res" ]; then
    # aapt v1 knows no <id name="x"/> shorthand.
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
    args+=(-S "$d/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${args[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=app.zalrotro.mining
EOF
