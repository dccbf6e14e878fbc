#!/usr/bin/env bash
# Starts the app as Android does, in Robolectric (its host here): the Application, then MainActivity
# from its launcher intent. Usage: ./start.sh [--seconds N]   (default 60)
# It starts mosquitto on 127.0.0.1:1883 where none runs and points the app's settings at it; while it
# runs it prints the screen's visible text whenever it changes, saves a PNG of each new screen under
# target/run/, and reads lines on standard input: a key name (DPAD_CENTER, DPAD_DOWN, BACK, MENU ...)
# is pressed on the activity; "grant NAME" grants an Android permission.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/host-classpath.txt
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  printf 'listener 1883 127.0.0.1\nallow_anonymous true\n' > target/mosquitto.conf
  mosquitto -d -c target/mosquitto.conf
  sleep 1
fi
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
  -Dpelmenix.broker=tcp://127.0.0.1:1883 \
  -cp "target/test-classes:target/classes:$(cat target/host-classpath.txt)" \
  com.pelmenix.launcher.host.AppHost "$@"
