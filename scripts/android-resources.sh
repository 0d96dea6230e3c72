#!/usr/bin/env bash
# Unpacks the androidx AARs onto the class path and makes R and resources.ap_ with aapt (v1).
# Argument: the build folder (target/). Called by the pom in generate-sources.
set -e
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$out/aar"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=() packages=()
for f in "$out"/aars/*.aar; do
  name=$(basename "$f" .aar) dir="$out/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$dir"
  dest="$out/classes"
  case $name in monitor-*) dest="$out/test-classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 wants <item type="id"> where these AARs write <id>.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/stubs/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
