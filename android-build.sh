#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that Maven copied to target/aar (the app's) and
# target/aar-test (the tests'), puts their classes where javac and surefire see them, and makes R.java
# and target/resources.ap_ with Debian's aapt. Robolectric finds them through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
pkgs=()
unpack() { # $1: aar, $2: where its classes go
    local d=$t/aar-unpacked/$(basename "$1" .aar)
    mkdir -p "$d" "$2"
    unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    rm -rf "$2/META-INF"
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
}
for aar in $t/aar/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar-test/*.aar; do unpack "$aar" $t/test-classes; done

mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dralevel.sinhalasongs
EOF
