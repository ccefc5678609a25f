#!/usr/bin/env bash
# Android build steps Maven can't do alone (run by exec-maven-plugin in generate-sources):
# unpack the AARs onto the class paths, make R and the resource table with Debian's aapt,
# compile the JNI stand-in, and tell Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/native"

# target/aars-runtime.txt and target/aars-all.txt are written by maven-dependency-plugin.
IFS=: read -r -a RUNTIME < <(cat "$T/aars-runtime.txt"; echo)
IFS=: read -r -a ALL < <(cat "$T/aars-all.txt"; echo)

unpack() { # aar, class output folder
  local dir="$T/aar/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    # Debian's aapt rejects three forms that newer tools accept; rewrite the unpacked copies.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  echo "$dir"
}

RES_ARGS=() PKGS=()
for aar in "${RUNTIME[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" "$T/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "${ALL[@]}"; do
  [ -n "$aar" ] || continue
  case ":${RUNTIME[*]}:" in *"$aar"*) ;; *) unpack "$aar" "$T/test-classes" >/dev/null ;; esac
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"

JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$T/native/libgecahis.so" stubs/gecahis/gecahis.c

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=howto.getcall.history
EOF
