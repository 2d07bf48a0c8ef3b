#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR that the dependency plugin copied to
# target/aars, puts its classes into target/classes and links the app's resources with the
# libraries' through aapt, making the R sources and target/resources.ap_ that Robolectric reads.
set -euo pipefail
base=$1 framework=$2
target=$base/target
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 knows no <id> tag.
        for values in "$dir"/res/values*/*.xml; do
            if [ -f "$values" ]; then sed -i 's/<id name=/<item type="id" name=/g; s#</id>#</item>#g' "$values"; fi
        done
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
