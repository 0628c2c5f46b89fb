#!/usr/bin/env bash
# Called by the pom in generate-sources. Unpacks every AAR that Maven copied to target/aar (main) and
# target/test-aar (test) onto the class paths, then runs Debian's aapt once over the app's resources
# and every AAR's, making R for the app and for each library package plus target/resources.ap_,
# which Robolectric reads. aapt is skipped while its inputs are unchanged.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aar-x $t/assets

unpack() { # $1 = folder of AARs, $2 = class output folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    if [ "$1" != $t/aar ] && [ -e $t/aar/$(basename "$aar") ]; then continue; fi
    x=$t/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
      mkdir -p "$x/res"
      for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*'; fi
      done
    fi
  done
}
unpack $t/aar $t/classes
unpack $t/test-aar $t/test-classes

res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  x=$t/aar-x/$(basename "$aar" .aar)
  res+=(-S "$x/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$x/assets" ]; then cp -r "$x/assets/." $t/assets/; fi
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $t/assets/; fi

stamp=$( (ls $t/aar; cat pom.xml src/main/AndroidManifest.xml; find src/main/res -type f | sort | xargs cat) | md5sum | cut -d' ' -f1)
if [ -f $t/resources.ap_ ] && [ "$(cat $t/aapt.stamp 2>/dev/null)" = "$stamp" ]; then exit 0; fi
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A $t/assets \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
echo "$stamp" > $t/aapt.stamp
