#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources) before compiling.

Maven resolves the Android libraries (AARs) but never puts them on a class path. This script:
1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes);
2. copies each AAR's res/ and rewrites the few aapt2-only forms that Debian's aapt (v1) rejects;
3. runs aapt once for the app's res and every library's res, which writes R.java for the app and
   each library package into target/generated-sources/r and the resource file Robolectric reads;
4. writes com/android/tools/test_config.properties so Robolectric finds the manifest and resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
APP_PACKAGE = 'com.evlario.android.dommuss'


def unzip_classes(aar, out_dir):
    """Copies the AAR's classes (classes.jar and libs/*.jar) into out_dir."""
    with zipfile.ZipFile(aar) as outer:
        for name in outer.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                tmp = os.path.join(TARGET, 'android', 'tmp.jar')
                with open(tmp, 'wb') as f:
                    f.write(outer.read(name))
                with zipfile.ZipFile(tmp) as inner:
                    for entry in inner.namelist():
                        if entry.endswith('/') or entry.startswith('META-INF/'):
                            continue
                        dest = os.path.join(out_dir, entry)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, 'wb') as f:
                            f.write(inner.read(entry))
                os.remove(tmp)


def extract_res(aar, out_dir):
    """Unzips res/ of the AAR into out_dir and returns the library's package, or None."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if not any(n.startswith('res/') and not n.endswith('/') for n in names):
            return None
        manifest = z.read('AndroidManifest.xml').decode('utf-8')
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        for n in names:
            if n.startswith('res/') and not n.endswith('/'):
                folder = n.split('/')[1]
                # aapt v1 knows no qualifiers above the framework's API level
                m = re.search(r'-v(\d+)$', folder)
                if m and int(m.group(1)) >= 30:
                    continue
                dest = os.path.join(out_dir, n[len('res/'):])
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, 'wb') as f:
                    f.write(z.read(n))
    return package


def rewrite_res(res_dir):
    """Rewrites aapt2-only syntax into forms that aapt v1 accepts."""
    fractions = set()
    xml_files = glob.glob(os.path.join(res_dir, '*', '*.xml'))
    for path in xml_files:
        with open(path, encoding='utf-8') as f:
            text = f.read()
        for name in re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text):
            fractions.add(name)
    declared_ids = set()
    for path in xml_files:
        with open(path, encoding='utf-8') as f:
            text = f.read()
        original = text
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)
        for name in fractions:
            text = text.replace('@dimen/' + name + '"', '@fraction/' + name + '"')
            text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
        # a re-declared android: attribute in a styleable carries no format
        text = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
        text = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', text)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            declared_ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', text))
            declared_ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', text))
        if text != original:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    if declared_ids:
        # aapt v1 rejects forward @id/ references: declare every id up front
        values = os.path.join(res_dir, 'values')
        os.makedirs(values, exist_ok=True)
        with open(os.path.join(values, 'zz_ids.xml'), 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for name in sorted(declared_ids):
                f.write('    <item type="id" name="%s"/>\n' % name)
            f.write('</resources>\n')


def prepare(aar_dir, classes_dir, res_root, packages, res_dirs):
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        unzip_classes(aar, classes_dir)
        if res_root is None:
            continue
        out = os.path.join(res_root, os.path.basename(aar)[:-4])
        package = extract_res(aar, out)
        if package:
            rewrite_res(out)
            res_dirs.append(out)
            if package not in packages and package != APP_PACKAGE:
                packages.append(package)


def main():
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    android = os.path.join(TARGET, 'android')
    res_root = os.path.join(android, 'aar-res')
    generated = os.path.join(TARGET, 'generated-sources', 'r')
    for d in (res_root, generated):
        shutil.rmtree(d, ignore_errors=True)
    for d in (classes, test_classes, android, res_root, generated):
        os.makedirs(d, exist_ok=True)

    packages, res_dirs = [], []
    prepare(os.path.join(TARGET, 'aars'), classes, res_root, packages, res_dirs)
    prepare(os.path.join(TARGET, 'test-aars'), test_classes, None, packages, res_dirs)

    apk = os.path.join(android, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-S', APP_RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['--extra-packages', ':'.join(packages), '-J', generated, '-F', apk]
    result = subprocess.run(cmd)
    if result.returncode != 0:
        sys.exit('aapt failed')

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
