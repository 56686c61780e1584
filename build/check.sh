#!/usr/bin/env bash
# Developer check: makes R and compiles every source (src/main/java, stubs/java) in a private
# temp folder, ignoring the pom's excludes; prints javac's errors. Run `mvn -B generate-sources`
# once first (it unpacks the AARs). Usage: build/check.sh [extra javac args]
base=$(cd "$(dirname "$0")/.." && pwd); cd "$base"
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
res_args=(); pkgs=()
for dir in target/aar-res/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$tmp/gen" "$tmp/out"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$tmp/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.valvalix.xlhratingbar" 2>&1 | grep -v skipping || true
find src/main/java stubs/java "$tmp/gen" -name '*.java' 2>/dev/null > "$tmp/files"
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=provided >/dev/null
[ -d target/aar-classes ] || { mkdir -p target/aar-classes; for j in target/aar-res/*/classes.jar target/aar-res/*/libs/*.jar; do (cd target/aar-classes && unzip -qo "$base/$j" -x 'META-INF/*' 2>/dev/null); done; }
javac -nowarn -encoding UTF-8 -source 8 -target 8 -proc:none -Xmaxerrs 100000 -d "$tmp/out" \
  -cp "target/aar-classes:$(cat target/cp.txt)" "$@" @"$tmp/files" 2>&1 | grep -v '^Note:\|^warning: \[options\]\|^1 warning'
