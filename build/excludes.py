#!/usr/bin/env python3
"""Developer tool: finds the source files that do not compile yet (dropping each file with an
error and compiling again until the rest compiles) and writes them into the pom's compiler
excludes. Run `mvn -B generate-sources` once first. Usage: build/excludes.py [--dry]"""
import os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
roots = ['src/main/java', 'stubs/java']
gen = 'target/generated-sources/r'
subprocess.run(['bash', 'build/aar.sh', base + '/target', base + '/' + gen], check=True,
               stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
files = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
gens = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
if not os.path.exists('target/cp-test.txt'):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp-test.txt',
                    '-Dmdep.includeScope=test'], check=True, stdout=subprocess.DEVNULL)
cp = 'target/aar-classes:' + open('target/cp.txt').read().strip()
tests = sorted(os.path.join(d, f) for r in ('src/test/java', 'stubs/server/java') for d, _, fs in os.walk(r)
               for f in fs if f.endswith('.java'))


why = {}


def fixpoint(files, extra, cp, outdir):
    out = []
    while True:
        with tempfile.TemporaryDirectory() as tmp:
            lst = os.path.join(tmp, 'files')
            open(lst, 'w').write('\n'.join(files + extra))
            p = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-proc:none',
                                '-Xmaxerrs', '100000', '-d', outdir, '-cp', cp, '@' + lst],
                               stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        bad = set(re.findall(r'^(\S+\.java):\d+: error', p.stdout, re.M))
        for m in re.finditer(r'^(\S+\.java):\d+: error: (.*)\n(?:.*\n){0,2}?\s*symbol:\s+(?:class|variable|method)\s+(\w+)', p.stdout, re.M):
            why.setdefault(m.group(1), set()).add(m.group(3))
        for m in re.finditer(r'^(\S+\.java):\d+: error: package ([\w.]+) does not exist', p.stdout, re.M):
            why.setdefault(m.group(1), set()).add(m.group(2))
        if p.returncode == 0 or not bad:
            if p.returncode:
                print(p.stdout[-3000:])
                sys.exit(1)
            return out, files
        out += sorted(bad)
        files = [f for f in files if f not in bad]
        print('dropped %d, %d left' % (len(bad), len(files)), file=sys.stderr)


with tempfile.TemporaryDirectory() as mainout:
    out, files = fixpoint(files, gens, cp, mainout)
    tout, tfiles = fixpoint(tests, [], mainout + ':target/aar-classes:' + open('target/cp-test.txt').read().strip(), tempfile.mkdtemp())
print('%d files out, %d in; %d test files out, %d in' % (len(out), len(files), len(tout), len(tfiles)))
if '--dry' in sys.argv:
    print('\n'.join(sorted(out + tout)))
    sys.exit(0)
pom = open('pom.xml').read()
for tag, bad, rx in (('excludes', out, r'^(src/main/java|stubs/java)/'), ('testExcludes', tout, r'^(src/test/java|stubs/server/java)/')):
    lines = ''.join('            <exclude>%s</exclude>\n' % re.sub(rx, '', f) for f in sorted(bad))
    pom = re.sub(r'(<%s>\n.*?-->\n).*?(          </%s>)' % (tag, tag), lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
readme = open('README.md', encoding='utf-8').read()
head = '## Files still out of the build'
if head in readme:
    body = ''.join('- `%s` — waits for %s\n' % (f, ', '.join(sorted(why.get(f, ['files above']))[:8]))
                   for f in sorted(out + tout)) or 'None: every file of the first commit and every file added is in the build.\n'
    readme = re.sub(re.escape(head) + r'.*?(?=\n## |\Z)', lambda m: head + '\n\nThe pom\'s compiler excludes list '
                    'them (`build/excludes.py` finds them); each waits for the classes or members named.\n\n' + body, readme, flags=re.S)
    open('README.md', 'w', encoding='utf-8').write(readme)
