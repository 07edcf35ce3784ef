#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, merges their classes into target/aar-classes,
# and links the app's resources with theirs through aapt into R and target/resources.ap_.
set -e
t=target
rm -rf $t/aar $t/aar-classes && mkdir -p $t/aar $t/aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/aar-classes; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # utilcodex's styles need AppCompat, which is left out; aapt v1 reads <id name> only as <item type="id">.
  if [ -d "$d/res" ] && [[ $a != *utilcodex* ]]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
