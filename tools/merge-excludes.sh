#!/usr/bin/env bash
# git merge driver for build-excludes.txt: a file stays excluded only if both sides still exclude it
# (each side's removals are files that its own additions made compile). Run tools/excludes.sh <module>
# --keep after a merge to add back any file that the merged tree does not compile.
# Set up with: git config merge.excludes.driver 'tools/merge-excludes.sh %O %A %B'
set -eu
comm -12 <(sort -u "$2") <(sort -u "$3") > "$2.tmp"
mv "$2.tmp" "$2"
