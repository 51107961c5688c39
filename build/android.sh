#!/usr/bin/env bash
# The Android steps Maven has no plugin for, run in generate-sources:
# unpacks the AARs that copy-dependencies left in target/aar-main and target/aar-test,
# jetifies the libraries that still name android.support, links the app's and every
# library's resources with Debian's aapt into the R classes and the resource APK that
# Robolectric reads, and unpacks the libraries' classes onto the class paths.
# Usage: android.sh JETIFIER_CLASSPATH
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/jetified $t/generated-sources/r
mkdir -p $t/aar $t/jetified $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

jetify() { java -cp "$1" build/Jetify.java "$2" "$3"; }

res=() packages=()
for scope in main test; do
    for aar in $t/aar-$scope/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$t/aar/$name
        unzip -q -o "$aar" -d "$dir"
        case $name in compact-calendar-view-*)
            jetify "$1" "$dir/classes.jar" $t/jetified/$name.jar
            mv $t/jetified/$name.jar "$dir/classes.jar" ;;
        esac
        into=$t/classes; [ $scope = test ] && into=$t/test-classes
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $into -x 'R.class' 'R$*.class' '*/R.class' '*/R$*.class'
        if [ $scope = main ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

for jar in $t/aar-main/*.jar; do
    jetify "$1" "$jar" $t/jetified/$(basename "$jar")
    unzip -q -o $t/jetified/$(basename "$jar") -d $t/classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velsaro.alqada.alqada
PROPS
