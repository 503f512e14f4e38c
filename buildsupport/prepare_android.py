#!/usr/bin/env python3
"""Android steps of the Maven build, run at generate-sources (see pom.xml).

1. Unpacks every AAR listed in target/aars.txt; their classes.jar and libs/*.jar go into
   target/classes, which is on the javac, kotlinc and surefire class paths.
2. Rewrites a copy of each AAR's res (built by aapt2) into a form Debian's aapt (v1) accepts.
3. Merges the app manifest with the libraries' permissions and application children.
4. Links all resources with aapt against framework-res.apk: R.java for the app and every
   library package, and target/resources.ap_ (with assets) for Robolectric.
5. Writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
Steps 1-4 are skipped when their inputs have not changed since the last run.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.join(BASE, 'target')
AAR_DIR = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
R_DIR = os.path.join(TARGET, 'generated-sources', 'r')
MERGED = os.path.join(TARGET, 'merged')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.quameza.sebaghor'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
ET.register_namespace('android', ANDROID_NS)
ET.register_namespace('tools', 'http://schemas.android.com/tools')


def aar_paths():
    with open(os.path.join(TARGET, 'aars.txt')) as f:
        return sorted(p for p in f.read().strip().split(os.pathsep) if p.endswith('.aar'))


def unpack(aars):
    stamp = os.path.join(AAR_DIR, 'list.txt')
    listing = '\n'.join(aars)
    if os.path.exists(stamp) and open(stamp).read() == listing:
        return
    shutil.rmtree(AAR_DIR, ignore_errors=True)
    shutil.rmtree(CLASSES, ignore_errors=True)
    os.makedirs(CLASSES)
    for aar in aars:
        dest = os.path.join(AAR_DIR, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')]
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if not name.startswith('META-INF/') or name.startswith('META-INF/services/'):
                            z.extract(name, CLASSES)
    with open(stamp, 'w') as f:
        f.write(listing)


def library_dirs():
    return sorted(os.path.join(AAR_DIR, d) for d in os.listdir(AAR_DIR)
                  if os.path.isdir(os.path.join(AAR_DIR, d)))


def manifest_package(lib):
    return ET.parse(os.path.join(lib, 'AndroidManifest.xml')).getroot().get('package')


NEWER = re.compile(r'-v(3\d|[4-9]\d)\b')
FORWARD_ID = re.compile(r'@id/')


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<item name="android:lStar"[^>]*>[^<]*</item>', '', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    return text


def copy_res(src, dest, macros):
    for root, dirs, files in os.walk(src):
        rel = os.path.relpath(root, src)
        top = rel.split(os.sep)[0]
        if NEWER.search(top):
            continue
        for name in files:
            path = os.path.join(root, name)
            out = os.path.join(dest, rel, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            if top.startswith('values'):
                text = fix_values(text)
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            else:
                text = FORWARD_ID.sub('@+id/', text)
                text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
            for name_, value in macros.items():
                text = text.replace('@macro/' + name_, value)
            with open(out, 'w', encoding='utf-8') as f:
                f.write(text)


def collect_macros(res):
    macros = {}
    for root, _, files in os.walk(res):
        for name in files:
            if name.endswith('.xml') and os.path.basename(root).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>',
                                     open(os.path.join(root, name), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2)
    return macros


def merge_manifest(libs):
    tree = ET.parse(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
    root = tree.getroot()
    app = root.find('application')
    have = {(e.tag, e.get('{%s}name' % ANDROID_NS)) for e in list(root) + list(app)}
    for lib in libs:
        lib_root = ET.parse(os.path.join(lib, 'AndroidManifest.xml')).getroot()
        for e in lib_root.findall('uses-permission'):
            key = (e.tag, e.get('{%s}name' % ANDROID_NS))
            if key not in have:
                have.add(key)
                root.insert(0, e)
        lib_app = lib_root.find('application')
        if lib_app is None:
            continue
        for e in lib_app:
            key = (e.tag, e.get('{%s}name' % ANDROID_NS))
            if e.tag in ('provider', 'service', 'receiver', 'activity', 'meta-data') and key not in have:
                have.add(key)
                app.append(e)
    os.makedirs(MERGED, exist_ok=True)
    text = ET.tostring(root, encoding='unicode').replace('${applicationId}', APP_PACKAGE)
    # aapt v1 knows no attributes of the tools namespace and none newer than API 29.
    text = re.sub(r'\s+tools:[A-Za-z]+="[^"]*"', '', text)
    path = os.path.join(MERGED, 'AndroidManifest.xml')
    with open(path, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n' + text)
    return path


def inputs_digest(aars):
    h = hashlib.sha256('\n'.join(aars).encode())
    for sub in ('src/main/res', 'src/main/assets', 'src/main/AndroidManifest.xml', 'buildsupport'):
        top = os.path.join(BASE, sub)
        paths = [top] if os.path.isfile(top) else sorted(
            os.path.join(r, n) for r, _, fs in os.walk(top) for n in fs)
        for p in paths:
            h.update(p.encode())
            h.update(open(p, 'rb').read())
    return h.hexdigest()


def link(aars):
    libs = library_dirs()
    res_root = os.path.join(TARGET, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    app_res = os.path.join(res_root, '_app')
    copy_res(os.path.join(BASE, 'src', 'main', 'res'), app_res, {})
    res_dirs, packages = [app_res], []
    for lib in libs:
        res = os.path.join(lib, 'res')
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(res_root, os.path.basename(lib))
            copy_res(res, dest, collect_macros(res))
            res_dirs.append(dest)
        rtxt = os.path.join(lib, 'R.txt')
        pkg = manifest_package(lib)
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg and pkg != APP_PACKAGE:
            packages.append(pkg)
    manifest = merge_manifest(libs)
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK]
    for d in res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--custom-package', APP_PACKAGE, '--extra-packages', ':'.join(sorted(set(packages))),
            '-J', R_DIR, '--output-text-symbols', TARGET, '-F', os.path.join(TARGET, 'resources.ap_')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    # androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar, an attribute newer
    # than the framework-res aapt links against: give it the index of the library's own lStar.
    for root, _, files in os.walk(R_DIR):
        for name in files:
            path = os.path.join(root, name)
            text = open(path, encoding='utf-8').read()
            m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\d+);', text)
            if m and 'ColorStateListItem_android_lStar' not in text:
                text = text.replace(m.group(0), m.group(0) +
                                    '\n        public static final int ColorStateListItem_android_lStar = %s;' % m.group(1))
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text)


def test_config():
    out = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(MERGED, 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    aars = aar_paths()
    unpack(aars)
    digest = inputs_digest(aars)
    stamp = os.path.join(TARGET, 'link.stamp')
    if not (os.path.exists(stamp) and open(stamp).read() == digest and os.path.isdir(R_DIR)):
        link(aars)
        with open(stamp, 'w') as f:
            f.write(digest)
    test_config()


if __name__ == '__main__':
    main()
