#!/bin/bash
# Prepares the build: the sources (src/main/java and stubs/, less build/excludes.txt and the test-only stubs/server) in
# target/src, the AARs' classes on the class path (target/classes), and the app's resources linked with the AARs' by aapt
# into R and resources.ap_.
set -euo pipefail
t=target; rm -rf $t/aar $t/src $t/generated-sources/r; mkdir -p $t/aar $t/src $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
{ grep -v '^#' build/excludes.txt || true; } | sed '/^$/d' > $t/excludes
for d in src/main/java stubs; do tar -C $d -cf - --exclude-from=$t/excludes --exclude=./server . | tar -C $t/src -xf -; done
S=(); P=(com.sun.baselibrary androidx.databinding.library androidx.media com.jaeger.library com.youth.banner app com.just.agentweb app.download cn.org.bjca.unifysdk cn.org.bjca.unifysdk.demo cn.org.bjca.identifycore cn.org.bjca.signet.component.ocr.activity com.mysiga.lib)
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d $t/classes -x "META-INF/*" || [ $? = 1 ]; }
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    { grep -rlE '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g'
    S+=(-S "$d/res")
  fi
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -F $t/resources.ap_
cp -r $t/generated-sources/r/. $t/src/
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fensato.easyworkapp
android_merged_assets=$PWD/src/main/assets
P
