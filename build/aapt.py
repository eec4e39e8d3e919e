#!/usr/bin/env python3
"""Builds the app's resources: R.java and the resource package, run by Maven (generate-sources).

The app's id classes (ViewIds, LayoutIds, ...) hold the ids it was built with. This copies
src/main/res, adds a values/public.xml that declares the ids and pins each resource res/ defines to the id those
classes give it (names they lack get an id from aapt), and runs Debian's aapt on the copy.

usage: aapt.py <project dir> <target dir>
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

ID_CLASSES = {
    "ViewIds": "id", "LayoutIds": "layout", "DrawableIds": "drawable", "StringIds": "string",
    "ResourceIds": "style", "StringRes": "array", "BoolRes": "bool", "IntegerRes": "integer",
    "AnimRes": "anim", "AttrRes": "attr", "ColorRes": "color", "DimenRes": "dimen",
    "OfficeIds": "raw",
}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool",
              "integer": "integer", "style": "style", "attr": "attr", "array": "array",
              "string-array": "array", "integer-array": "array", "drawable": "drawable"}
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FIELD = re.compile(r"(?:final\s+static|static\s+final)\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")


def pinned_ids(java_dir):
    ids = {}
    for cls, rtype in ID_CLASSES.items():
        with open(os.path.join(java_dir, cls + ".java"), encoding="utf-8") as f:
            text = re.sub(r"/\*.*?\*/|//[^\n]*", "", f.read(), flags=re.S)
        for name, value in FIELD.findall(text):
            ids[(rtype, name)] = int(value, 0)
    return ids


def defined_resources(res_dir):
    """(type, xml name) of every resource that res/ defines; ids that only layouts make are marked."""
    found = set()
    declared_ids = set()
    for folder in sorted(os.listdir(res_dir)):
        rtype = folder.split("-")[0]
        for file in sorted(os.listdir(os.path.join(res_dir, folder))):
            path = os.path.join(res_dir, folder, file)
            if rtype != "values":
                found.add((rtype, file.split(".")[0]))
            if not file.endswith(".xml"):
                continue
            root = ET.parse(path).getroot()
            if rtype == "values":
                for el in root:
                    kind = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                    if kind:
                        found.add((kind, el.get("name")))
                    if kind == "id":
                        declared_ids.add(el.get("name"))
                    if el.tag == "declare-styleable":
                        found.update(("attr", a.get("name")) for a in el if a.get("format")
                                     or len(a))
            for el in root.iter():
                for value in el.attrib.values():
                    if value.startswith("@+id/"):
                        found.add(("id", value[5:]))
    return found, declared_ids


def public_xml(found, declared_ids, ids):
    # aapt checks public entries before it reads layouts, so the ids they make are declared too.
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for rtype, name in sorted(found):
        number = ids.get((rtype, name.replace(".", "_")))
        if rtype == "id" and name not in declared_ids:
            lines.append('    <item type="id" name="%s" />' % name)
        if number is not None:
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (rtype, name, number))
    lines.append("</resources>")
    return "\n".join(lines) + "\n"


def main(project, target):
    res = os.path.join(project, "src/main/res")
    java = os.path.join(project, "src/main/java/com/soldelix/mobile")
    work = os.path.join(target, "res")
    gen = os.path.join(target, "generated-sources/aapt")
    shutil.rmtree(work, ignore_errors=True)
    shutil.copytree(res, work)
    with open(os.path.join(work, "values/public.xml"), "w", encoding="utf-8") as f:
        f.write(public_xml(*defined_resources(res), pinned_ids(java)))
    os.makedirs(gen, exist_ok=True)
    subprocess.run(["aapt", "package", "-f", "-m", "-J", gen,
                    "-M", os.path.join(project, "src/main/AndroidManifest.xml"),
                    "-S", work, "-I", FRAMEWORK,
                    "-F", os.path.join(target, "resources.ap_")], check=True)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
