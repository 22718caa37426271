#!/usr/bin/env bash
# Android part of the Maven build, run by maven-antrun-plugin in generate-sources.
#  1. unpacks every AAR that maven-dependency-plugin copied (copy-dependencies, type aar,
#     named groupId.artifactId.aar)
#     into a folder of its own: $AAR_FILES/<name>.aar -> $AAR_DIR/<name>/ (same for the test AARs);
#  2. links the app's res/ with the res/ of every AAR using Debian's aapt (v1):
#     - R.java for the app package and for the package of every AAR whose code uses R
#       (--extra-packages), and for $EXTRA_PACKAGES (the app's other packages), all with the same ids,
#       into $GEN_DIR
#     - the binary resource apk ($APK) that Robolectric loads (android_resource_apk),
#       with the app's assets ($ASSETS_DIR, if it exists) in it.
# maven-antrun-plugin then merges each AAR's classes.jar into target/classes.
# All inputs come from the environment (see the pom).
set -euo pipefail

: "${AAPT:=aapt}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${MANIFEST:?}" "${RES_DIR:?}" "${AAR_FILES:?}" "${AAR_DIR:?}" "${GEN_DIR:?}" "${APK:?}"
: "${AAR_TEST_FILES:=}" "${AAR_TEST_DIR:=}" "${ASSETS_DIR:=}"

extract() { # extract <zip> <dir>
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else # the JDK's jar tool does the same, slower
    (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1")
  fi
}

unpack_all() { # unpack_all <folder of .aar files> <folder to unpack into>
  local from=$1 to=$2 f name
  [ -d "$from" ] || return 0
  mkdir -p "$to"
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ ! -f "$to/$name/.unpacked" ] || [ "$f" -nt "$to/$name/.unpacked" ]; then
      rm -rf "${to:?}/$name"
      mkdir -p "$to/$name"
      extract "$f" "$to/$name"
      touch "$to/$name/.unpacked"
    fi
  done
}

unpack_all "$AAR_FILES" "$AAR_DIR"
[ -n "$AAR_TEST_FILES" ] && unpack_all "$AAR_TEST_FILES" "$AAR_TEST_DIR"

# Skip aapt when nothing it reads changed since the last run (keeps R.java unchanged, so the
# compiler does not rebuild everything on each `mvn test`).
if [ -f "$APK" ] && [ -d "$GEN_DIR" ] && \
   [ -z "$(find "$RES_DIR" "$MANIFEST" "$AAR_FILES" "$0" ${ASSETS_DIR:+"$ASSETS_DIR"} \
             -newer "$APK" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

# Libraries listed here come first among the overlays (the left-most -S wins on a clash),
# in the order a Gradle merge would give them: the app's direct dependencies, most
# dependent first. Every other unpacked AAR follows in name order.
PRIORITY=(com.android.support.design com.android.support.appcompat-v7 com.android.support.recyclerview-v7
          com.android.support.cardview-v7 com.android.support.support-v4)

dirs=()
for name in "${PRIORITY[@]}"; do
  [ -d "$AAR_DIR/$name" ] && dirs+=("$AAR_DIR/$name")
done
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  case " ${PRIORITY[*]} " in *" $(basename "$d") "*) continue ;; esac
  dirs+=("$d")
done

args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN_DIR" -F "$APK" -S "$RES_DIR")
# the app's assets go into the same apk, where Robolectric's AssetManager finds them
if [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ]; then args+=(-A "$ASSETS_DIR"); fi
# the gift store's code (com.seltemex.android.store) has its R from the same resources
pkgs=(${EXTRA_PACKAGES:-})
for d in "${dirs[@]}"; do
  # only AARs that have resources take part in the link
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
  # an R class is needed for every library whose code uses R (its R.txt is not empty)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi

rm -rf "$GEN_DIR"
mkdir -p "$GEN_DIR" "$(dirname "$APK")"
if [ -n "${AAPT_VERBOSE:-}" ]; then echo "$AAPT ${args[*]}"; fi
"$AAPT" "${args[@]}"
# the app's Manifest class (its C2D_MESSAGE permission) is kept with the sources
rm -f "$GEN_DIR/com/seltemex/android/rnr/Manifest.java"
