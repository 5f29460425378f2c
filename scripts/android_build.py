#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Links every source file of src/main/java and stubs/ into target/src, leaving out the
   files that the pom's `excluded.sources` list names (one path or glob per line, relative to
   src/main/java).
2. Unpacks each AAR that copy-dependencies put in target/aars: its classes.jar (and libs/*.jar)
   into target/classes (classes and Kotlin module files, which Kotlin needs to see a library's
   top-level functions such as core-ktx's extensions), its res/ for aapt.
3. Runs aapt to write R.java for the app and every library package into target/src and the
   resource APK target/resources.ap_, with src/main/assets and the AARs' assets (e.g.
   threetenabp's time-zone data).
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import fnmatch, os, shutil, subprocess, sys, zipfile, re

base = os.path.abspath(sys.argv[1])
excluded = [l.strip() for l in sys.argv[2].splitlines() if l.strip()] if len(sys.argv) > 2 else []
target = os.path.join(base, "target")
src_out = os.path.join(target, "src")
classes = os.path.join(target, "classes")

# 1. source tree
if os.path.isdir(src_out):
    shutil.rmtree(src_out)
os.makedirs(src_out)
for root_name in ("src/main/java", "stubs"):
    root = os.path.join(base, root_name)
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            rel = os.path.relpath(os.path.join(d, f), root)
            if root_name == "src/main/java" and any(fnmatch.fnmatch(rel, p) for p in excluded):
                continue
            dst = os.path.join(src_out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(d, f), dst)

# 2. AARs
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
res_dirs, asset_dirs, packages = [], [], []
os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not name.endswith(".aar"):
        continue
    out = os.path.join(unpacked, name[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + [os.path.join(out, "libs", j) for j in
                                                      (os.listdir(os.path.join(out, "libs")) if os.path.isdir(os.path.join(out, "libs")) else [])]:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith((".class", ".kotlin_module")) and not os.path.exists(os.path.join(classes, entry)):
                        z.extract(entry, classes)
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    if os.path.isdir(os.path.join(out, "assets")):
        asset_dirs.append(os.path.join(out, "assets"))
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as m:
        pkg = re.search(r'package="([^"]+)"', m.read())
        if pkg and res in res_dirs and pkg.group(1) not in packages:
            packages.append(pkg.group(1))

# 3. aapt
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
       "-S", os.path.join(base, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["-A", os.path.join(base, "src/main/assets")] if os.path.isdir(os.path.join(base, "src/main/assets")) else []
for a in asset_dirs:
    cmd += ["-A", a]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", src_out, "-F", apk]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)

# 4. Robolectric's binary resource configuration
cfg = os.path.join(classes, "com/android/tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
            "android_custom_package=com.fenrolin\n" % (manifest, apk, os.path.join(base, "src/main/assets")))
