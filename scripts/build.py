"""Shared pieces of the bring-in and try scripts: the class path, aapt's R classes, kotlinc and javac.

They compile the same way as the Maven build (app/pom.xml) does, without Maven, so that many rounds are quick.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
STUBS = os.path.join(ROOT, 'stubs')
RES = os.path.join(ROOT, 'src/main/res')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
LEFT_OUT = os.path.join(ROOT, 'left-out.txt')
TARGET = os.path.join(ROOT, 'app/target')
M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '1.7.22'
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'


def sh(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def m2(group, artifact, version):
    return os.path.join(M2, group.replace('.', '/'), artifact, version, '%s-%s.jar' % (artifact, version))


def classpath():
    """Compile class path of the app module (android-all, android-libs, served libraries), cached."""
    out = os.path.join(TARGET, 'compile-classpath.txt')
    if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(os.path.join(ROOT, 'app/pom.xml')):
        r = sh(['mvn', '-B', '-q', 'install', '-DskipTests', '-Dmaven.main.skip', '-pl', 'android-libs'], cwd=ROOT)
        r = sh(['mvn', '-B', '-q', 'dependency:build-classpath', '-pl', 'app', '-DincludeScope=compile',
                '-Dmdep.outputFile=' + out], cwd=ROOT)
        if r.returncode:
            sys.exit('class path: ' + r.stdout + r.stderr)
    return ':'.join(j for j in open(out).read().strip().split(':') if j.endswith('.jar'))


def aar_dirs():
    d = os.path.join(TARGET, 'aar/main')
    if not os.path.isdir(d):
        r = sh(['mvn', '-B', '-q', 'generate-sources', '-pl', 'app'], cwd=ROOT)
        if r.returncode:
            sys.exit('mvn generate-sources: ' + r.stdout + r.stderr)
    return sorted(os.path.join(d, x) for x in os.listdir(d))


def r_classes(r_dir, root=ROOT):
    """R.java for the app, its extra packages and the AARs' packages, made by aapt as the Maven build does."""
    libs = aar_dirs()
    pkgs = [re.search(r'<r.extra.packages>([^<]+)<', open(os.path.join(ROOT, 'app/pom.xml')).read()).group(1)]
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
            '-S', os.path.join(root, 'src/main/res')]
    for d in libs:
        if os.path.isdir(os.path.join(d, 'res')):
            args += ['-S', os.path.join(d, 'res')]
        m = re.search(r'\bpackage\s*=\s*"([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
        pkgs.append(m.group(1))
    os.makedirs(r_dir, exist_ok=True)
    args += ['-I', FRAMEWORK_RES, '-J', r_dir, '--extra-packages', ':'.join(pkgs)]
    r = sh(args)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stderr)
    return r_dir


def files_under(d, exts=('.java', '.kt')):
    out = []
    for base, _, names in os.walk(d):
        out += [os.path.join(base, n) for n in names if n.endswith(exts)]
    return sorted(out)


def kotlin_cmd():
    jars = [m2('org.jetbrains.kotlin', 'kotlin-compiler-embeddable', KOTLIN), m2('org.jetbrains.kotlin', 'kotlin-daemon-embeddable', KOTLIN), m2('org.jetbrains.kotlin', 'kotlin-stdlib', KOTLIN),
            m2('org.jetbrains.kotlin', 'kotlin-script-runtime', KOTLIN), m2('org.jetbrains.kotlin', 'kotlin-reflect', KOTLIN),
            m2('org.jetbrains.intellij.deps', 'trove4j', '1.0.20200330'), m2('org.jetbrains', 'annotations', '13.0'),
            m2('org.jetbrains.kotlin', 'kotlin-android-extensions', KOTLIN)]
    return ['java', '-Xmx6g', '-Xss8m', '-cp', ':'.join(jars), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler']


KT_ERR = re.compile(r'^(?:e: )?(?:file://)?([^: ]+\.(?:kt|java)):(\d+):(\d+):? (error: )?(.*)$')
JAVA_ERR = re.compile(r'^([^: ]+\.java):(\d+): error: (.*)$')


def kotlinc(sources, out, cp, root=ROOT):
    """Compiles the .kt files of sources (reading the .java ones); returns {file: [error lines]}."""
    if not any(s.endswith('.kt') for s in sources):
        return {}
    os.makedirs(out, exist_ok=True)
    with tempfile.NamedTemporaryFile('w', suffix='.args', delete=False) as f:
        args = ['-d', out, '-cp', cp, '-jvm-target', '1.8', '-no-stdlib', '-no-reflect', '-nowarn',
                '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:ignore',
                '-Xplugin=' + m2('org.jetbrains.kotlin', 'kotlin-android-extensions', KOTLIN),
                '-P', 'plugin:org.jetbrains.kotlin.android:package=com.app.zsha',
                '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + os.path.join(root, 'src/main/res')] + sources
        f.write('\n'.join('"%s"' % a.replace('\\', '\\\\').replace('"', '\\"') for a in args))
    r = sh(kotlin_cmd() + ['@' + f.name], cwd=root)
    os.unlink(f.name)
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = KT_ERR.match(line)
        if m and (line.startswith('e: ') or m.group(4)):
            f = os.path.abspath(os.path.join(root, m.group(1)))
            errs.setdefault(f, []).append('%s:%s: %s' % (m.group(2), m.group(3), m.group(5)))
    if r.returncode and not errs:
        errs['<kotlinc>'] = (r.stdout + r.stderr).splitlines()
    return errs


def javac(sources, out, cp, root=ROOT):
    java = [s for s in sources if s.endswith('.java')]
    if not java:
        return {}
    os.makedirs(out, exist_ok=True)
    with tempfile.NamedTemporaryFile('w', suffix='.args', delete=False) as f:
        f.write('\n'.join('"%s"' % s for s in java))
    # should-stop.ifError=FLOW: one round reports the flow errors of every file too, not only the first phase's
    r = sh(['javac', '-J-Xmx4g', '--release', '8', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000',
            '-XDshould-stop.ifError=FLOW',
            '-proc:none', '-d', out, '-cp', cp, '@' + f.name], cwd=root)
    os.unlink(f.name)
    errs = {}
    last = None
    for line in (r.stdout + r.stderr).splitlines():
        m = JAVA_ERR.match(line)
        if m:
            f = os.path.abspath(os.path.join(root, m.group(1)))
            last = errs.setdefault(f, [])
            last.append('%s: %s' % (m.group(2), m.group(3)))
        elif last and line.strip().startswith('symbol:'):
            last[-1] += ' ' + ' '.join(line.split()[1:])
    if r.returncode and not errs:
        errs['<javac>'] = (r.stdout + r.stderr).splitlines()[-40:]
    return errs


def compile_all(sources, out, extra_cp='', root=ROOT):
    """kotlinc then javac over sources (+ R); returns (errors by file, phase)."""
    cp = classpath() + (':' + extra_cp if extra_cp else '')
    r = r_classes(os.path.join(out, 'r'), root)
    rs = files_under(r, ('.java',))
    kt_out, java_out = os.path.join(out, 'kotlin'), os.path.join(out, 'classes')
    errs = kotlinc(sources + rs, kt_out, cp, root)
    if errs:
        return errs, 'kotlinc'
    errs = javac(sources + rs, java_out, kt_out + ':' + cp, root)
    return errs, 'javac'


def read_left_out():
    if not os.path.exists(LEFT_OUT):
        return []
    return [l.strip() for l in open(LEFT_OUT) if l.strip()]


def rel(p):
    return os.path.relpath(p, ROOT)
