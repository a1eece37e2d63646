"""Writes the R class of each AAR library: the names of its R.txt, with the ids that aapt gave
them when it linked the app (sys.argv[1], aapt's text symbols). Names the link lacks keep the
library's placeholder."""
import os, re, sys

symbols, libs, gen = sys.argv[1:4]
ids = {}
for line in open(symbols):
    kind, type_, name, value = line.rstrip("\n").split(" ", 3)
    ids[(type_, name)] = value

for lib in sorted(os.listdir(libs)):
    manifest = open(os.path.join(libs, lib, "AndroidManifest.xml")).read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    classes = {}
    for line in open(os.path.join(libs, lib, "R.txt")):
        if not line.strip():
            continue
        kind, type_, name, value = line.rstrip("\n").split(" ", 3)
        value = ids.get((type_, name), value)
        java_type = "int[]" if kind == "int[]" else "int"
        if kind == "int[]":
            value = "new int[] " + value
        classes.setdefault(type_, []).append(f"        public static {java_type} {name} = {value};")
    if not classes:
        continue
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as out:
        out.write(f"package {package};\n\npublic final class R {{\n")
        for type_, fields in classes.items():
            out.write(f"    public static final class {type_} {{\n" + "\n".join(fields) + "\n    }\n")
        out.write("}\n")
