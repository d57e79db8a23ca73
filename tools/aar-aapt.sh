#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes go into
# target/classes (main) or target/test-classes (test); then aapt links the app's and the libraries' resources
# into target/resources.ap_ and writes the R classes to target/generated-sources/r.
set -euo pipefail
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
T=target
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(-S src/main/res); assets=(); pkgs=(com.cyrolia.voting at.valtetia.dialog butterknife)
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for aar in "$T/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    x="$T/aar/x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$x"
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]  # 11: the jar has no META-INF
    done
    [ $kind = main ] || continue
    # AndroidX AARs (pulled in by the served Firebase and Play services parts) bring only classes: their
    # resources redefine the support library's attributes, which this pre-AndroidX app links against.
    case $(basename "$aar") in androidx.*) continue;; esac
    [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res+=(-S "$x/res")
    [ -d "$x/assets" ] && [ -n "$(ls -A "$x/assets")" ] && assets+=(-A "$x/assets")
    if [ -s "$x/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
echo "aar-aapt: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java, $(stat -c %s "$T/resources.ap_") bytes of resources"
