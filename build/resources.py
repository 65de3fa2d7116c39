#!/usr/bin/env python3
"""Build step run by exec-maven-plugin (generate-sources).

1. Unpacks each AAR that Maven resolved (target/aars-main.txt, target/aars-test.txt, written by
   dependency:build-classpath): its classes.jar and libs/*.jar into target/classes (test-only AARs
   into target/test-classes), its res/ kept for aapt.
2. Merges the AARs' manifest entries into the app's manifest as Android's manifest merge does
   (target/merged/AndroidManifest.xml), then runs Debian's aapt once over it, src/main/res and the
   AARs' res: R.java for the app package and the resource apk for Robolectric
   (target/res/resources.ap_), whose manifest gives Robolectric's package manager its components.
3. Gives every package named in build/r-packages.txt and build/r-replaced-packages.txt an R, and
   those in build/r2-packages.txt ButterKnife's R2, that extend the app's R (the same ids); writes each AAR's own R class from
   its R.txt names with the app's ids, and Robolectric's com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
gen = os.path.join(target, 'generated-sources', 'r')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')
aar_dir = os.path.join(target, 'aar')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
assets = os.path.join(base, 'src', 'main', 'assets')
framework = '/usr/share/android-framework-res/framework-res.apk'
merged_manifest = os.path.join(target, 'merged', 'AndroidManifest.xml')
APP_PACKAGE = 'com.jm.android.selrelor'
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def names(name):
    path = os.path.join(base, 'build', name)
    return [l.strip() for l in open(path) if l.strip() and not l.startswith('#')] if os.path.exists(path) else []


def unpack(aar, into):
    """Unpacks classes.jar and libs/*.jar of one AAR into a class directory; returns its folder."""
    # the group's last name joins the file name: android.arch.core and .lifecycle both ship runtime-1.1.1
    key = os.path.basename(os.path.dirname(os.path.dirname(os.path.dirname(aar)))) + '-' + os.path.basename(aar)[:-4]
    folder = os.path.join(aar_dir, key)
    stamp = os.path.join(folder, '.done-' + os.path.basename(into))
    if os.path.exists(stamp):
        return folder
    os.makedirs(folder, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                z.extract(entry, folder)
            elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                jar = os.path.join(folder, entry.replace('/', '_'))
                with open(jar, 'wb') as out:
                    out.write(z.read(entry))
                with zipfile.ZipFile(jar) as j:
                    for member in j.namelist():
                        if member.endswith('.class') or not (member.endswith('/') or member.startswith('META-INF/')):
                            j.extract(member, into)
    open(stamp, 'w').close()
    return folder


def package_of(folder):
    path = os.path.join(folder, 'AndroidManifest.xml')
    if not os.path.exists(path):
        return None
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8', errors='replace').read())
    return m.group(1) if m else None


def merge_manifest(folders):
    """The app's manifest with each AAR's permissions and application components that the app does
    not declare itself, in Maven's order, as Android's manifest merge adds them: ${applicationId}
    filled in, relative class names made full, tools: attributes dropped."""
    ET.register_namespace('android', ANDROID)
    name_key = '{%s}name' % ANDROID
    def full(name, package):
        return package + name if name and name.startswith('.') else name
    tree = ET.parse(manifest)
    root, app = tree.getroot(), tree.getroot().find('application')
    have = {(e.tag, full(e.get(name_key), APP_PACKAGE)) for e in list(root) + list(app)}
    for folder in folders:
        path = os.path.join(folder, 'AndroidManifest.xml')
        if not os.path.exists(path):
            continue
        lib = ET.fromstring(open(path, 'rb').read().replace(b'${applicationId}', APP_PACKAGE.encode()))
        package = lib.get('package')
        for source, into, tags in ((lib, root, ('permission', 'uses-permission')),
                                   (lib.find('application'), app, ('activity', 'activity-alias', 'service', 'receiver', 'provider'))):
            for e in (source if source is not None else []):
                key = (e.tag, full(e.get(name_key), package))
                if e.tag not in tags or key in have:
                    continue
                have.add(key)
                for node in e.iter():
                    for attr in [a for a in node.attrib if a.startswith('{%s}' % TOOLS)]:
                        del node.attrib[attr]
                e.set(name_key, key[1])
                into.append(e)
    ET.indent(tree, '    ')
    os.makedirs(os.path.dirname(merged_manifest), exist_ok=True)
    tree.write(merged_manifest, encoding='utf-8', xml_declaration=True)


def read_symbols(path):
    """R.txt lines: 'int type name value' / 'int[] styleable name { ... }'."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, symbols, wanted, path):
    by_type = {}
    for (rtype, name) in sorted(wanted):
        if (rtype, name) in symbols:
            by_type.setdefault(rtype, []).append((name,) + symbols[(rtype, name)])
    lines = ['/* Generated by build/resources.py from aapt\'s symbols. */', f'package {package};', '',
             'public final class R {']
    for rtype in sorted(by_type):
        lines.append(f'    public static final class {rtype} {{')
        for name, jtype, value in by_type[rtype]:
            lines.append(f'        public static final {jtype} {name} = {value};')
        lines.append('    }')
    lines.append('}')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    main_aars = read_list('aars-main.txt')
    test_aars = [a for a in read_list('aars-test.txt') if a not in main_aars]
    folders = [unpack(a, classes) for a in main_aars]
    for a in test_aars:
        unpack(a, test_classes)

    # aapt: the app's res first (the first -S wins), then each AAR's res in Maven's order
    if os.path.exists(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    symbols_dir = os.path.join(target, 'r')
    os.makedirs(symbols_dir, exist_ok=True)
    os.makedirs(os.path.join(target, 'res'), exist_ok=True)
    apk = os.path.join(target, 'res', 'resources.ap_')
    merge_manifest(folders)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', merged_manifest, '-S', app_res]
    for folder in folders:
        # androidx core (for flexbox's calls) repeats support-compat's resources, some in other formats
        if os.path.basename(folder).startswith('core-core-'):
            continue
        if os.path.isdir(os.path.join(folder, 'res')):
            cmd += ['-S', os.path.join(folder, 'res')]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    extra = [p for p in names('r-packages.txt') if p != APP_PACKAGE]
    cmd += ['-I', framework, '-J', gen, '--output-text-symbols', symbols_dir, '-F', apk]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit('aapt failed')
    symbols = read_symbols(os.path.join(symbols_dir, 'R.txt'))

    # the app's R, open to subclassing: every other package whose R the code names (and ButterKnife's
    # R2 copies) extends it, and each of their nested classes extends the app's (Kotlin reaches a
    # Java static only through the class that holds it or a subclass), with the same constant ids
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    text = open(app_r).read().replace('public final class R {', 'public class R {', 1)
    text = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', text)
    with open(app_r, 'w') as f:
        f.write(text)
    types = re.findall(r'public static class (\w+) \{', text)
    replaced = [(p, 'R', os.path.join(gen, 'replaced', p.replace('.', '_'), 'R.java')) for p in names('r-replaced-packages.txt')]
    nested = ''.join(f'    public static final class {t} extends {APP_PACKAGE}.R.{t} {{\n    }}\n' for t in types)
    for package, cls, path in [(p, 'R', None) for p in extra] + [(p, 'R2', None) for p in names('r2-packages.txt')] + replaced:
        path = path or os.path.join(gen, *package.split('.'), cls + '.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write(f'/* Generated by build/resources.py: the app\'s resource table. */\npackage {package};\n\n'
                    f'public final class {cls} extends {APP_PACKAGE}.R {{\n{nested}}}\n')

    # each AAR's own R: its names, the app's ids (packages shared by two AARs are joined)
    wanted = {}
    for folder in folders:
        package, rtxt = package_of(folder), os.path.join(folder, 'R.txt')
        if package and os.path.exists(rtxt) and package != APP_PACKAGE and package not in extra:
            wanted.setdefault(package, set()).update(read_symbols(rtxt).keys())
    for package, keys in wanted.items():
        write_r(package, symbols, keys, os.path.join(gen, *package.split('.'), 'R.java'))

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={merged_manifest}\n')
        f.write(f'android_resource_apk={apk}\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
