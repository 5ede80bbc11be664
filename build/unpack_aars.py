#!/usr/bin/env python3
"""Unpacks the AARs that build/libs copied: each into target/aar/<group>.<artifact>/, and the classes of its
classes.jar and libs/*.jar into the module's classes folder, which is what the app compiles against."""
import io, os, re, sys, zipfile

aars, out, classes = sys.argv[1:4]
for name in sorted(os.listdir(aars)):
    if not name.endswith(".aar"):
        continue
    artifact = re.sub(r"-\d[\w.-]*\.aar$", "", name)
    dest = os.path.join(out, artifact)
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        aar.extractall(dest)
        for inner in aar.namelist():
            if inner == "classes.jar" or (inner.startswith("libs/") and inner.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(inner))) as jar:
                    for entry in jar.namelist():
                        if (not entry.startswith("META-INF/") or entry.endswith(".kotlin_module")) and not entry.endswith("/"):
                            jar.extract(entry, classes)
