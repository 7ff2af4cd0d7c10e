#!/bin/bash
# Part of the Maven build (generate-sources): unpacks the AAR dependencies that Maven copied to
# target/aar, puts their classes on the classpath (androidx test AARs on the test classpath only),
# runs aapt once over the app's resources and theirs, writing R classes and the resource package
# target/app.ap_, and points Robolectric at that package.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
package=com.velnelin.manphotoeditor.man.photo.editor.suit.maker
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-unpacked"

overlays=()
extra=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    case $name in
        androidx.*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes"
    fi
    if [ -d "$dir/res" ]; then
        overlays+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
extra_packages=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    --extra-packages "$extra_packages" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${overlays[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_custom_package=$package
PROPS
