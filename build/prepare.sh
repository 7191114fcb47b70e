#!/usr/bin/env bash
# Build step (generate-sources): puts the AAR libraries' classes on the class path, and makes R and the
# resources apk with Debian's aapt. Maven copies the AARs into target/aar/{main,test} first.
# Argument 1: the local Maven repository, where the exec plugin's dependencies put Jetifier.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/classes" "$T/test-classes" "$T/aarx" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/aarx/res" "$T/generated-sources/r" "$T/aar/jetified"

# Libraries still built on android.support: rewrite them to androidx.
pairs=()
for aar in "$T"/aar/main/refresh-*.aar; do
  pairs+=("$aar" "$T/aar/jetified/$(basename "$aar")")
done
repo=$1
jetifier=$repo/com/android/tools/build/jetifier
cp=$jetifier/jetifier-processor/1.0.0-beta10/jetifier-processor-1.0.0-beta10.jar:$jetifier/jetifier-core/1.0.0-beta10/jetifier-core-1.0.0-beta10.jar
for a in asm asm-util asm-commons asm-tree asm-analysis; do cp=$cp:$repo/org/ow2/asm/$a/8.0.1/$a-8.0.1.jar; done
cp=$cp:$repo/org/jdom/jdom2/2.0.6/jdom2-2.0.6.jar:$repo/org/jetbrains/kotlin/kotlin-stdlib/1.3.71/kotlin-stdlib-1.3.71.jar
cp=$cp:$repo/com/google/code/gson/gson/2.8.0/gson-2.8.0.jar
java -cp "$cp" build/Jetify.java "${pairs[@]}"
for aar in "$T"/aar/jetified/*.aar; do cp "$aar" "$T/aar/main/"; done

extra=com.calriza.easeandroid
resdirs=()
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$T/aarx/$scope/$name
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    if [ "$scope" = main ] && [ -d "$d/res" ]; then
      cp -r "$d/res" "$T/aarx/res/$name"
      # aapt1 does not know aapt2's <id name="x"/> shorthand
      find "$T/aarx/res/$name" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      resdirs+=(-S "$T/aarx/res/$name")
    fi
    if [ "$scope" = main ] && [ -s "$d/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      extra="$extra:$pkg"
    fi
  done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.apk"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.calriza.phonemeandroid
PROPS
