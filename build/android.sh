#!/bin/sh
# Called by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so this
# unpacks each AAR that maven-dependency-plugin copied: its classes go to target/classes (tests'
# AARs to target/test-libs), its res/ to the one aapt run that writes every R class and the
# resources .ap_ that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-libs $T/generated-sources/r $T/test-classes/com/android/tools

unpack() { # aar, folder for its classes
    d=${1%.aar}
    [ -d "$d" ] && return 0
    mkdir -p "$d"
    (cd "$d" && jar xf "../$(basename "$1")")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
    done
    rm -rf "$2/META-INF"
}
for a in $T/aars/*.aar; do unpack "$a" "$PWD/$T/classes"; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" "$PWD/$T/test-libs"; done

AP=$T/resources.ap_
INPUTS="src/main/res src/main/AndroidManifest.xml $T/aars"
[ -d src/main/assets ] && INPUTS="$INPUTS src/main/assets"
if [ ! -f $AP ] || [ -n "$(find $INPUTS -newer $AP | head -1)" ]; then
    RES="-S src/main/res"
    PKGS=""
    for d in $T/aars/*/; do
        [ -d "$d/res" ] && RES="$RES -S $d/res"
        if [ -s "$d/R.txt" ]; then
            p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
            PKGS="$PKGS${PKGS:+:}$p"
        fi
    done
    ASSETS=""
    [ -d src/main/assets ] && ASSETS="-A src/main/assets"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS \
        -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
        --extra-packages "$PKGS" -F $AP.tmp
    mv $AP.tmp $AP
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$AP
android_custom_package=com.welleno.xiewen
PROPS
