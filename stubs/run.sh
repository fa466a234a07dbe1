#!/bin/bash
# Starts the stand-in for the app's backend (luna.stubserver.StubServer) on 127.0.0.1, port $1 (default 8089),
# seeded from stubs/data/seed.json. Run from the project root. Needs only a JDK and Gson from ~/.m2 (mvn fetches it).
set -e
cd "$(dirname "$0")/.."
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
[ -f "$GSON" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
mkdir -p target/stubserver
javac -nowarn -d target/stubserver -cp "$GSON" stubs/src/main/java/luna/stubserver/*.java
exec java -cp "target/stubserver:$GSON" luna.stubserver.StubServer "${1:-8089}" stubs/data/seed.json
