#!/usr/bin/env bash
# Unpacks the AARs, makes R and res.apk, runs the tests
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  if [ -d $d/res/values ]; then
    sed -i 's/<id name=/<item type="id" name=/g' $d/res/values/*.xml
    res="$res -S $d/res"
    pkgs=$pkgs:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
  fi
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/res.apk --extra-packages ${pkgs#:}
javac -d target/classes $(find target/r -name R.java)
mvn test
