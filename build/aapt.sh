#!/usr/bin/env bash
# Build step of `mvn`: unpacks the AARs that maven-dependency-plugin copied into <build dir>/aars,
# puts their classes on the class path (<build dir>/classes) and runs Debian's aapt once over the
# app's res and each AAR's res, which makes every R class (<build dir>/gen) and the resource APK
# (<build dir>/resources.ap_) that Robolectric loads.
set -euo pipefail
app=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$app/target}
rm -rf "$out/aar" "$out/gen" && mkdir -p "$out/aar" "$out/gen" "$out/classes" "$out/test-classes"
res=() packages=()
for aar in "$out"/aars/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own AARs (androidx.test) belong on the test class path only
    case $(basename "$aar") in androidx.test*) classes=$out/test-classes ;; *) classes=$out/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    # the androidx AARs' attrs clash with the support library's: their classes only
    case $(basename "$aar") in androidx.*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -rf "$out/classes/META-INF" "$out/test-classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/gen" -F "$out/resources.ap_"
