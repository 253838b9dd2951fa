#!/usr/bin/env bash
# In-build step (exec-maven-plugin, phase initialize): the native engines' replacement.
# Compiles each stubs/native/<name>.c into $OUT/lib<name>.so for this machine (Linux x86_64 or
# aarch64 alike: plain C against the JDK's jni.h). Runs and tests find them through
# -Djava.library.path=$OUT (pom.xml: surefire argLine, property native.dir).
set -euo pipefail
: "${BASEDIR:?}" "${OUT:?}" "${JDK_HOME:?}"
SRC="$BASEDIR/stubs/native"
CC="${CC:-cc}"
command -v "$CC" >/dev/null || { echo "build-native: no C compiler ($CC): apt-get install gcc libc6-dev" >&2; exit 1; }
INC="$JDK_HOME/include"
[ -f "$INC/jni.h" ] || { echo "build-native: $INC/jni.h missing: a JDK (not a JRE) is needed" >&2; exit 1; }
mkdir -p "$OUT"
n=0
for c in "$SRC"/*.c; do
  so="$OUT/lib$(basename "$c" .c).so"
  if [ "$so" -nt "$c" ] && [ "$so" -nt "$SRC/bridge.h" ]; then continue; fi
  "$CC" -shared -fPIC -O2 -Wall -I"$INC" -I"$INC/linux" -o "$so" "$c"
  n=$((n + 1))
done
echo "build-native: $n of $(ls "$SRC"/*.c | wc -l) libraries built in $OUT ($(uname -m))"
