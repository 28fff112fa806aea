#!/bin/bash
# Unpacks the AARs into the class folders, fixes their res for Debian's aapt (v1) and makes R and resources.ap_.
set -e
cd target
rm -rf aar-x generated-sources/r && mkdir -p aar-x classes test-classes generated-sources/r
args=() pkgs=()
for f in aar-test/*.aar; do
  n=$(basename "$f" .aar) d=aar-x/$n out=classes
  [ -e "aar/$n.aar" ] && f=aar/$n.aar || out=test-classes
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $out; done
  rm -rf $out/META-INF/MANIFEST.MF $out/module-info.class $out/META-INF/versions
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    [ $out = classes ] && args+=(-S "target/$d/res")
  fi
  [ $out = classes ] && [ -s "$d/R.txt" ] && pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
cd ..
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
