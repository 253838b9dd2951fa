#!/usr/bin/env bash
# Debian's framework-res.apk is API 29; AARs reference newer public framework resources
# (android:attr/lStar, ...). aapt2 10 cannot read android-all 35's resources.arsc, so build a
# small extra "android" package holding every public resource that API 35 has and API 29 lacks,
# with the real API 35 ids (read from android.R$* in android-all), and link with both.
# usage: framework-stub.sh android-all.jar framework-res.apk out-dir   -> out-dir/android-stub.apk
set -euo pipefail
JAR="$1"; FW="$2"; OUT="$3"
[ -f "$OUT/android-stub.apk" ] && [ "$OUT/android-stub.apk" -nt "$JAR" ] && exit 0
rm -rf "$OUT/stub"; mkdir -p "$OUT/stub/res/values"
aapt2 dump resources "$FW" 2>/dev/null | awk '$1=="resource"{print $3}' | sort -u > "$OUT/stub/have.txt"
: > "$OUT/stub/ids.txt"
vals="$OUT/stub/res/values/values.xml"; echo '<resources>' > "$vals"
for t in attr id string color dimen integer bool drawable; do
  javap -constants -cp "$JAR" "android.R\$$t" | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);.*/\1 \2/p' |
  while read -r n v; do
    grep -qx "$t/$n" "$OUT/stub/have.txt" && continue
    id=$(printf '0x%08x' "$(( v & 0xffffffff ))")
    echo "android:$t/$n = $id" >> "$OUT/stub/ids.txt"
    echo "<public type=\"$t\" name=\"$n\" id=\"$id\"/>" >> "$vals"
    case $t in
      attr) echo "<attr name=\"$n\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>" ;;
      id) echo "<item type=\"id\" name=\"$n\"/>" ;;
      string) echo "<string name=\"$n\">x</string>" ;;
      color|drawable) echo "<$t name=\"$n\">#0000</$t>" ;;
      dimen) echo "<dimen name=\"$n\">0dp</dimen>" ;;
      integer) echo "<integer name=\"$n\">0</integer>" ;;
      bool) echo "<bool name=\"$n\">false</bool>" ;;
    esac >> "$vals"
  done
done
echo '</resources>' >> "$vals"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$OUT/stub/AndroidManifest.xml"
aapt2 compile --dir "$OUT/stub/res" -o "$OUT/stub/flat.zip"
aapt2 link -o "$OUT/android-stub.apk" --manifest "$OUT/stub/AndroidManifest.xml" \
  --stable-ids "$OUT/stub/ids.txt" "$OUT/stub/flat.zip"
echo "framework-stub: $(wc -l < "$OUT/stub/ids.txt") API>29 public resources"
