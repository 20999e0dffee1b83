#!/bin/sh
# Starts the app: the stand-in for its server (stubs/server, StubServer.main) runs as its own
# process on a loopback port, and the app's start (AppStart, run under Robolectric) goes through
# consent, splash, login and the main screen against it, printing each screen's texts and writing
# PNGs to target/app-start/.   Usage: ./start.sh [port]   (default 8080)
set -e
cd "$(dirname "$0")"
PORT="${1:-8080}"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" server.StubServer "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.url="http://127.0.0.1:$PORT"
