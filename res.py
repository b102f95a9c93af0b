#!/usr/bin/env python3
"""Unpacks the AARs, then builds the resources with Debian's aapt: the resource apk that Robolectric loads, and R for the
app, for every other package of the app whose R the files import (same values), and for each AAR
library (its own names from its R.txt, with the app's values)."""
import glob
import os
import re
import subprocess
import sys
import zipfile

root = os.path.dirname(os.path.abspath(__file__))
target = sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, "target")
for aar in glob.glob(os.path.join(root, "target", "aars", "*.aar")):
    if not os.path.isdir(aar[:-4]):
        zipfile.ZipFile(aar).extractall(aar[:-4])
        # aapt reads an id declared as <item type="id">, not as <id>.
        for values in glob.glob(os.path.join(aar[:-4], "res", "values*", "*.xml")):
            text = open(values).read()
            if "<id " in text:
                open(values, "w").write(text.replace("<id ", '<item type="id" '))
aars = sorted(d for d in glob.glob(os.path.join(root, "target", "aars", "*")) if os.path.isdir(d))
APP_PACKAGES = ["com.qk.freshsound", "com.qk.live", "com.qk.lib.common", "com.qk.audiotool",
                "com.alibaba.security.biometrics", "com.mic.etoast2"]

cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(root, "src/main/res"), "-A", os.path.join(root, "src/main/assets"),
       "-I", "/usr/share/android-framework-res/framework-res.apk",
       "-F", os.path.join(target, "resources.ap_"),
       "-m", "-J", os.path.join(target, "aapt"), "--output-text-symbols", os.path.join(target, "aapt")]
for d in aars:
    if os.path.isdir(os.path.join(d, "res")):
        cmd += ["-S", os.path.join(d, "res")]
os.makedirs(os.path.join(target, "aapt"), exist_ok=True)
subprocess.run(cmd, check=True)

values = {}  # (type, name) -> (kind, value)
for line in open(os.path.join(target, "aapt", "R.txt")):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    values[(rtype, name)] = (kind, value)


def write_r(package, entries):
    by_type = {}
    for rtype, name in entries:
        if (rtype, name) in values:
            by_type.setdefault(rtype, []).append(name)
    out = os.path.join(target, "generated-sources", "r", *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for rtype in sorted(by_type):
            f.write("  public static final class %s {\n" % rtype)
            for name in by_type[rtype]:
                kind, value = values[(rtype, name)]
                f.write("    public static final %s %s = %s;\n" % (kind, name, value))
            f.write("  }\n")
        f.write("}\n")


for package in APP_PACKAGES:
    write_r(package, values.keys())
for d in aars:
    symbols = os.path.join(d, "R.txt")
    manifest = os.path.join(d, "AndroidManifest.xml")
    if not os.path.isfile(symbols) or not os.path.isfile(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    entries = [tuple(l.split(" ", 3)[1:3]) for l in open(symbols) if l.strip()]
    if entries:
        write_r(package, entries)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
    f.write("android_custom_package=com.qk.freshsound\n")
