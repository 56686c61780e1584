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
cp = 'target/aar-classes:' + open('target/cp.txt').read().strip()
out = []
while True:
    with tempfile.TemporaryDirectory() as tmp:
        lst = os.path.join(tmp, 'files')
        open(lst, 'w').write('\n'.join(files + gens))
        p = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-proc:none',
                            '-Xmaxerrs', '100000', '-d', tmp, '-cp', cp, '@' + lst],
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', p.stdout, re.M))
    if p.returncode == 0 or not bad:
        if p.returncode:
            print(p.stdout[-3000:])
            sys.exit(1)
        break
    out += sorted(bad)
    files = [f for f in files if f not in bad]
    print('dropped %d, %d left' % (len(bad), len(files)), file=sys.stderr)
print('%d files out, %d in' % (len(out), len(files)))
if '--dry' in sys.argv:
    print('\n'.join(sorted(out)))
    sys.exit(0)
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % re.sub(r'^(src/main/java|stubs/java)/', '', f) for f in sorted(out))
pom = re.sub(r'(<excludes>\n.*?-->\n).*?(          </excludes>)', lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
