#!/usr/bin/env bash
# Developer tool: runs tests in a private copy of the tree (so several people can test at once),
# with every source compiled except the pom's excludes. Usage: build/test.sh <name> [-Dtest=Pattern]
name=${1:?name}; shift
base=$(cd "$(dirname "$0")/.." && pwd); dir=/tmp/klnmy-test-$name
mkdir -p "$dir"
rsync -a --delete --exclude target --exclude .git "$base/" "$dir/"
[ -d "$dir/target/aars" ] || { mkdir -p "$dir/target"; cp -r "$base/target/aars" "$base/target/aar-classes" "$base/target/cp.txt" "$dir/target/"; }
cd "$dir" && python3 build/excludes.py >/dev/null && mvn -B -o -q test -Dsurefire.failIfNoSpecifiedTests=false "$@" 2>&1 | grep -v 'skipping file\|^\[0m' | tail -80
