#!/usr/bin/env bash
# Run by pom.xml (phase generate-sources): Debian's aapt2 compiles the app's resources (src/main/res) with
# those of the AARs that the build unpacked, links them against Debian's framework-res.apk (API 29) into
# the resource package that Robolectric loads, and writes R for the app (com.netflix.nfgsdk) and for each
# AAR's package, whose classes read their own R at run time.
# AAR resources for API 30 and later are left out: they name framework resources that API 29 lacks.
# The one such attribute that API 29 code of the AARs reads, android:attr/lStar, is declared in a small
# supplement of the framework, at the id that Android gives it, built by Debian's aapt.
set -euo pipefail
basedir=$1 target=$2 framework=$3
aars=$target/aar out=$target/aapt
mkdir -p "$out/flat" "$out/lstar/res/values" "$target/generated-sources/r"

if [ ! -f "$out/lstar.apk" ]; then
    echo '<manifest package="android"/>' > "$out/lstar/AndroidManifest.xml"
    echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
        > "$out/lstar/res/values/attrs.xml"
    aapt package -f -x -M "$out/lstar/AndroidManifest.xml" -S "$out/lstar/res" -F "$out/lstar.apk"
fi

overlays=() packages=()
for manifest in $(find "$aars" -name AndroidManifest.xml -not -path '*/androidx/test/*' | sort); do
    aar=$(dirname "$manifest")
    packages+=("$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)")
    [ -d "$aar/res" ] || continue
    flat=$out/flat/$(basename "$aar")
    if [ ! -d "$flat" ]; then
        mkdir -p "$flat"
        files=$(find "$aar/res" -type f | grep -vE '/[a-z]+(-[a-zA-Z0-9+]+)*-v([3-9][0-9])(/|-)' || true)
        [ -z "$files" ] || aapt2 compile -o "$flat" $files
    fi
    overlays+=($(find "$flat" -name '*.flat' | sort | sed 's/^/-R /'))
done

rm -rf "$out/app" && mkdir -p "$out/app"
aapt2 compile -o "$out/app" $(find "$basedir/src/main/res" -type f)
overlays+=($(find "$out/app" -name '*.flat' | sort | sed 's/^/-R /'))

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/resources.ap_" -I "$framework" -I "$out/lstar.apk" \
    --manifest "$basedir/src/main/AndroidManifest.xml" --auto-add-overlay \
    --java "$target/generated-sources/r" --extra-packages "$extra" "${overlays[@]}"
