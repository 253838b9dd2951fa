#!/usr/bin/env bash
# In-build step (exec-maven-plugin, phase generate-sources):
#  - src/main/java less the files named in kept-out.txt -> $APP_SRC (the compiled source root)
#  - AAR classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test-only AARs)
#  - aapt2: src/main/res + every AAR's res -> R.java for the app, for every AAR package and for the
#    app's other R packages (R_PACKAGES below), plus resources.ap_; BR.java from the binder mappers
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${AAR_DIR:?}" "${APP_SRC:?}" "${ANDROID_ALL_JAR:?}"
mkdir -p "$TARGET/classes" "$TARGET/test-classes"

# sources: a copy of src/main/java without the files that don't compile yet
rm -rf "$APP_SRC"; mkdir -p "$APP_SRC"
cp -pr "$BASEDIR/src/main/java/." "$APP_SRC/"
KEPT_OUT_FILE="${KEPT_OUT_FILE:-$BASEDIR/kept-out.txt}"   # another list may be named to try more files
if [ -f "$KEPT_OUT_FILE" ]; then
  { grep -v '^\s*\(#\|$\)' "$KEPT_OUT_FILE" || true; } | sed "s|^|$APP_SRC/|" | xargs -r -d '\n' rm -f
fi

# explode each copied .aar into a folder of the same name
for a in "$AAR_DIR"/*/*.aar; do
  [ -f "$a" ] || continue
  x="${a%.aar}"; [ "$x" -nt "$a" ] && continue
  rm -rf "$x"; unzip -qo "$a" -d "$x"
  [ -d "$x/res" ] && python3 "$BASEDIR/tools/expand-macros.py" "$x/res"
done
unjar() { # $1 = aar set dir, $2 = dest
  [ -d "$1" ] || return 0
  [ "$2/.unjarred" -nt "$1" ] && return 0
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d "$2"
    done
  done
  rm -f "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2"/META-INF/MANIFEST.MF
  touch "$2/.unjarred"
}
unjar "$AAR_DIR/main" "$TARGET/classes"
unjar "$AAR_DIR/test" "$TARGET/test-classes"

# resources: aapt2 (Debian's aapt package ships it)
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
FLAT="$TARGET/aapt2-flat"; mkdir -p "$FLAT"
compile() { # $1 res dir, $2 out zip (skipped when up to date)
  if [ ! -f "$2" ] || [ -n "$(find "$1" -newer "$2" -print -quit)" ]; then
    rm -f "$2"; aapt2 compile --dir "$1" -o "$2"
  fi
}
overlays=(); pkgs=()
for set in test main; do            # lowest priority first; the app comes last (wins)
  [ -d "$AAR_DIR/$set" ] || continue
  for d in "$AAR_DIR/$set"/*/; do
    d="${d%/}"; n="$(basename "$d")"
    [ -f "$d/AndroidManifest.xml" ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      compile "$d/res" "$FLAT/$n.zip"; overlays+=(-R "$FLAT/$n.zip")
    fi
  done
done
compile "$BASEDIR/src/main/res" "$FLAT/app.zip"; overlays+=(-R "$FLAT/app.zip")
# the app's own modules read their resources through R classes of their own packages
R_PACKAGES=$(grep -v '^\s*\(#\|$\)' "$BASEDIR/tools/r-packages.txt")
extra=$( (printf '%s\n' "${pkgs[@]}"; echo "$R_PACKAGES") | sort -u | grep -vx "${APP_PACKAGE:-}" | paste -sd: -)
FW="${FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}"
bash "$BASEDIR/tools/framework-stub.sh" "$ANDROID_ALL_JAR" "$FW" "$TARGET/framework-stub"
# ids that the R classes kept in the sources write keep their values
STABLE="$TARGET/stable-ids.txt"; : > "$STABLE"
for r in "$BASEDIR"/src/main/java/com/bravalia/ad/R.java; do
  awk -v pkg="$APP_PACKAGE" '/static final class/{t=$5} /public static int/{gsub(/;/,""); printf "%s:%s/%s = 0x%08x\n", pkg, t, $4, $6}' "$r" >> "$STABLE"
done
# the app opens its .zip assets (Lottie animations) with openFd, which reads only files stored uncompressed
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets" -0 .zip)
GEN="$TARGET/generated-sources/aapt"; rm -rf "$GEN"; mkdir -p "$GEN"
aapt2 link -o "$TARGET/resources.ap_" -I "$FW" -I "$TARGET/framework-stub/android-stub.apk" \
  --manifest "$BASEDIR/src/main/AndroidManifest.xml" --stable-ids "$STABLE" \
  --auto-add-overlay "${overlays[@]}" "${assets[@]}" \
  --java "$GEN" --extra-packages "$extra"
# the R classes kept in the sources stay as they are
rm -f "$GEN/com/bravalia/ad/R.java" "$GEN/com/bytedance/msdk/adapter/hx/R.java"

# BR: the ids of the data-binding variables, as each module's DataBinderMapperImpl lists them
for m in $(grep -rl --include=DataBinderMapperImpl.java 'class InnerBrLookup' "$APP_SRC"); do
  pkg=$(sed -n 's/^package \(.*\);/\1/p' "$m"); dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  { echo "package $pkg;"; echo "public class BR {"
    sed -n 's/.*sKeys.put(\([0-9]*\), "\([A-Za-z_0-9]*\)");.*/  public static final int \2 = \1;/p' "$m"
    echo "}"; } > "$dir/BR.java"
done
echo "android-prepare: $(ls -d "$AAR_DIR"/main/*/ | wc -l) main AARs, R for $(echo "$extra" | tr ':' '\n' | wc -l) extra packages"
