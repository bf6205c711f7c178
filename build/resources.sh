#!/usr/bin/env bash
# Unpacks the support library's AARs (their classes onto the class path) and makes R and the
# resource apk with Debian's aapt: the app's res first, then each AAR's, with an R per package.
set -euo pipefail
t=target
rm -rf $t/aar
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in $(cd $t/aars/$kind && find . -name '*.aar' | sort); do
    d=$t/aar/$kind/${aar%.aar}
    mkdir -p $d
    unzip -qo $t/aars/$kind/$aar -d $d
    for j in $d/classes.jar $d/libs/*.jar; do
      if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
    done
    if [ $kind = main ]; then
      if [ -d $d/res ]; then res+=(-S $d/res); fi
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
