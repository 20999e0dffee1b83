#!/usr/bin/env python3
"""Links the app's resources with Debian's aapt (run by Maven in generate-sources).

1. Each AAR that Maven copied to target/aar-files is unpacked into target/aar/<artifact> and gives its classes (classes.jar and
   libs/*.jar, unzipped into target/classes) and its res/ folder (copied, with the short
   `<id name="x"/>` tag that aapt1 does not know rewritten to `<item type="id" .../>`).
2. The committed src/main/java/com/bravalio/fwtj/android/R.java keeps every id: a first aapt run
   lists the resources that exist, and res/values/public.xml is written from R.java for those,
   so the second run assigns the same ids.
3. The second run writes target/app-resources.ap_ and the R classes of the libraries and of the
   SDK packages (the app's own generated R is dropped: the committed one is compiled), and
   Robolectric's test_config.properties points at the apk, manifest and assets.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AAR = os.path.join(TARGET, 'aar')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
RES = os.path.join(ROOT, 'src/main/res')
ASSETS = os.path.join(ROOT, 'src/main/assets')
APP_R = os.path.join(ROOT, 'src/main/java/com/bravalio/fwtj/android/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.bravalio.fwtj.android'
SDK_PACKAGES = ['com.elrino.sdk', 'xyz.calretra.amps.debuggertool']
GEN = os.path.join(TARGET, 'generated-sources/aapt')
APK = os.path.join(TARGET, 'app-resources.ap_')
SHORT_ID = re.compile(r'<id\s+name=("[^"]*")\s*/>')
# constraintlayout 2.0.4 redeclares framework attributes (android:alpha ...) in its values.xml
FRAMEWORK_ATTR = re.compile(r'<attr format="[^"]*" name="(android:[A-Za-z]+)"\s*/>')


def aars():
    files = os.path.join(TARGET, 'aar-files')
    dirs = []
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        aar_file, aar_dir = os.path.join(files, name), os.path.join(AAR, name[:-len('.aar')])
        stamp = os.path.join(aar_dir, 'AndroidManifest.xml')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar_file):
            shutil.rmtree(aar_dir, ignore_errors=True)
            with zipfile.ZipFile(aar_file) as z:
                z.extractall(aar_dir)
        dirs.append(aar_dir)
    return dirs


def unpack_classes(aar_dir):
    jars = [os.path.join(aar_dir, 'classes.jar')]
    libs = os.path.join(aar_dir, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    classes = os.path.join(TARGET, 'classes')
    for jar in jars:
        if not os.path.isfile(jar):
            continue
        stamp = os.path.join(TARGET, 'aar-stamps', os.path.relpath(jar, AAR).replace(os.sep, '_'))
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith('.class') and not name.startswith('META-INF/'):
                    z.extract(name, classes)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()


def copy_res(aar_dir):
    src = os.path.join(aar_dir, 'res')
    if not os.path.isdir(src):
        return None
    dst = os.path.join(TARGET, 'aar-res', os.path.basename(aar_dir))
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    for folder, _, files in os.walk(dst):
        if not os.path.basename(folder).startswith('values'):
            continue
        for f in files:
            path = os.path.join(folder, f)
            with open(path, encoding='utf-8') as fh:
                text = fh.read()
            fixed = SHORT_ID.sub(r'<item type="id" name=\1/>', text)
            if 'constraintlayout' in aar_dir:
                fixed = FRAMEWORK_ATTR.sub(r'<attr name="\1"/>', fixed)
            if fixed != text:
                with open(path, 'w', encoding='utf-8') as fh:
                    fh.write(fixed)
    return dst


def aar_package(aar_dir):
    with open(os.path.join(aar_dir, 'AndroidManifest.xml'), encoding='utf-8') as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def aapt(res_dirs, extra, out_apk, gen_dir=None):
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK, '-F', out_apk]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    if gen_dir:
        cmd += ['-m', '-J', gen_dir, '--extra-packages', ':'.join(extra)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')


def existing_resources(apk):
    dump = subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout
    names = {}
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ [^:]+:(\w+)/(\S+?):', dump):
        names[(m.group(1), m.group(2).replace('.', '_'))] = m.group(2)
    return names


def public_xml(names):
    with open(APP_R, encoding='utf-8') as fh:
        text = fh.read()
    lines, kind = [], None
    for line in text.splitlines():
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'int (\w+) = (0x[0-9a-fA-F]+);', line)
        if m and (kind, m.group(1)) in names:
            lines.append('  <public type="%s" name="%s" id="%s"/>' % (kind, names[(kind, m.group(1))], m.group(2)))
            if kind == 'id':  # aapt1 wants a public id defined in values, not only by a layout's @+id
                lines.append('  <item type="id" name="%s"/>' % m.group(1))
    return '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines)


def main():
    libs = []
    packages = list(SDK_PACKAGES)
    for d in aars():
        unpack_classes(d)
        res = copy_res(d)
        if res:
            libs.append(res)
            packages.append(aar_package(d))
    app_res = os.path.join(TARGET, 'app-res')
    shutil.rmtree(app_res, ignore_errors=True)
    if os.path.isdir(RES):
        shutil.copytree(RES, app_res)
    os.makedirs(os.path.join(app_res, 'values'), exist_ok=True)
    first = os.path.join(TARGET, 'resources-unnumbered.ap_')
    aapt([app_res] + libs, packages, first)
    with open(os.path.join(app_res, 'values', 'public.xml'), 'w', encoding='utf-8') as fh:
        fh.write(public_xml(existing_resources(first)))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    aapt([app_res] + libs, sorted(set(packages)), APK, GEN)
    os.remove(os.path.join(GEN, *APP_PACKAGE.split('.'), 'R.java'))
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as fh:
        fh.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
                 'android_custom_package=%s\n' % (MANIFEST, APK, ASSETS, APP_PACKAGE))


if __name__ == '__main__':
    main()
