#!/bin/bash -e
# Run by Maven before compiling: fetches the androidx, material and Volley AARs, puts their classes on the
# class path and makes R for the app and each library, with the resource apk that Robolectric reads.
cd "$(dirname "$0")"; A=target/aar; mkdir -p $A target/gen target/classes target/test-classes
if [ ! -f $A/done ]; then { for a in activity:activity:1.0.0 annotation:annotation-experimental:1.0.0 appcompat:appcompat:1.2.0 \
 appcompat:appcompat-resources:1.2.0 arch.core:core-runtime:2.0.0 cardview:cardview:1.0.0 \
 coordinatorlayout:coordinatorlayout:1.1.0 core:core:1.3.0 cursoradapter:cursoradapter:1.0.0 \
 customview:customview:1.0.0 drawerlayout:drawerlayout:1.0.0 fragment:fragment:1.1.0 interpolator:interpolator:1.0.0 \
 lifecycle:lifecycle-livedata:2.0.0 lifecycle:lifecycle-livedata-core:2.0.0 lifecycle:lifecycle-runtime:2.0.0 \
 lifecycle:lifecycle-viewmodel:2.0.0 loader:loader:1.0.0 recyclerview:recyclerview:1.1.0 savedstate:savedstate:1.0.0 \
 transition:transition:1.2.0 vectordrawable:vectordrawable:1.1.0 vectordrawable:vectordrawable-animated:1.1.0 \
 versionedparcelable:versionedparcelable:1.1.0 viewpager:viewpager:1.0.0 viewpager2:viewpager2:1.0.0 test:monitor:1.8.0
 do echo androidx.$a; done; echo com.android.volley:volley:1.2.1; echo com.google.android.material:material:1.2.1; } |
 xargs -P6 -I@ mvn -q dependency:copy -Dartifact=@:aar -DoutputDirectory=$A; touch $A/done; fi
S=(); P=()
for f in $A/*.aar; do d=${f%.aar}; mkdir -p $d; unzip -qo $f -d $d
  case $f in *monitor*) o=target/test-classes;; *) o=target/classes;; esac; unzip -qo $d/classes.jar -d $o
  [ -d $d/res ] && S+=(-S $d/res); P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
 -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}") -J target/gen -F target/res.apk
