#!/usr/bin/env bash
# The start command: starts the stand-in services (stubs/src/stubs/services), then the launcher with the
# settings that point the JVM at them, and stops the services when the launcher ends.
# Usage, after `mvn package`: stubs/start.sh [launcher arguments]
cd "$(dirname "$0")/.." || exit 1
jar=target/arceus-academy-launcher.jar
java -cp "$jar" stubs.services.StubServicesKt stubs "$jar" &
services=$!
trap 'kill $services 2>/dev/null' EXIT
for _ in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done

export JAVA_TOOL_OPTIONS="-Djdk.net.hosts.file=$PWD/stubs/hosts -Djavax.net.ssl.trustStore=$PWD/stubs/stubs.p12 -Djavax.net.ssl.trustStorePassword=changeit"
java -jar "$jar" "$@"
# A self-updated launcher goes on after this one has ended.
while pgrep -f "runtime/launcher.jar" >/dev/null; do sleep 1; done
