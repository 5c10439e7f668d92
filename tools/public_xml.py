#!/usr/bin/env python3
"""Writes a public.xml that pins every resource res/ defines to the id the given R.java holds for it.
Usage: public_xml.py R.java res/ out/public.xml"""
import os, re, sys
from xml.etree import ElementTree

r_java, res, out = sys.argv[1:4]
ids, kind = {}, None
for line in open(r_java, encoding="utf-8"):
	m = re.search(r"static final class (\w+)", line)
	if m:
		kind = m.group(1)
		continue
	m = re.search(r"static final int (\w+) = (0x[0-9a-fA-F]+);", line)
	if m and kind != "styleable":
		ids[(kind, m.group(1))] = m.group(2)

defined = set()
VALUE_TYPES = {"string-array": "array", "integer-array": "array", "declare-styleable": None, "eat-comment": None,
		"skip": None}
for folder in sorted(os.listdir(res)):
	kind = folder.split("-")[0]
	for name in sorted(os.listdir(os.path.join(res, folder))):
		path = os.path.join(res, folder, name)
		if kind != "values":
			defined.add((kind, name.split(".")[0]))
			continue
		for node in ElementTree.parse(path).getroot():
			tag = node.get("type") if node.tag == "item" else VALUE_TYPES.get(node.tag, node.tag)
			if tag and node.get("name"):
				defined.add((tag, node.get("name")))
			for child in node:
				if node.tag == "declare-styleable" and child.tag == "attr":
					defined.add(("attr", child.get("name")))
		for child in re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()):
			defined.add(("id", child))

with open(out, "w", encoding="utf-8") as f:
	f.write("<resources>\n")
	for kind, name in sorted(defined):
		key = (kind, name.replace(".", "_"))
		if key in ids and not name.startswith("android:"):
			f.write('\t<public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[key]))
	f.write("</resources>\n")
