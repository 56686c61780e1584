#!/usr/bin/env python3
"""Developer tool: declares in the manifest every Activity and Service class that is in the build
(the pom's excludes aside), between the generated markers. Usage: build/manifest.py"""
import os, re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
pom = open('pom.xml').read()
out = set(re.findall(r'<exclude>([^<]+)</exclude>', pom))
classes = {}
for root in ('src/main/java', 'stubs/java'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith('.java'):
                continue
            rel = os.path.relpath(os.path.join(d, f), root)
            if rel in out:
                continue
            src = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            m = re.search(r'public\s+(?:final\s+)?class\s+' + f[:-5] + r'\b[^{]*?\bextends\s+([\w.]+)', src)
            if m and not re.search(r'public\s+abstract\s+class\s+' + f[:-5] + r'\b', src):
                classes[rel[:-5].replace('/', '.')] = m.group(1).split('.')[-1]
kinds = {'Activity': 'activity', 'FragmentActivity': 'activity', 'AppCompatActivity': 'activity',
         'Service': 'service', 'IntentService': 'service'}
simple = {}
for fq, sup in classes.items():
    simple.setdefault(fq.split('.')[-1], []).append(fq)
changed = True
while changed:
    changed = False
    for fq, sup in classes.items():
        name = fq.split('.')[-1]
        if sup in kinds and kinds.get(name + '@' + fq) is None:
            if kinds.get(fq) != kinds[sup]:
                kinds[fq] = kinds[sup]
                kinds.setdefault(name, kinds[sup])
                changed = True
EXTRA = {'com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1': ' android:launchMode="singleTask"'}
entries = []
for fq in sorted(classes):
    if fq in kinds and fq != 'org.melvetro.activity.StartActivity':
        entries.append('        <%s android:name="%s"%s />\n' % (kinds[fq], fq, EXTRA.get(fq, '')))
man = open('src/main/AndroidManifest.xml', encoding='utf-8').read()
start, end = '        <!-- generated: build/manifest.py -->\n', '        <!-- end generated -->\n'
if start not in man:
    man = man.replace('    </application>', start + end + '    </application>')
man = re.sub(re.escape(start) + '.*?' + re.escape(end), lambda m: start + ''.join(entries) + end, man, flags=re.S)
open('src/main/AndroidManifest.xml', 'w', encoding='utf-8').write(man)
print(len(entries), 'components')
