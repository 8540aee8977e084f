#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java to target/src-main without the files listed in the pom's build.excludes.
2. Unpacks every AAR dependency: its classes go to target/aar-classes (kotlinc) and are hard-linked
   into target/classes (javac, surefire); test-only AARs go to target/test-aar-classes and test-classes.
3. Links the app's res, then every AAR's res, with Debian's aapt against framework-res.apk into
   target/resources.ap_ (assets and manifest included), generating R for the host and every library
   package. The committed R of com.lanrania.module_custom keeps its ids: a public.xml made from it pins
   each resource that exists.
4. Writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
COMMITTED_R = os.path.join(ROOT, "src/main/java/com/lanrania/module_custom/R.java")
HOST_PACKAGE = "com.lanrania.module_host"
EXTRA_PACKAGES = ["com.mingzhi.lib_base"]


def copy_sources(excludes):
    out = os.path.join(T, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src/main/java"), out)
    for rel in excludes:
        path = os.path.join(out, rel)
        if os.path.isdir(path):
            shutil.rmtree(path)
        elif os.path.exists(path):
            os.remove(path)


def read_list(name):
    path = os.path.join(T, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack(aar):
    dest = os.path.join(T, "aars", os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(dest, ".done")):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        patch_res(os.path.join(dest, "res"))
        open(os.path.join(dest, ".done"), "w").close()
    return dest


def patch_res(res):
    """Rewrites the aapt2-only forms that aapt v1 refuses."""
    if not os.path.isdir(res):
        return
    ids = set()
    for folder, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(folder, f)
            s = open(p, encoding="utf-8").read()
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', s))
            n = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            n = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', n)
            n = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', n)
            if n != s:
                open(p, "w", encoding="utf-8").write(n)
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt1-ids.xml"), "w") as f:
            f.write("<resources>\n%s</resources>\n" % "".join(
                '  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))


def merge_classes(dirs, out, link_into):
    os.makedirs(out, exist_ok=True)
    stamp = os.path.join(out, ".aars")
    names = "\n".join(["with kotlin_module"] + dirs)
    if not (os.path.exists(stamp) and open(stamp).read() == names):
        for d in dirs:
            jars = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for member in z.namelist():
                            # Kotlin finds top-level functions through META-INF/*.kotlin_module.
                            if member.endswith(".class") or member.endswith(".kotlin_module"):
                                z.extract(member, out)
        open(stamp, "w").write(names)
    os.makedirs(link_into, exist_ok=True)
    subprocess.run(["cp", "-al", "--remove-destination", out + "/.", link_into], check=True)
    os.remove(os.path.join(link_into, ".aars"))


def package_of(aar_dir):
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar_dir, "AndroidManifest.xml")).read())
    return m.group(1)


def committed_ids():
    """(type, name, id) of every int in the committed R, styleable and attr left out."""
    out, kind = [], None
    for line in open(COMMITTED_R, encoding="utf-8"):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'public static int (\w+) = (0x[0-9a-fA-F]+);', line)
        if m and kind not in ("attr", "styleable"):
            out.append((kind, m.group(1), m.group(2)))
    return out


def aapt(res_dirs, gen_dir, apk, packages):
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-F", apk]
    for r in res_dirs:
        cmd += ["-S", r]
    if gen_dir:
        cmd += ["-m", "-J", gen_dir, "--extra-packages", ":".join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")


def add_assets(apk, assets):
    """aapt v1 refuses asset names outside ASCII (the app's JSON files have Chinese names): the
    assets are stored into the linked package by zipfile instead."""
    with zipfile.ZipFile(apk, "a") as z:
        for folder, _, files in os.walk(assets):
            for f in sorted(files):
                path = os.path.join(folder, f)
                z.write(path, "assets/" + os.path.relpath(path, assets), zipfile.ZIP_STORED)


def existing_resources(apk):
    dump = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
    names = {}
    for m in re.finditer(r'resource 0x[0-9a-f]+ [\w.]+:(\w+)/([\w.]+):', dump):
        names[(m.group(1), m.group(2).replace(".", "_"))] = m.group(2)
    return names


def main():
    excludes = " ".join(sys.argv[1:]).split()
    copy_sources(excludes)

    main_aars = [unpack(a) for a in read_list("aars-main.txt")]
    test_aars = [unpack(a) for a in read_list("aars-test.txt") if a not in read_list("aars-main.txt")]
    merge_classes(main_aars, os.path.join(T, "aar-classes"), os.path.join(T, "classes"))
    merge_classes(test_aars, os.path.join(T, "test-aar-classes"), os.path.join(T, "test-classes"))

    lib_res = [os.path.join(d, "res") for d in main_aars if os.path.isdir(os.path.join(d, "res"))]
    packages = sorted({package_of(d) for d in main_aars if os.path.exists(os.path.join(d, "R.txt"))})
    packages = [p for p in packages if p != HOST_PACKAGE] + EXTRA_PACKAGES
    app_res = os.path.join(ROOT, "src/main/res")
    assets = os.path.join(ROOT, "src/main/assets")

    pins = os.path.join(T, "pins", "res", "values")
    shutil.rmtree(pins, ignore_errors=True)
    os.makedirs(pins)
    # aapt v1 refuses an @id/x met before its @+id/x: every id the app's res names is declared.
    ids = set()
    for folder, _, files in os.walk(app_res):
        for f in files:
            if f.endswith(".xml"):
                ids.update(re.findall(r'@\+?id/([A-Za-z0-9_]+)', open(os.path.join(folder, f), encoding="utf-8").read()))
    with open(os.path.join(pins, "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))

    # First pass: which of the committed R's resources exist.
    aapt([os.path.dirname(pins), app_res] + lib_res, None, os.path.join(T, "unpinned.ap_"), packages)
    names = existing_resources(os.path.join(T, "unpinned.ap_"))
    with open(os.path.join(pins, "public.xml"), "w") as f:
        f.write("<resources>\n")
        for kind, name, rid in committed_ids():
            if (kind, name) in names:
                f.write('  <public type="%s" name="%s" id="%s"/>\n' % (kind, names[(kind, name)], rid))
        f.write("</resources>\n")

    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    aapt([os.path.dirname(pins), app_res] + lib_res, gen, os.path.join(T, "resources.ap_"), packages)
    shutil.rmtree(os.path.join(gen, "com", "lanrania", "module_custom"), ignore_errors=True)
    if os.path.isdir(assets):
        add_assets(os.path.join(T, "resources.ap_"), assets)

    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=%s\n" % HOST_PACKAGE)


if __name__ == "__main__":
    main()
