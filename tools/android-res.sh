#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, with the module's folder and its R package.
# 1. explodes the AARs that maven-dependency-plugin copied to target/aar/<scope>/,
# 2. puts their classes.jar (and libs/*.jar) contents into target/classes (test scope: target/test-classes),
# 3. runs Debian's aapt (v1) over the module's res/ and every AAR's res/, writing R.java for the module
#    and for each library package (--extra-packages) plus the resource apk Robolectric loads,
# 4. compiles the native stand-ins of stubs/native for this machine into target/native.
set -euo pipefail
base="$1"
rpkg="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

ex="$t/aar-exploded"
rm -rf "$ex" "$t/generated-sources/r"
mkdir -p "$ex" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=()
pkgs=()
for scope_dir in "$t"/aar/*/; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  dest="$t/classes"; [ "$scope" = test ] && dest="$t/test-classes"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    d="$ex/$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt v1 fix-ups for resources written for aapt2:
    #  <id name="x"/>                      -> <item type="id" name="x"/>
    #  <attr format="..." name="android:y"/> (re-declares a framework attr's format) -> <attr name="android:y"/>
    #  "@id/x" in layouts/xml (forward reference)  -> "@+id/x"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
      find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
        's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g' {} +
    fi
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$dest"; fi
    for j in "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$dest"; fi; done
    if [ "$scope" != test ] && [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
      res_args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
echo "aapt package (R package $rpkg)"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" \
  -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" \
  --custom-package "$rpkg" \
  --extra-packages "$extra"
# the app's given R classes number anim 0x7f01 and attr 0x7f04, which aapt v1 refuses (attr must be type 1):
# its public.xml pins them swapped, and this swaps them back (see tools/res-swap-types.py)
if grep -q 'res-swap-types' "$base/src/main/res/values/public.xml" 2>/dev/null; then
  python3 "$root/tools/res-swap-types.py" "$t/resources.ap_" "$t/generated-sources/r" attr anim
fi

# native stand-ins (JNI), built for this machine's architecture
mkdir -p "$t/native"
jhome="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
for c in "$root"/stubs/native/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o "$t/native/lib$(basename "$c" .c).so" "$c"
done
