#!/bin/bash -e
# Run by Maven before compiling: fetches the AARs, puts their classes on the class path, makes R and the
# resource apk that Robolectric reads.
cd "$(dirname "$0")"; A=target/aar; mkdir -p $A target/gen target/classes target/test-classes
if [ ! -f $A/done ]; then  # name:version below stands for androidx.name:name:version
 { printf '%s\n' com.android.volley:volley:1.2.1 com.google.android.material:material:1.2.1
 for a in activity:1.0.0 annotation:annotation-experimental:1.0.0 appcompat:1.2.0 appcompat:appcompat-resources:1.2.0 \
  arch.core:core-runtime:2.0.0 cardview:1.0.0 coordinatorlayout:1.1.0 core:1.3.0 cursoradapter:1.0.0 customview:1.0.0 \
  drawerlayout:1.0.0 fragment:1.1.0 interpolator:1.0.0 lifecycle:lifecycle-livedata:2.0.0 \
  lifecycle:lifecycle-livedata-core:2.0.0 lifecycle:lifecycle-runtime:2.0.0 lifecycle:lifecycle-viewmodel:2.0.0 \
  loader:1.0.0 recyclerview:1.1.0 savedstate:1.0.0 transition:1.2.0 vectordrawable:1.1.0 \
  vectordrawable:vectordrawable-animated:1.1.0 versionedparcelable:1.1.0 viewpager:1.0.0 viewpager2:1.0.0 test:monitor:1.8.0
 do [[ $a = *:*:* ]] && echo androidx.$a || echo androidx.${a%:*}:$a; done; } |
 xargs -P6 -I@ mvn -q dependency:copy -Dartifact=@:aar -DoutputDirectory=$A; touch $A/done; fi
S=(); P=()
for f in $A/*.aar; do d=${f%.aar}; mkdir -p $d; unzip -qo $f -d $d
  case $f in *monitor*) o=target/test-classes;; *) o=target/classes;; esac; unzip -qo $d/classes.jar -d $o
  [ -d $d/res ] && S+=(-S $d/res); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
 -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}") -J target/gen -F target/res.apk
