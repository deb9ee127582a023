# Unpacks the AARs that Maven copied to target/aar and makes the resource package and R with Debian's aapt.
set -e
cd target
rm -rf aarx gen
mkdir -p aarx gen classes
res= packages=
for aar in aar/*.aar; do
  dir=aarx/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] || continue
  grep -rl "<id name" "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/'
  res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m -J gen --auto-add-overlay --extra-packages "${packages#:}" -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
javac -d classes $(find gen -name R.java)
