#!/usr/bin/env bash
# Developer tool: recomputes a module's build-excludes.txt. It starts from an empty list (or, with
# --keep, from the current one), compiles, adds every file of src/main/java that kotlinc or javac
# reports an error in, and repeats until the module compiles. Errors in stubs/ or generated
# sources stop it. Usage: tools/excludes.sh app|speedtest [--keep]
set -uo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
mod="$1"
list="$root/$mod/build-excludes.txt"
[ "${2:-}" = --keep ] || : > "$list"
log="$root/$mod/target/excludes.log"
for round in $(seq 1 30); do
  mkdir -p "$root/$mod/target"
  (cd "$root" && mvn -B -o -q compile -pl "$mod" -am) > "$log" 2>&1 && { echo "round $round: compiles"; exit 0; }
  bad=$(grep -oE "$mod/target/src/[^: ]+\.(java|kt)" "$log" | sed "s#^$mod/target/src/##" | sort -u)
  if [ -z "$bad" ]; then
    echo "round $round: fails outside src/main/java, see $log"; grep -m 20 ERROR "$log"; exit 1
  fi
  echo "round $round: excluding $(echo "$bad" | wc -l) more"
  { cat "$list"; echo "$bad"; } | grep -v '^$' | sort -u > "$list.new" && mv "$list.new" "$list"
done
