#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
maven-dependency-plugin listed, merges their classes into one folder, links the app's and the
AARs' resources with Debian's aapt (R.java and the .ap_ that Robolectric reads), writes an R class
for each AAR package, and the test_config.properties that tells Robolectric where they are.

usage: android_resources.py BUILD_DIR BASE_DIR
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dalverix.numberlocation"


def fix_values(text):
    # aapt2-built AARs write <id name="x"/>; aapt v1 reads <item type="id" name="x"/>.
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # aapt v1 refuses a format on an android: attribute that a styleable re-declares.
    return re.sub(r'<attr [^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)


def main():
    build, base = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
    unpacked = os.path.join(build, "aars")
    classes = os.path.join(build, "aar-classes")
    gen = os.path.join(build, "generated-sources", "r")
    for folder in (unpacked, classes, gen):
        shutil.rmtree(folder, ignore_errors=True)
        os.makedirs(folder)
    os.makedirs(os.path.join(build, "tmp"), exist_ok=True)

    with open(os.path.join(build, "aars.txt")) as listing:
        aars = [p for p in listing.read().strip().split(os.pathsep) if p]

    res_dirs, libraries, used_ids = [], [], set()
    for index, aar in enumerate(aars):
        folder = os.path.join(unpacked, "%02d-%s" % (index, os.path.basename(aar)[:-4]))
        with zipfile.ZipFile(aar) as archive:
            archive.extractall(folder)
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as archive:
                    archive.extractall(classes)
        res = os.path.join(folder, "res")
        if os.path.isdir(res):
            for root, _, files in os.walk(res):
                for name in files:
                    path = os.path.join(root, name)
                    if not name.endswith(".xml"):
                        continue
                    with open(path, encoding="utf-8") as f:
                        text = f.read()
                    used_ids.update(re.findall(r'@id/([A-Za-z0-9_.]+)', text))
                    if os.path.basename(root).startswith("values"):
                        fixed = fix_values(text)
                        if fixed != text:
                            with open(path, "w", encoding="utf-8") as f:
                                f.write(fixed)
            res_dirs.append(res)
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        r_txt = os.path.join(folder, "R.txt")
        if os.path.exists(r_txt) and package != APP_PACKAGE:
            libraries.append((package, r_txt))

    app_res = os.path.join(base, "src", "main", "res")
    for root, _, files in os.walk(app_res):
        for name in files:
            if name.endswith(".xml"):
                with open(os.path.join(root, name), encoding="utf-8") as f:
                    used_ids.update(re.findall(r'@id/([A-Za-z0-9_.]+)', f.read()))
    # aapt v1 does not resolve a forward @id/ reference: declare every one up front.
    ids_res = os.path.join(build, "ids-res", "values")
    os.makedirs(ids_res, exist_ok=True)
    with open(os.path.join(ids_res, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '  <item type="id" name="%s"/>\n' % i for i in sorted(used_ids)))

    symbols = os.path.join(build, "symbols")
    os.makedirs(symbols, exist_ok=True)
    apk = os.path.join(build, "resources.ap_")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK, "-S", app_res]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-S", os.path.dirname(ids_res)]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-J", gen, "-F", apk, "--output-text-symbols", symbols]
    subprocess.run(command, check=True)

    values = {}
    with open(os.path.join(symbols, "R.txt")) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            values[(rtype, name)] = (kind, value)
    for package, r_txt in libraries:
        types = {}
        with open(r_txt) as f:
            for line in f:
                parts = line.rstrip("\n").split(" ", 3)
                if len(parts) == 4 and (parts[1], parts[2]) in values:
                    kind, value = values[(parts[1], parts[2])]
                    types.setdefault(parts[1], {})[parts[2]] = (kind, value)
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as out:
            out.write("package %s;\n\npublic final class R {\n" % package)
            for rtype in sorted(types):
                out.write("  public static final class %s {\n" % rtype)
                for name, (kind, value) in sorted(types[rtype].items()):
                    out.write("    public static %s %s = %s;\n"
                              % (kind, name, value if kind == "int" else "new int[]" + value))
                out.write("  }\n")
            out.write("}\n")

    config = os.path.join(build, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))


if __name__ == "__main__":
    main()
