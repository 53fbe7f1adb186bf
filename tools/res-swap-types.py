#!/usr/bin/env python3
"""Swaps two resource type ids of the app package (0x7f) after aapt v1 has run.

The given R classes of the app number anim as type 0x01 and attr as type 0x04 (the order aapt2 uses),
but aapt v1 aborts unless attr is type 0x01. So res/values/public.xml pins them the other way round,
and this script swaps the two ids back in everything aapt wrote:
  - resources.arsc in the resource apk: the type names, the ids of their type/typeSpec chunks and every
    reference, attribute reference, bag key and bag parent that points at one of the two types;
  - every compiled XML file in the apk (resource maps and attribute values);
  - the generated R.java files.
Usage: res-swap-types.py RESOURCE_APK R_SOURCE_DIR TYPE_A TYPE_B   (e.g. ... attr anim)
"""
import os
import struct
import sys
import zipfile

REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


class Swapper:
    def __init__(self, a, b):
        self.a, self.b = a, b

    def ident(self, v):
        if v >> 24 != 0x7f:
            return v
        t = (v >> 16) & 0xff
        if t == self.a:
            return (v & 0xff00ffff) | (self.b << 16)
        if t == self.b:
            return (v & 0xff00ffff) | (self.a << 16)
        return v

    def fix_word(self, buf, off):
        v = struct.unpack_from('<I', buf, off)[0]
        struct.pack_into('<I', buf, off, self.ident(v))

    def fix_value(self, buf, off):
        # Res_value: size u16, res0 u8, dataType u8, data u32
        if buf[off + 3] in REF_TYPES:
            self.fix_word(buf, off + 4)


def pool_strings(buf, off):
    """Offsets and decoded names of the strings in the string pool chunk at off."""
    count, _, flags, start = struct.unpack_from('<IIII', buf, off + 8)
    utf8 = flags & 0x100
    hsize = struct.unpack_from('<H', buf, off + 2)[0]
    out = []
    for i in range(count):
        p = off + start + struct.unpack_from('<I', buf, off + hsize + 4 * i)[0]
        if utf8:
            p += 2 if buf[p] & 0x80 else 1
            n = buf[p]
            if n & 0x80:
                n = ((n & 0x7f) << 8) | buf[p + 1]
                p += 1
            p += 1
            out.append((p, n, bytes(buf[p:p + n]).decode('utf-8')))
        else:
            n = struct.unpack_from('<H', buf, p)[0]
            p += 2
            out.append((p, 2 * n, bytes(buf[p:p + 2 * n]).decode('utf-16-le')))
    return out


def fix_table(buf, names):
    """Swaps the types named names[0] and names[1] in resources.arsc; returns their ids."""
    hsize = struct.unpack_from('<H', buf, 2)[0]
    off = hsize
    ids = None
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, off + 8)[0] == 0x7f:
            ids = fix_package(buf, off, chsize, csize, names)
        off += csize
    return ids


def fix_package(buf, pkg, phsize, psize, names):
    type_strings = struct.unpack_from('<I', buf, pkg + 268)[0]
    strings = pool_strings(buf, pkg + type_strings)
    idx = [i for n in names for i, s in enumerate(strings) if s[2] == n]
    if len(idx) != 2:
        sys.exit('res-swap-types: types %s not both in the table' % (names,))
    (pa, la, _), (pb, lb, _) = strings[idx[0]], strings[idx[1]]
    if la != lb:
        sys.exit('res-swap-types: type names of different length')
    buf[pa:pa + la], buf[pb:pb + lb] = bytes(buf[pb:pb + lb]), bytes(buf[pa:pa + la])
    sw = Swapper(idx[0] + 1, idx[1] + 1)
    off = pkg + phsize
    end = pkg + psize
    while off < end:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype in (0x0201, 0x0202):
            tid = buf[off + 8]
            buf[off + 8] = sw.ident(0x7f000000 | tid << 16) >> 16 & 0xff
        if ctype == 0x0201:
            fix_type(buf, off, chsize, sw)
        off += csize
    return sw


def fix_type(buf, off, hsize, sw):
    count, entries_start = struct.unpack_from('<II', buf, off + 12)
    for i in range(count):
        eo = struct.unpack_from('<I', buf, off + hsize + 4 * i)[0]
        if eo == 0xffffffff:
            continue
        e = off + entries_start + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # complex entry: parent, count, then (name, Res_value) pairs
            sw.fix_word(buf, e + 8)
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                sw.fix_word(buf, m)
                sw.fix_value(buf, m + 4)
                m += 12
        else:
            sw.fix_value(buf, e + esize)


def fix_xml(buf, sw):
    off = struct.unpack_from('<H', buf, 2)[0]
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:  # resource map
            for p in range(off + chsize, off + csize, 4):
                sw.fix_word(buf, p)
        elif ctype == 0x0102:  # start element
            ext = off + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                sw.fix_value(buf, ext + astart + i * asize + 12)
        off += csize


def main():
    apk, rdir, ta, tb = sys.argv[1:5]
    with zipfile.ZipFile(apk) as z:
        items = [(info, z.read(info.filename)) for info in z.infolist()]
    sw = None
    for info, data in items:
        if info.filename == 'resources.arsc':
            buf = bytearray(data)
            sw = fix_table(buf, (ta, tb))
            items[items.index((info, data))] = (info, bytes(buf))
    if sw is None:
        sys.exit('res-swap-types: no resources.arsc in ' + apk)
    for k, (info, data) in enumerate(items):
        if info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
            buf = bytearray(data)
            fix_xml(buf, sw)
            items[k] = (info, bytes(buf))
    tmp = apk + '.tmp'
    with zipfile.ZipFile(tmp, 'w') as z:
        for info, data in items:
            z.writestr(info, data)
    os.replace(tmp, apk)
    a, b = '0x7f%02x' % sw.a, '0x7f%02x' % sw.b
    for d, _, files in os.walk(rdir):
        for f in files:
            if f == 'R.java':
                p = os.path.join(d, f)
                s = open(p).read()
                s = s.replace(a, '@@A@@').replace(b, a).replace('@@A@@', b)
                open(p, 'w').write(s)


if __name__ == '__main__':
    main()
