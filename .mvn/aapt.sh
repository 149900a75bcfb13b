#!/usr/bin/env bash
# Run by pom.xml: unpacks the AAR libraries (their classes into target/classes), and compiles src/main/res
# with their res into R classes and the resources apk that Robolectric reads.
set -eu
aars=target/aar; res=target/aar-res; gen=target/generated-sources/r
rm -rf "$res" "$gen"; mkdir -p "$res" "$gen" target/classes
args=(); pkgs=()
for a in "$aars"/*.aar; do
  n=$(basename "$a" .aar); d="$aars/$n"
  rm -rf "$d"; unzip -q -o "$a" -d "$d"
  unzip -q -o "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$res/$n"
    # aapt1 rejects the aapt2-style <id name="x"/>.
    grep -rl '<id name=' "$res/$n" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    args+=(-S "$res/$n")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
