#!/usr/bin/env python3
"""Build step of the app module (run by Maven in generate-sources; cwd = the app module).

1. Copies src/main/java and the Android stand-ins of stubs/android, less the files listed in
   build/excluded-sources.txt (one path a line, then '#' and the reason), to target/src.
2. Makes the served libraries' res/ readable by Debian's aapt v1 (target/libres).
3. Runs aapt: one set of ids, R.java in the app's package, in every library package and in every
   package whose code names an R; the resource apk with the assets for Robolectric.
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
TARGET = os.path.abspath('target')
AARS = os.path.join(ROOT, 'libs', 'target', 'aar')
MAIN = os.path.join(ROOT, 'src', 'main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.bridaren.mymobility'


def excluded():
    out = set()
    with open(os.path.join(ROOT, 'build', 'excluded-sources.txt')) as f:
        for line in f:
            path = line.split('#', 1)[0].strip()
            if path:
                out.add(path)
    return out


def copy_sources():
    dest = os.path.join(TARGET, 'src')
    shutil.rmtree(dest, ignore_errors=True)
    shutil.rmtree(os.path.join(TARGET, 'classes'), ignore_errors=True)  # no stale classes of excluded files
    skip = excluded()
    r_packages = set()
    for base in ('src/main/java', 'stubs/android'):
        top = os.path.join(ROOT, base)
        for dirpath, _, names in os.walk(top):
            for name in names:
                src = os.path.join(dirpath, name)
                rel = os.path.relpath(src, ROOT)
                if rel in skip or not name.endswith(('.java', '.kt')):
                    continue
                out = os.path.join(dest, os.path.relpath(src, top))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copyfile(src, out)
                text = open(src, encoding='utf-8', errors='replace').read()
                r_packages.update(re.findall(r'^import\s+([\w.]+)\.R\b', text, re.M))
                pkg = re.search(r'^package\s+([\w.]+)', text, re.M)
                if pkg and re.search(r'(?<![\w.])R\.\w+\.\w', text):
                    r_packages.add(pkg.group(1))
    return r_packages


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    def styleable(m):
        return re.sub(r'<attr [^>]*name="android:[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    return text


def fix_library_res():
    out = os.path.join(TARGET, 'libres')
    macros = {}
    dirs = []
    for lib in sorted(os.listdir(AARS)):
        res = os.path.join(AARS, lib, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        for dirpath, _, names in os.walk(res):
            for name in names:
                if name.endswith('.xml') and '/values' in dirpath:
                    t = open(os.path.join(dirpath, name), encoding='utf-8').read()
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
        dirs.append((lib, res))
    result = []
    for lib, res in dirs:
        dest = os.path.join(out, lib)
        result.append(dest)
        if os.path.isdir(dest):
            continue
        for dirpath, _, names in os.walk(res):
            folder = os.path.basename(dirpath)
            if re.search(r'-v3[1-5]\b', folder):
                continue
            for name in names:
                src = os.path.join(dirpath, name)
                dst = os.path.join(dest, os.path.relpath(src, res))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if not name.endswith('.xml'):
                    shutil.copyfile(src, dst)
                    continue
                t = open(src, encoding='utf-8').read()
                for _ in range(3):
                    t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
                if folder.startswith('values'):
                    t = fix_values(t, macros)
                else:
                    t = t.replace('"@id/', '"@+id/')
                open(dst, 'w', encoding='utf-8').write(t)
    return result


def lstar_framework():
    """A second framework package that declares android:lStar (API 31), which androidx.core names."""
    d = os.path.join(TARGET, 'ext')
    apk = os.path.join(d, 'ext.apk')
    if os.path.exists(apk):
        return apk
    os.makedirs(os.path.join(d, 'res', 'values'), exist_ok=True)
    open(os.path.join(d, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(d, 'res', 'values', 'attrs.xml'), 'w').write(
        '<resources><attr name="lStar" format="float"/>'
        '<public type="attr" name="lStar" id="0x01010647"/></resources>\n')
    subprocess.check_call(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'),
                           '-S', os.path.join(d, 'res'), '-I', FRAMEWORK, '-F', apk])
    return apk


def library_packages():
    pkgs = []
    for lib in sorted(os.listdir(AARS)):
        rtxt = os.path.join(AARS, lib, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(AARS, lib, 'AndroidManifest.xml')).read())
            pkgs.append(m.group(1))
    return pkgs


def run_aapt(r_packages):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    ext = lstar_framework()
    libres = fix_library_res()
    extra = sorted((set(library_packages()) | r_packages) - {APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(MAIN, 'AndroidManifest.xml'), '-I', FRAMEWORK, '-I', ext,
           '-S', os.path.join(MAIN, 'res')]
    for d in libres:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        cmd += ['-A', os.path.join(MAIN, 'assets')]
    cmd += ['--extra-packages', ':'.join(extra), '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_')]
    run = subprocess.run(cmd, capture_output=True, text=True)
    sys.stderr.write(''.join(l for l in run.stderr.splitlines(True) if not l.startswith('ResourceType W')))
    if run.returncode:
        sys.exit('aapt failed')


if __name__ == '__main__':
    run_aapt(copy_sources())
