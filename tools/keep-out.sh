#!/usr/bin/env bash
# Remakes kept-out.txt: compiles every file that the list names or not, moves out the files that
# fail (then those that fail for want of them) until the rest compiles. The list only shrinks: only
# files that it names, and files that the first commit didn't have, are moved out; where only other
# files of the build fail, that is printed and it stops.
# usage: tools/keep-out.sh [--grow]   (from the project root; Maven offline, as the dependencies are there)
# --grow keeps the files on the list out and only adds the ones that fail (quicker, after a merge).
set -uo pipefail
cd "$(dirname "$0")/.."
old=$(mktemp); new=$(mktemp); log=target/keep-out.log
{ grep -v '^#' kept-out.txt
  comm -13 <(git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD)" src/main/java | sort) \
           <(git ls-files src/main/java | sort) | sed 's|^src/main/java/||'; } | sort -u > "$old"
: > "$new"; [ "${1:-}" = --grow ] && grep -v '^#' kept-out.txt > "$new"
write() { { grep '^#' kept-out.txt; sort -u "$new"; } > kept-out.tmp && mv kept-out.tmp kept-out.txt; }
write
for i in $(seq 1 40); do
  rm -rf target/classes   # classes of files since moved out would let their callers compile
  mvn -o -B -q compile > "$log" 2>&1 && { echo "keep-out: compiles after $i rounds"; break; }
  failing=$( { grep -oE "file://$PWD/target/app-src/[^:]+\.(kt|java)" "$log" | sed "s|file://$PWD/target/app-src/||"
               grep -oE "^\[ERROR\] $PWD/target/app-src/[^:]+\.java" "$log" | sed "s|^\[ERROR\] $PWD/target/app-src/||"; } | sort -u)
  [ -n "$failing" ] || { echo "keep-out: the build fails outside the sources:"; grep ERROR "$log" | head -20; exit 1; }
  out=$(comm -12 <(echo "$failing") "$old")
  [ -n "$out" ] || { echo "keep-out: files of the build fail:"; grep -E "ERROR" "$log" | head -40; write; exit 1; }
  echo "$out" >> "$new"; write
  echo "keep-out: round $i, $(echo "$out" | wc -l) files out"
done
write
echo "keep-out: $(grep -vc '^#' kept-out.txt) files kept out"
