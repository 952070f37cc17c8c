#!/usr/bin/env bash
# Run by Maven in generate-sources with the build directory (target) as its argument: unpacks
# the AARs that maven-dependency-plugin copied to target/aar/{main,test}, puts their classes in
# target/classes (main) or target/test-classes (test), and runs aapt over src/main/res and every AAR's res: it writes R.java for com.norbetor
# and, with the same ids, for com.telrofen.cmnObject and each AAR's package, and packs the
# resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res_args=()
packages=com.telrofen.cmnObject
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in $T/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $out
    done
    # androidx AARs come only for easypermissions' classes; their res clash with the support
    # library's (same attributes, other formats), so aapt gets only the support side.
    if [ $kind = main ] && [[ $(basename "$aar") != androidx.* ]]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages="$packages:$pkg"
      fi
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -J $T/generated-sources/r --extra-packages "$packages" \
  -F $T/norbetor.apk
