#!/usr/bin/env bash
# Unpacks every AAR dependency: its classes go to target/classes, its res is compiled with
# src/main/res into target/resources.ap_, and aapt writes the R classes.
set -euo pipefail
aar=target/aar; gen=target/generated-sources/r; res=target/aar-res
rm -rf "$gen" "$res" && mkdir -p "$gen" "$res" target/classes
args=(); pkgs=()
for f in "$aar"/*.aar; do
  n=$(basename "$f" .aar); d="$res/$n"; mkdir -p "$d"
  unzip -q -o "$f" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt predates the android:lStar attribute (API 31) and the <id> tag, and takes no format on a
# framework attribute: drop the first, spell out the second, strip the third.
grep -rlZ 'lStar' "$res" | xargs -0 -r sed -i -e 's/ *android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"/d'
grep -rlZ 'format="[^"]*" name="android:' "$res" | xargs -0 -r sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
grep -rlZ '<id name=' "$res" | xargs -0 -r sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g'
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_
