#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources: unpacks the AARs that
# maven-dependency-plugin copied into target/aar (classes.jar and libs/*.jar into target/classes,
# or target/test-classes for the test-scope ones), then has Debian's aapt make R for the app and
# for each library, and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar/unpacked"

unpack() { # aar file, classes folder
    local dir="$target/aar/unpacked/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    return 0
}

res=() packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    [ -d "$dir/res/values" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    # androidx 1.0.0 resources clash with the support-28 ones, which hold all their names.
    case "$(basename "$aar")" in androidx.*) ;; *) res+=(-S "$dir/res") ;; esac
done
for aar in "$target"/aar/all/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/alredex.ap_"
