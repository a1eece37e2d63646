#!/usr/bin/env bash
# Called by pom.xml in the generate-sources phase: Debian's aapt links src/main/res with the
# resources of every AAR (unpacked by unpack-aars.sh into $1/lib) against the framework
# resources $4, writes the app's R.java to $2 (and, with the same ids, the R of the Baidu face
# packages that use it by package) and the resource package $3 that Robolectric loads.
# Each library gets its own R with the ids of this link (library-r.py), as an Android build does.
set -euo pipefail
aars=$1 gen=$2 apk=$3 framework=$4
mkdir -p "$gen" "$aars/symbols"
libs=()
for lib in "$aars"/lib/*/res; do libs+=(-S "$lib"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  --extra-packages com.baidu.idl.face.example:com.baidu.idl.face.platform.ui \
  -S src/main/res "${libs[@]}" -A src/main/assets -I "$framework" \
  -J "$gen" --output-text-symbols "$aars/symbols" -F "$apk"
python3 src/build/library-r.py "$aars/symbols/R.txt" "$aars/lib" "$gen"
