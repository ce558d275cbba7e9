#!/usr/bin/env python3
"""The Android part of the Maven build, run by exec-maven-plugin before the compilers.

1. Unpacks the classes (and Kotlin module files) of every AAR (target/aars) into target/classes.
2. Copies the sources to target/app-src, less the files listed in tools/not-compiling-yet.txt.
3. Merges src/main/res with the res of every AAR, makes them acceptable to Debian's aapt v1,
   keeps the ids of the committed R.java (values/public.xml), and writes every library's R
   class and target/resources.apk.
4. Writes com/android/tools/test_config.properties for Robolectric.

Usage: android_build.py <project dir> <android-all jar>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, android_all = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
work = os.path.join(target, "android")
shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def aapt(command):
    run = subprocess.run(command, capture_output=True, text=True)
    if run.returncode:
        sys.exit(run.stdout + run.stderr + "aapt failed")


# 1. AAR classes
aars = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
for aar in aars:
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(z.open(name)) as jar:
                    for entry in jar.namelist():
                        # .kotlin_module files let kotlinc find the libraries' top-level functions.
                        if entry.endswith((".class", ".kotlin_module")) and not entry.endswith("module-info.class"):
                            jar.extract(entry, classes)

# 2. Sources that compile
excluded = set()
listing = os.path.join(base, "tools", "not-compiling-yet.txt")
if os.path.exists(listing):
    excluded = {l.strip() for l in read(listing).splitlines() if l.strip() and not l.startswith("#")}
app_src = os.path.join(target, "app-src")
shutil.rmtree(app_src, ignore_errors=True)
# The app's classes of an earlier build go too: Dagger generates no factory it finds on the classpath.
shutil.rmtree(os.path.join(target, "classes", "com", "dalretec"), ignore_errors=True)
src_root = os.path.join(base, "src", "main", "java")
for root, _, files in os.walk(src_root):
    for name in files:
        path = os.path.join(root, name)
        rel = os.path.relpath(path, base)
        if rel in excluded:
            continue
        dest = os.path.join(app_src, os.path.relpath(path, src_root))
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(path, dest)

# 3. Resources
res_dirs = []
packages = []


def fix_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        return re.sub(r'<attr[^>]*name="android:[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dest):
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(path)))
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            out = os.path.join(dest, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copy2(path, out)
                continue
            text = read(path)
            if os.path.basename(root).startswith("values"):
                text = fix_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            write(out, text)


app_res = os.path.join(work, "res", "app")
if os.path.isdir(os.path.join(base, "src", "main", "res")):
    copy_res(os.path.join(base, "src", "main", "res"), app_res)
os.makedirs(os.path.join(app_res, "values"), exist_ok=True)
res_dirs.append(app_res)
for aar in aars:
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "AndroidManifest.xml" in names and "R.txt" in names:
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest)
            if package and package.group(1) not in packages:
                packages.append(package.group(1))
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            raw = os.path.join(work, "raw", name)
            for n in names:
                if n.startswith("res/"):
                    z.extract(n, raw)
            copy_res(os.path.join(raw, "res"), os.path.join(work, "res", name))
            res_dirs.append(os.path.join(work, "res", name))

# Resources defined anywhere in the merge, by type, keyed as R names them.
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "bool": "bool", "integer": "integer", "array": "array", "string-array": "array",
              "integer-array": "array", "plurals": "plurals", "fraction": "fraction", "drawable": "drawable"}
defined = {}
for res in res_dirs:
    for path in glob.glob(os.path.join(res, "*", "*")):
        kind = os.path.basename(os.path.dirname(path)).split("-")[0]
        name = os.path.basename(path).split(".")[0]
        if kind != "values":
            defined.setdefault(kind, {})[name.replace(".", "_")] = name
            if path.endswith(".xml") and res == app_res:
                for i in re.findall(r'"@\+id/([\w.]+)"', read(path)):
                    defined.setdefault("id", {})[i] = i
            continue
        text = read(path)
        for tag, name in re.findall(r"<([\w-]+)\s[^>]*?\bname=\"([^\"]+)\"", text):
            if name.startswith("android:"):
                continue
            kind = VALUE_TAGS.get(tag)
            if tag == "item":
                item = re.search(r'<item[^>]*name="%s"[^>]*>' % re.escape(name), text)
                t = re.search(r'type="(\w+)"', item.group(0)) if item else None
                kind = t.group(1) if t else None
            if kind:
                defined.setdefault(kind, {})[name.replace(".", "_")] = name

# The committed R.java keeps its ids.
r_java = read(os.path.join(src_root, "com", "dalretec", "resine", "R.java"))
public, skipped = [], []
for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", r_java, re.S):
    if kind == "styleable":
        continue
    for field, value in re.findall(r"public static int (\w+) = (-?\d+);", body):
        name = defined.get(kind, {}).get(field)
        if name is None:
            skipped.append(f"{kind}/{field}")
            continue
        public.append(f'  <public type="{kind}" name="{name}" id="0x{int(value) & 0xffffffff:08x}"/>')
# aapt v1 wants no type before attr: the types R.java does not name get ids after the ones it does.
types = {kind: int(v) >> 16 & 0xff for kind, v in re.findall(r"class (\w+) \{\s*public static int \w+ = (\d+);", r_java)}
taken = {int(v) for v in re.findall(r"public static int \w+ = (\d+);", r_java)}
for kind, t in types.items():
    if kind in defined and not any(f'type="{kind}"' in l for l in public):
        index = next(i for i in range(0x10000) if (0x7f000000 | t << 16 | i) not in taken)
        public.append(f'  <public type="{kind}" name="{sorted(defined[kind].values())[0]}" id="0x7f{t:02x}{index:04x}"/>')
used = set(types.values())
free = (t for t in range(max(used) + 1, 0x100) if t not in used)
pinned = {l.split('type="')[1].split('"')[0] for l in public} | set(types)
for kind in sorted(set(defined) - pinned):
    name = sorted(defined[kind].values())[0]
    public.append(f'  <public type="{kind}" name="{name}" id="0x7f{next(free):02x}0000"/>')
write(os.path.join(app_res, "values", "public.xml"),
      "<resources>\n" + "\n".join(public) + "\n</resources>\n")
if skipped:
    print(f"R.java entries with no resource yet ({len(skipped)}), skipped: " + " ".join(skipped))

# Framework names newer than Debian's framework-res get their real ids from android-all.
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"android:(\w+/\w+):", dump))
wanted = set()
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
for res in res_dirs:
    for path in glob.glob(os.path.join(res, "*", "*.xml")) + [manifest]:
        text = read(path)
        wanted.update("attr/" + n for n in re.findall(r'(?:name="|\?|\s)android:(?:attr/)?(\w+)', text))
        wanted.update(re.findall(r"@android:(\w+/\w+)", text))
missing = sorted(w for w in wanted - known if w.split("/")[0] in ("attr", "color"))
extra_res = os.path.join(work, "framework-extra")
values, ids = [], []
for kind in ("attr", "color"):
    names = [m.split("/")[1] for m in missing if m.startswith(kind + "/")]
    if not names:
        continue
    javap = subprocess.run(["javap", "-constants", "-classpath", android_all, f"android.R${kind}"],
                           capture_output=True, text=True).stdout
    consts = dict(re.findall(r"public static final int (\w+) = (\d+);", javap))
    for n in names:
        if n in consts:
            values.append(f'  <attr name="{n}" format="float|reference"/>' if kind == "attr"
                          else f'  <color name="{n}">#ff000000</color>')
            ids.append(f'  <public type="{kind}" name="{n}" id="0x{int(consts[n]):08x}"/>')
includes = ["-I", framework]
if values:
    write(os.path.join(extra_res, "res", "values", "values.xml"), "<resources>\n" + "\n".join(values) + "\n</resources>\n")
    write(os.path.join(extra_res, "res", "values", "public.xml"), "<resources>\n" + "\n".join(ids) + "\n</resources>\n")
    write(os.path.join(extra_res, "AndroidManifest.xml"),
          '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    aapt(["aapt", "package", "-f", "-x", "-M", os.path.join(extra_res, "AndroidManifest.xml"),
                    "-S", os.path.join(extra_res, "res"), "-I", framework,
                    "-F", os.path.join(extra_res, "framework-extra.apk")])
    includes += ["-I", os.path.join(extra_res, "framework-extra.apk")]

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.apk")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "--no-version-vectors",
           "-M", manifest, *includes]
for res in res_dirs:
    command += ["-S", res]
command += ["--extra-packages", ":".join(packages), "-J", gen, "-F", apk]
aapt(command)
os.remove(os.path.join(gen, "com", "dalretec", "resine", "R.java"))

# 4. Robolectric's test config
write(os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties"),
      f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
      "android_custom_package=com.dalretec.resine\n")
