#!/usr/bin/env python3
"""Developer tool: writes the plainest resources that the Java code names and that src/main/res
lacks. A missing layout gets, in a vertical LinearLayout, one view for each id that the files
naming the layout look up, of the type they cast it to; missing drawables and mipmaps get a
small solid PNG; missing ids, strings, colours go to values/gen_*.xml. Existing files are kept.
Usage: build/genres.py [source roots...]"""
import os, re, sys, zlib, struct, hashlib, collections

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
roots = sys.argv[1:] or [os.path.join(base, 'src/main/java'), os.path.join(base, 'stubs/java')]
res = os.path.join(base, 'src/main/res')
WIDGET = set('TextView ImageView LinearLayout EditText RelativeLayout View ListView Button ProgressBar '
             'FrameLayout ViewGroup RatingBar RadioButton ImageButton GridView CheckBox RadioGroup '
             'HorizontalScrollView ScrollView SeekBar Spinner Switch ViewFlipper TableLayout '
             'CheckedTextView AutoCompleteTextView ViewStub SurfaceView TextureView VideoView'.split())
FQN = {'WebView': 'android.webkit.WebView', 'RecyclerView': 'android.support.v7.widget.RecyclerView',
       'SwipeRefreshLayout': 'android.support.v4.widget.SwipeRefreshLayout',
       'ViewPager': 'android.support.v4.view.ViewPager', 'ViewGroup': 'FrameLayout'}
TALL = {'ListView', 'GridView', 'android.webkit.WebView', 'android.support.v7.widget.RecyclerView',
        'android.support.v4.widget.SwipeRefreshLayout', 'android.support.v4.view.ViewPager', 'ScrollView'}


def png(name):
    h = hashlib.md5(name.encode()).digest()
    rgb = bytes([64 + h[0] % 160, 64 + h[1] % 160, 64 + h[2] % 160])
    raw = b''.join(b'\x00' + rgb * 24 for _ in range(24))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', 24, 24, 8, 2, 0, 0, 0))
            + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b''))


def existing(kind):
    names = set()
    for d in os.listdir(res) if os.path.isdir(res) else []:
        p = os.path.join(res, d)
        if d.split('-')[0] == kind:
            names |= {f.split('.')[0] for f in os.listdir(p)}
        if d.startswith('values'):
            for f in os.listdir(p):
                txt = open(os.path.join(p, f), encoding='utf-8').read()
                names |= set(re.findall(r'<%s[^>]*name="([^"]+)"' % kind, txt))
                if kind == 'id':
                    names |= set(re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"|<item[^>]*name="([^"]+)"[^>]*type="id"', txt) and
                                 [a or b for a, b in re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"|<item[^>]*name="([^"]+)"[^>]*type="id"', txt)])
                if kind == 'drawable':
                    names |= set(re.findall(r'<drawable[^>]*name="([^"]+)"', txt))
    if kind == 'id':
        for d in os.listdir(res):
            if d.startswith('layout'):
                for f in os.listdir(os.path.join(res, d)):
                    names |= set(re.findall(r'@\+id/(\w+)', open(os.path.join(res, d, f), encoding='utf-8').read()))
    return names


def resolve(typ, src, pkg):
    if typ in WIDGET:
        return typ
    if typ in FQN:
        return FQN[typ]
    m = re.search(r'import\s+([\w.]+\.%s)\s*;' % typ, src)
    if m:
        return m.group(1)
    for r in roots:
        if os.path.exists(os.path.join(r, pkg.replace('.', '/'), typ + '.java')):
            return pkg + '.' + typ
    return 'TextView'


files = [os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
refs = collections.defaultdict(set)
layout_ids = collections.defaultdict(dict)
for path in files:
    src = open(path, encoding='utf-8', errors='replace').read()
    if re.search(r'^import\s+(?!com\.lorbera\.klnmy\.R;)[\w.]+\.R;', src, re.M) and 'com.lorbera.klnmy.R' not in src:
        continue
    pkg = (re.search(r'^package\s+([\w.]+);', src, re.M) or [None, ''])[1]
    for kind, name in re.findall(r'\bR\.(\w+)\.(\w+)', src):
        refs[kind].add(name)
    types = {}
    for m in re.finditer(r'\(\s*([A-Z]\w*)\s*\)\s*[\w.()\[\]]*?(?:findViewById|getView|findView)\(\s*R\.id\.(\w+)', src):
        types[m.group(2)] = m.group(1)
    for m in re.finditer(r'(\w+)\s*=\s*[\w.()\[\]]*?(?:findViewById|getView)\(\s*R\.id\.(\w+)', src):
        if m.group(2) not in types:
            d = re.search(r'\b([A-Z]\w*)(?:<[^>]*>)?\s+%s\s*[;=,]' % re.escape(m.group(1)), src)
            if d:
                types[m.group(2)] = d.group(1)
    for m in re.finditer(r'\.(setImageResource|setImageBitmap|setImageUrl|setImageDrawable)\(\s*R\.id\.(\w+)', src):
        types.setdefault(m.group(2), 'ImageView')
    for m in re.finditer(r'\.(setChecked)\(\s*R\.id\.(\w+)', src):
        types.setdefault(m.group(2), 'CheckBox')
    ids = re.findall(r'\bR\.id\.(\w+)', src)
    for lay in set(re.findall(r'\bR\.layout\.(\w+)', src)):
        for i in ids:
            layout_ids[lay].setdefault(i, resolve(types.get(i, 'TextView'), src, pkg))

os.makedirs(os.path.join(res, 'layout'), exist_ok=True)
have = existing('layout')
for lay in sorted(refs['layout'] - have):
    views = []
    for i, t in layout_ids.get(lay, {}).items():
        tall = t in TALL or t.endswith('ListView') or t.endswith('RecyclerView')
        h = '0dp" android:layout_weight="1' if tall else 'wrap_content'
        w = 'match_parent' if tall or t not in ('ImageView', 'CheckBox', 'RadioButton') else 'wrap_content'
        extra = ' android:minHeight="24dp" android:minWidth="24dp"' if t in ('ImageView', 'ImageButton') else ''
        views.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="%s"\n        android:layout_height="%s"%s />\n' % (t, i, w, h, extra))
    with open(os.path.join(res, 'layout', lay + '.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n'
                '    android:orientation="vertical">\n\n' + '\n'.join(views) + '</LinearLayout>\n')

for kind in ('drawable', 'mipmap'):
    os.makedirs(os.path.join(res, kind), exist_ok=True)
    for n in sorted(refs[kind] - existing(kind)):
        open(os.path.join(res, kind, n + '.png'), 'wb').write(png(n))


def values(kind, fmt):
    missing = sorted(refs[kind] - existing(kind))
    if not missing:
        return
    p = os.path.join(res, 'values', 'gen_%s.xml' % kind)
    old = open(p, encoding='utf-8').read().replace('</resources>\n', '') if os.path.exists(p) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    with open(p, 'w', encoding='utf-8') as f:
        f.write(old + ''.join('    ' + fmt(n) + '\n' for n in missing) + '</resources>\n')


def colour(n):
    h = hashlib.md5(n.encode()).digest()
    return '<color name="%s">#%02X%02X%02X</color>' % (n, 40 + h[0] % 150, 40 + h[1] % 150, 40 + h[2] % 150)


values('id', lambda n: '<item name="%s" type="id" />' % n)
values('string', lambda n: '<string name="%s">%s</string>' % (n, n))
values('color', colour)
