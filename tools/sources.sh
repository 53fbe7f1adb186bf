#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: links the module's src/main/java into target/src,
# leaving out every file that the module's build-excludes.txt names (one path a line, relative to
# src/main/java; '#' starts a comment). Those are the files that do not compile yet.
set -euo pipefail
base="$1"
src="$base/src/main/java"
out="$base/target/src"
rm -rf "$out"
mkdir -p "$out"
declare -A skip=()
if [ -f "$base/build-excludes.txt" ]; then
  while IFS= read -r line; do
    line="${line%%#*}"; line="${line%"${line##*[![:space:]]}"}"
    [ -n "$line" ] && skip["$line"]=1
  done < "$base/build-excludes.txt"
fi
n=0
while IFS= read -r -d '' f; do
  rel="${f#"$src"/}"
  [ -n "${skip[$rel]+x}" ] && continue
  mkdir -p "$out/$(dirname "$rel")"
  ln -s "$f" "$out/$rel"
  n=$((n + 1))
done < <(find "$src" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
echo "sources.sh: $n files built, ${#skip[@]} excluded"
