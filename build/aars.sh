#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied into target/aar: their classes go into
# target/classes (test-only ones into target/test-classes), and aapt links their res/ with the app's
# into R (target/generated-sources/r) and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar/unpacked
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in target/aar/main/*.aar target/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  classes=target/classes
  if [[ $aar == target/aar/test/* ]]; then
    [ -e "target/aar/main/$name.aar" ] && continue
    classes=target/test-classes
  fi
  rm -rf "${out:?}/$name"
  unzip -qo "$aar" -d "$out/$name"
  [ -f "$out/$name/classes.jar" ] && unzip -qo "$out/$name/classes.jar" -d "$classes"
  if [ "$classes" = target/classes ] && [ -n "$(ls -A "$out/$name/res" 2>/dev/null)" ]; then
    # aapt v1 reads neither aapt2's <id name="x"/> nor android:lStar (newer than framework-res).
    find "$out/$name/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res+=(-S "$out/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
