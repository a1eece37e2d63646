#!/usr/bin/env bash
# Called by pom.xml in the initialize phase. Maven puts no AAR on a class path, so this unpacks
# the classes.jar and libs/*.jar of every AAR in $1 (copied there by maven-dependency-plugin)
# into $2, the build's output folder, which is on the compile and the test class path.
# The unqualified res/ folders of each AAR go to $1/res/<aar name> for aapt.
set -euo pipefail
aars=$1 out=$2
mkdir -p "$out/META-INF" "$aars/res"
list=$(cd "$aars" && ls -l --time-style=+%s ./*.aar | md5sum)
[ -f "$out/.aars" ] && [ "$(cat "$out/.aars")" = "$list" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "${tmp:?}"/*
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/values/*' 'res/layout/*' 'res/drawable/*' -d "$tmp" 2>/dev/null || true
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
  rm -rf "${aars:?}/res/$name"
  if [ -d "$tmp/res" ]; then cp -r "$tmp/res" "$aars/res/$name"; fi
done
echo "$list" > "$out/.aars"
