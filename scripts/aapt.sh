#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar.
# Unpacks each AAR: its classes go to target/classes (androidx.test's, which Robolectric brings,
# to target/aar-test-classes), its res/ is compiled with the app's. aapt writes R for the app and
# for the support libraries that read their own R, and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target=target
res_args=(-S src/main/res)
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$name.aar")
    case "$name" in
        androidx.test*) classes="$target/aar-test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        (cd "$classes" && jar xf "$top/$dir/classes.jar")
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --custom-package com.teldetra.forwa.motorrewinding \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -F "$target/resources.ap_"
