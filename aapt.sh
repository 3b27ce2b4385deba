#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class paths and links all resources with Debian's aapt into R.java
# (for com.oblenia.gremath, com.dalvatix and each AAR package with resources) and target/app.ap_,
# which Robolectric loads.
set -e
T=target
X=$T/aar-res
R=$T/generated-sources/r
rm -rf "$X" "$R"
mkdir -p "$X" "$R" $T/classes $T/test-classes
pkgs=com.dalvatix
res=()
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
  case $aar in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'
  done
  [ $out = $T/classes ] && [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # aapt2 forms that aapt1 does not read
  rm -rf "$d"/res/*-v3[1-9] "$d"/res/*-v3[1-9]-*
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" \(name="android:[^"]*"\)#<attr \1#g' \
    -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S src/main/res-dalvatix \
  "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$R" -F $T/app.ap_ > $T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }
