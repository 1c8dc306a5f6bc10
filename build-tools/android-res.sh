#!/usr/bin/env bash
# Android resources without the Android Gradle plugin: unpacks the AARs that Maven resolved (in POM order),
# puts their classes on the class path (target/classes), links the app's and the libraries' res with
# Debian's aapt into target/resources.ap_, and writes R.java for the app and for each library package.
# Usage: android-res.sh target/aars.txt /usr/share/android-framework-res/framework-res.apk
set -euo pipefail
aars_file=$1; framework=$2
AAPT=${AAPT:-aapt}
target=target; classes=$target/classes; gen=$target/generated-sources/r
stamp_input() { cat "$aars_file" "$0" src/main/AndroidManifest.xml; find src/main/res $([ -d src/main/assets ] && echo src/main/assets) -type f | sort | xargs -r cat; }
sum=$(stamp_input | md5sum | cut -d' ' -f1)
if [ -f $target/android-res.stamp ] && [ "$(cat $target/android-res.stamp)" = "$sum" ] && [ -f $target/resources.ap_ ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf $target/aars $gen $target/merged-assets; mkdir -p $target/aars $classes $gen $target/merged-assets
res_args=(-S src/main/res); libs=()
[ -d src/main/assets ] && cp -r src/main/assets/. $target/merged-assets/
IFS=: read -r -a aars < "$aars_file" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$target/aars/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 fix-ups: <id> tags, redefined android: attr formats, forward @id references
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." $target/merged-assets/
  [ -s "$dir/R.txt" ] && libs+=("$dir")
done
$AAPT package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A $target/merged-assets -I "$framework" -J $gen --output-text-symbols $target -F $target/resources.ap_
# one R per library package, holding only that library's symbols, with the final ids of the merged R.txt
app_pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' src/main/AndroidManifest.xml)
for dir in "${libs[@]}"; do
  pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] || continue
  out=$gen/${pkg//.//}/R.java; [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" 'FNR==NR { want[$2" "$3]=1; next }
    ($2" "$3) in want { line=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); byType[$2]=byType[$2] "    public static final " $1 " " $3 " = " line ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in byType) { print "  public static final class " t " {\n" byType[t] "  }" } print "}" }' \
    "$dir/R.txt" $target/R.txt | perl -pe 's/= \{(.*)\};/= { $1 };/' > "$out"
done
echo "$sum" > $target/android-res.stamp
