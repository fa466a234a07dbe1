#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin copied every AAR
# (direct + transitive) to target/aar/<scope>/<groupId>.<artifactId>-<version>.aar.
#  1. classes.jar + libs/*.jar of compile/runtime AARs -> target/classes, of test AARs -> target/test-classes
#  2. aapt v1: app res + every AAR's res -> R.java (app package + each AAR package), resource apk
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; OUT=$2; AAPT=${3:-aapt}; FWRES=${4:-/usr/share/android-framework-res/framework-res.apk}; FIXUPS=${5:-true}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
AAR=$OUT/aar; GEN=$OUT/generated-sources/r; AND=$OUT/android
mkdir -p "$GEN" "$AND/assets" "$OUT/classes" "$OUT/test-classes/com/android/tools"


unzip_to() { # zip dir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
extract() { # jar dest   (classes only; jar manifests/signatures dropped)
  unzip_to "$1" "$2"; rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}

# aapt2-era syntax in AAR values that aapt v1 rejects; rewritten to the aapt v1 equivalent (same meaning):
#  <id name="x"/>                      -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  <attr format="float" name="android:alpha"/> in a declare-styleable -> <attr name="android:alpha"/>
#                                        ("Attribute "android:alpha" has already been defined")
#  <dimen name="x">30%</dimen>          -> <item name="x" type="dimen" format="fraction">30%</item>
#                                        ("Fraction types not allowed")
#  <attr name="android:lStar"/> (API 31) -> <attr name="android_lStar" .../>  (see below)
#  values-v31/ etc. (API >= 30 framework refs)  -> dropped
#  layout "@id/x" before x is declared -> "@+id/x"      ("No resource found that matches the given name")
fix_values() { # resdir
  # res for API >= 30 (values-v31: @android:color/system_neutral1_1000 etc.) can't resolve against the
  # API 29 framework-res: drop these folders (the device then uses the lower-API variant)
  find "$1" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$1" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">(-?[0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # framework attrs newer than API 29 named in a declare-styleable (core >= 1.6: android:lStar,
  # "unable to find attribute android:lStar"): declare a local attr android_X instead, whose R.styleable
  # field name (Styleable_android_X) is the one the library's bytecode uses
  local a
  for a in $(grep -ohE '<attr name="android:[A-Za-z0-9_]+"' -r "$1" --include='*.xml' | sed 's/.*android://; s/"//' | sort -u | comm -23 - "$FWATTRS"); do
    find "$1" -path '*/values*/*.xml' -type f -exec sed -i -E "s#<attr name=\"android:$a\"[^/]*/>#<attr name=\"android_$a\" format=\"float|integer|reference|color|dimension|boolean|string\"/>#g" {} +
  done
  # forward reference to an id declared further down the same layout: aapt2 allows "@id/x", aapt v1 wants "@+id/x"
  find "$1" -path '*/layout*/*.xml' -type f -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

FWATTRS=$OUT/android/framework-attrs.txt   # attr names the API 29 framework-res knows
"$AAPT" dump resources "$FWRES" | grep -oE ' android:attr/[A-Za-z0-9_]+' | sed 's# android:attr/##' | sort -u > "$FWATTRS"

RES_ARGS=(); PKGS=(); n=0
for scopedir in "$AAR"/*/; do
  [ -d "$scopedir" ] || continue
  scope=$(basename "$scopedir")
  case "$scope" in
    test) dest=$OUT/test-classes ;;
    compile|runtime) dest=$OUT/classes ;;
    *) continue ;;   # provided/system AARs: not handled
  esac
  for a in "$scopedir"*.aar; do
    [ -f "$a" ] || continue
    d=$OUT/aar-unpacked/$scope/$(basename "$a" .aar)
    rm -rf "$d"; unzip_to "$a" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then extract "$j" "$dest"; fi; done
    n=$((n+1))
    [ "$scope" = test ] && continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    hasres=0
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); hasres=1; [ "$FIXUPS" = true ] && fix_values "$d/res"; fi
    # a library needs its own R class if it has res or an R.txt (R.txt lists the resources its code uses)
    if [ -n "$pkg" ] && { [ $hasres = 1 ] || [ -s "$d/R.txt" ]; }; then PKGS+=("$pkg"); fi
    if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$AND/assets/"; fi
  done
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$AND/assets/"; fi

# com.just.agentweb: the app's files read its own resources through com.just.agentweb.R (AgentWeb is a stand-in in stubs/)
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.just.agentweb | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
rm -rf "$GEN"/*; rm -f "$AND/resources.ap_"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FWRES" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$AND/assets" \
  --extra-packages "$EXTRA" \
  -J "$GEN" --output-text-symbols "$AND" \
  -F "$AND/resources.ap_"
set +x
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$AND/resources.ap_
android_merged_assets=$AND/assets
android_custom_package=$APP_PKG
PROPS
echo "build-res.sh: $n AARs unpacked, R for $APP_PKG + ${#PKGS[@]} library packages"
