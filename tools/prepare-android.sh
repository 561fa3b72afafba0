#!/bin/bash
# Unpacks the AARs Maven resolved (their classes onto the class path, their res/ to aapt) and runs
# Debian's aapt for R and the resources APK. Argument 1: the api.url setting (may be empty).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
API_URL="${1:-}"
mkdir -p $T/classes $T/test-classes $T/aars $T/generated-sources/aapt

unpack() { # list-file, classes-dir, prefix
    local i=0
    for aar in $(tr ':' '\n' < "$1"); do
        i=$((i + 1))
        local d=$T/aars/$2-$i
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
            for jar in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -f "$jar" ] && unzip -q -n "$jar" -d "$3" -x 'META-INF/*'
            done
        fi
        echo "$d"
    done
}
MAIN_DIRS=$(unpack $T/aars-main.txt main $T/classes)
unpack $T/aars-test.txt test $T/test-classes > /dev/null

RES=(-S src/main/res)
if [ -n "$API_URL" ]; then
    mkdir -p $T/api-res/values
    sed "s#https://api.velbenix.app/#$API_URL#g" src/main/res/values/urls.xml > $T/api-res/values/urls.xml
    RES=(-S $T/api-res "${RES[@]}")
else
    rm -rf $T/api-res
fi
PKGS=""
SEEN=""
for d in $MAIN_DIRS; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    sum=$(cd "$d/res" && find . -type f | sort | xargs md5sum | md5sum | cut -d' ' -f1)
    case "$SEEN" in *"$sum"*) continue ;; esac
    SEEN="$SEEN $sum"
    RES+=(-S "$d/res")
done
aapt package -f -m -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    "${RES[@]}" --auto-add-overlay --extra-packages "${PKGS#:}" \
    -J $T/generated-sources/aapt -F $T/resources.ap_
# The committed Manifest.java is the project's own: drop aapt's copies
find $T/generated-sources/aapt -name Manifest.java -delete
