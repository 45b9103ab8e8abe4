#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes or, for test scope,
# target/test-classes), then lets Debian's aapt write R.java and target/resources.ap_.
set -e
T=target
G=$T/generated-sources/r
rm -rf $T/aar-x $G
mkdir -p $G $T/classes $T/test-classes $T/tmp
res=""
pkgs=""
for a in $T/aar/*/*.aar; do
    scope=$(basename "$(dirname "$a")")
    d=$T/aar-x/$scope/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    out=$T/classes
    [ "$scope" = test ] && out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    if [ "$scope" = compile ]; then
        [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res="$res -S $d/res"
        pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $G --extra-packages "${pkgs#:}" -F $T/resources.ap_
