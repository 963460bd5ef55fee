#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, test AARs into target/test-classes)
# and links the app's resources with Debian's aapt: R classes and target/resources.ap_.
set -e
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/in-src"
RES=() PKGS=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$a")
    # aapt v1 does not read <id name="x"/> in values
    [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    case "$n" in androidx.test*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
    [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "$d/classes.jar" && rm -rf META-INF/MANIFEST.MF)
  fi
  case "$n" in androidx.test*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
APP_PKGS="com.velvilor.wallet:com.umbrella.im.shangc:com.ehking.sdk"
EXTRA="$APP_PKGS"
for p in "${PKGS[@]}"; do EXTRA="$EXTRA:$p"; done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  -I "$FW" -F "$T/resources.ap_" -J "$T/in-src" --extra-packages "$EXTRA"
