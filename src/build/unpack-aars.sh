#!/usr/bin/env bash
# Called by pom.xml in the initialize phase. Maven puts no AAR on a class path, so this unpacks
# the classes.jar and libs/*.jar of every AAR in $1 (copied there by maven-dependency-plugin)
# into $2, the build's output folder, which is on the compile and the test class path.
# The resources of each AAR (res/, R.txt, AndroidManifest.xml) go to $1/lib/<aar name> for aapt.
set -euo pipefail
aars=$1 out=$2
mkdir -p "$out/META-INF" "$aars/lib"
list=$( (cat "$0"; cd "$aars" && ls -l --time-style=+%s ./*.aar) | md5sum)
# The list of AARs and this script itself decide whether the unpacked classes are still current.
[ -f "$out/.aars" ] && [ "$(cat "$out/.aars")" = "$list" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "${tmp:?}"/*
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$out" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' 'META-INF/*.SF' \
      'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
    # Kotlin finds top-level functions through META-INF/*.kotlin_module, and several libraries use
    # the same file name for it: each is kept under the name of its AAR.
    for module in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      unzip -p "$jar" "$module" > "$out/META-INF/$name-$(basename "$module")"
    done
  done
  rm -rf "${aars:?}/lib/$name"
  [ -f "$tmp/R.txt" ] || continue
  mkdir -p "$aars/lib/$name"
  mv "$tmp/R.txt" "$tmp/AndroidManifest.xml" "$aars/lib/$name/"
  if [ -d "$tmp/res" ]; then
    # Debian's aapt links against Android 10: folders for later versions go, and so does the
    # aapt2-only syntax and the one attribute of a later Android that the libraries declare.
    find "$tmp/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    find "$tmp/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    mv "$tmp/res" "$aars/lib/$name/res"
  fi
done
# FileKit's AAR is built for Java 21 (class files 65) though it uses nothing past Java 17: its class
# files are marked 61 so that the JVM of the tests (Java 17) loads them.
python3 - "$out" <<'PY'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            with open(os.path.join(root, f), 'r+b') as c:
                head = c.read(8)
                if int.from_bytes(head[6:8], 'big') > 61:
                    c.seek(6); c.write((61).to_bytes(2, 'big'))
PY
echo "$list" > "$out/.aars"
