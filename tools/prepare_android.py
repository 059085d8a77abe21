#!/usr/bin/env python3
"""Stands in for the Android Gradle plugin in the Maven build (run in generate-sources).

Unpacks the AARs that maven-dependency-plugin listed, puts their classes on the class path
(target/classes, or target/test-classes for test-only AARs), rewrites the few library resources
that Debian's aapt v1 rejects, runs aapt to make R and the binary resources (.ap_), and writes the
test_config.properties through which Robolectric finds the manifest and the resources.
Usage: prepare_android.py PROJECT_DIR TARGET_DIR
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.dream.iptv.livefootballtv'


def aar_list(target, name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith('.aar')]


def unpack(aar, aars_dir):
    out = os.path.join(aars_dir, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out + '.tmp')
        os.rename(out + '.tmp', out)
    return out


def copy_classes(unpacked, dest):
    jars = [os.path.join(unpacked, 'classes.jar')]
    libs = os.path.join(unpacked, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                # META-INF keeps services and the Kotlin module files (top-level functions resolve through them)
                meta_kept = entry.startswith('META-INF/services/') or entry.endswith('.kotlin_module')
                if entry.endswith('/') or entry.startswith('META-INF/') and not meta_kept:
                    continue
                if entry.endswith('module-info.class'):
                    continue
                path = os.path.join(dest, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with z.open(entry) as src, open(path, 'wb') as dst:
                    shutil.copyfileobj(src, dst)


def reads_own_r(unpacked, package):
    """True when the library's classes refer to its own R class."""
    jar = os.path.join(unpacked, 'classes.jar')
    if not os.path.exists(jar):
        return False
    needle = (package.replace('.', '/') + '/R$').encode()
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith('.class') and needle in z.read(entry):
                return True
    return False


def fix_resources(res):
    """Rewrites in place what aapt v1 rejects; drops resource folders for API 30 and above."""
    for folder in os.listdir(res):
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            new = text
            if folder.startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
                new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                             r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            elif folder.startswith('layout'):
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def main():
    project, target = sys.argv[1], sys.argv[2]
    aars_dir = os.path.join(target, 'aars')
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    os.makedirs(aars_dir, exist_ok=True)
    os.makedirs(os.path.join(target, 'tmp'), exist_ok=True)
    compile_aars = aar_list(target, 'aar-compile.txt')
    test_only = [a for a in aar_list(target, 'aar-test.txt') if a not in compile_aars]

    stamp = os.path.join(classes, '.aar-classes')
    res_dirs, extra = [], []
    for aar in compile_aars:
        unpacked = unpack(aar, aars_dir)
        if not os.path.exists(stamp):
            copy_classes(unpacked, classes)
        res = os.path.join(unpacked, 'res')
        manifest = os.path.join(unpacked, 'AndroidManifest.xml')
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if os.path.isdir(res) and os.listdir(res):
            if not os.path.exists(os.path.join(unpacked, '.fixed')):
                fix_resources(res)
                open(os.path.join(unpacked, '.fixed'), 'w').close()
            res_dirs.append(res)
        if reads_own_r(unpacked, package):
            extra.append(package)
    open(stamp, 'w').close()
    test_stamp = os.path.join(test_classes, '.aar-classes')
    if not os.path.exists(test_stamp):
        for aar in test_only:
            copy_classes(unpack(aar, aars_dir), test_classes)
        os.makedirs(test_classes, exist_ok=True)
        open(test_stamp, 'w').close()

    main_dir = os.path.join(project, 'src', 'main')
    manifest = os.path.join(main_dir, 'AndroidManifest.xml')
    r_dir = os.path.join(target, 'generated-sources', 'r')
    ap = os.path.join(target, 'resources.ap_')
    os.makedirs(r_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest]
    app_res = os.path.join(main_dir, 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(main_dir, 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK_RES, '-J', r_dir, '-F', ap]
    if extra:
        cmd += ['--extra-packages', ':'.join(sorted(set(extra)))]
    subprocess.run(cmd, check=True)

    config_dir = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % ap)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    main()
