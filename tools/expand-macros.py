#!/usr/bin/env python3
"""Debian's aapt2 (10) knows no <macro> resources (Material 1.12 has them): drop each macro from an
exploded AAR's res and write its value where the res folder reads @macro/<name>. usage: expand-macros.py <res dir>"""
import os, re, sys
res = sys.argv[1]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values, files = {}, []
for root, _, names in os.walk(res):
    for n in names:
        if n.endswith('.xml'):
            p = os.path.join(root, n); files.append(p)
            for m in macro.finditer(open(p, encoding='utf-8').read()):
                values[m.group(1)] = m.group(2).strip()
if values:
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')
    for p in files:
        s = open(p, encoding='utf-8').read()
        t = ref.sub(lambda m: values[m.group(1)], macro.sub('', s))
        if t != s:
            open(p, 'w', encoding='utf-8').write(t)
