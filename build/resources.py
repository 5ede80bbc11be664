#!/usr/bin/env python3
"""Prepares the app module's build, run by Maven in generate-sources.

1. Links the source files that build/excluded-sources.txt does not list into target/app-src, so that
   a file that does not compile yet stays out of the build without being touched.
2. Copies each AAR's res folder (unpacked by build/libs) with the three fixes that Debian's aapt 1
   needs: <id name> items, format on redeclared android: attrs, and "@id/" in layouts.
3. Pins the numeric ids of the first commit's id classes (shared list build/id-classes.txt):
   a values/public.xml for every pinned resource that the app or an AAR defines, and an id item for
   every pinned view id.
4. Runs aapt, which writes R.java for the app and every AAR package, and the resource APK.
5. Writes Robolectric's com/android/tools/test_config.properties.
"""
import collections, os, re, shutil, subprocess, sys
from xml.sax.saxutils import quoteattr

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
TARGET = os.path.abspath(sys.argv[1])
AARS = os.path.join(ROOT, "build", "libs", "target", "aar")
PACKAGE = "com.valnodor.digital"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The type byte of an id class's value names its resource type.
PINNED_TYPES = {0x08: "drawable", 0x0B: "id", 0x0E: "layout", 0x0F: "menu", 0x12: "plurals",
                0x14: "string", 0x15: "style"}
FILE_TYPES = {"anim", "animator", "color", "drawable", "font", "interpolator", "layout", "menu",
              "mipmap", "navigation", "raw", "transition", "xml"}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "plurals": "plurals", "string-array": "array", "integer-array": "array",
              "array": "array", "bool": "bool", "integer": "integer", "attr": "attr",
              "fraction": "fraction", "drawable": "drawable"}


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


def link_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = fresh(os.path.join(TARGET, "app-src"))
    with open(os.path.join(ROOT, "build", "excluded-sources.txt")) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    for d, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), ROOT)
            if rel in excluded or not name.endswith((".java", ".kt")):
                continue
            dest = os.path.join(out, os.path.relpath(os.path.join(d, name), src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(d, name), dest)


def fix_aar_res():
    """Returns [(package, res dir)] of the AARs, their res fixed for aapt 1."""
    out = fresh(os.path.join(TARGET, "aar-res"))
    libs = []
    for name in sorted(os.listdir(AARS)):
        res = os.path.join(AARS, name, "res")
        manifest = os.path.join(AARS, name, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if not os.path.isdir(res) or not os.listdir(res):
            libs.append((package, None))
            continue
        dest = os.path.join(out, name)
        shutil.copytree(res, dest)
        for d, _, files in os.walk(dest):
            kind = os.path.basename(d).split("-")[0]
            for f in files:
                if not f.endswith(".xml"):
                    continue
                p = os.path.join(d, f)
                text = open(p, encoding="utf-8").read()
                new = text
                if kind == "values":
                    new = re.sub(r"<id\s+name=", '<item type="id" name=', new)
                    new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
                    new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                if kind == "layout":
                    new = new.replace('"@id/', '"@+id/')
                if new != text:
                    open(p, "w", encoding="utf-8").write(new)
        libs.append((package, dest))
    return libs


def defined_resources(res_dirs):
    """(type, R field name) -> resource name, for every resource in the res folders."""
    found = {}
    for res in res_dirs:
        for sub in os.listdir(res):
            kind = sub.split("-")[0]
            path = os.path.join(res, sub)
            for f in os.listdir(path):
                if kind in FILE_TYPES:
                    name = f.split(".")[0]
                    found[(kind, name)] = name
                    if kind == "layout" or kind == "menu" or kind == "navigation":
                        for i in re.findall(r'"@\+id/([\w.]+)"', open(os.path.join(path, f), encoding="utf-8").read()):
                            found[("id", i)] = i
                elif kind == "values" and f.endswith(".xml"):
                    text = open(os.path.join(path, f), encoding="utf-8").read()
                    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
                    for tag, name in re.findall(r'<([\w-]+)\s[^>]*?\bname="([^"]+)"', text):
                        kind2 = VALUE_TAGS.get(tag)
                        if tag == "item":
                            m = re.search(r'<item\s[^>]*\bname="' + re.escape(name) + r'"[^>]*\btype="(\w+)"', text) or \
                                re.search(r'<item\s[^>]*\btype="(\w+)"[^>]*\bname="' + re.escape(name) + '"', text)
                            kind2 = m.group(1) if m else None
                        if kind2 and not name.startswith("android:"):
                            found[(kind2, name.replace(".", "_"))] = name
    return found


def pinned_ids():
    """(type, R field name) -> id from the id classes; a value given several names keeps the one most
    classes give it."""
    pat = re.compile(r"\b([A-Za-z_]\w*)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")
    votes = collections.defaultdict(collections.Counter)
    with open(os.path.join(ROOT, "build", "id-classes.txt")) as f:
        files = [l.strip() for l in f if l.strip() and not l.startswith("#")]
    for rel in files:
        text = open(os.path.join(ROOT, rel), encoding="utf-8").read()
        text = re.sub(r"/\*.*?\*/|//[^\n]*", "", text, flags=re.S)
        for name, value in pat.findall(text):
            value = int(value, 0)
            kind = PINNED_TYPES.get((value >> 16) & 0xFF)
            if kind and value >> 24 == 0x7F:
                votes[value][(kind, name)] += 1
    return {names.most_common(1)[0][0]: value for value, names in votes.items()}


def write_pins(gen_res, found):
    values = os.path.join(fresh(gen_res), "values")
    os.makedirs(values)
    publics, ids = [], []
    for (kind, field), value in sorted(pinned_ids().items(), key=lambda kv: kv[1]):
        if kind == "id":
            ids.append('  <item type="id" name="%s"/>' % field)
            name = field
        elif (kind, field) in found:
            name = found[(kind, field)]
        else:
            continue
        publics.append('  <public type="%s" name=%s id="0x%08x"/>' % (kind, quoteattr(name), value))
    with open(os.path.join(values, "pinned_ids.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(ids))
    with open(os.path.join(values, "public.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(publics))


def main():
    # Classes of sources that have left the build must not linger on the class path.
    for stale in ("classes", "test-classes"):
        shutil.rmtree(os.path.join(TARGET, stale), ignore_errors=True)
    link_sources()
    libs = fix_aar_res()
    app_res = os.path.join(ROOT, "src", "main", "res")
    lib_res = [res for _, res in libs if res]
    gen_res = os.path.join(TARGET, "pinned-res")
    write_pins(gen_res, defined_resources([app_res] + lib_res))
    r_dir = fresh(os.path.join(TARGET, "generated-sources", "r"))
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-J", r_dir, "-M", manifest, "-S", app_res, "-S", gen_res]
    for res in lib_res:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-F", apk,
            "--extra-packages", ":".join(sorted({p for p, _ in libs if p != PACKAGE}))]
    subprocess.run(cmd, check=True)
    config = os.path.join(fresh(os.path.join(TARGET, "test-config", "com", "android", "tools")),
                          "test_config.properties")
    with open(config, "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (apk, manifest, PACKAGE))


if __name__ == "__main__":
    main()
