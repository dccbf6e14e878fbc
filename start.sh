#!/usr/bin/env bash
# Starts the app as Android does, in Robolectric (its host here): the Application, then MainActivity
# from its launcher intent. Usage: ./start.sh [--seconds N]   (default 60)
# It starts mosquitto on 127.0.0.1:1883 where none runs and points the app's settings at it; while it
# runs it prints the screen's visible text whenever it changes, saves a PNG of each new screen under
# target/run/, and reads lines on standard input: a key name (DPAD_CENTER, DPAD_DOWN, BACK, MENU ...)
# is pressed on the activity; "grant NAME" grants an Android permission; "restart" starts the app anew
# over the data it kept, as a new process would.
# It also starts the backend stand-in (stubs/signboard/BackendServer.java) on 127.0.0.1:$BACKEND_PORT
# (default 8480) where none runs, and points the app's base URLs at it; BACKEND_CODE_TTL_SECONDS
# (default 600) sets how long an activation code lasts; it serves the files of BACKEND_MEDIA_DIR (default
# media/) under /media/NAME, at most BACKEND_MEDIA_KBPS KB/s when set. Stop it with: kill $(cat target/backend.pid)
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/host-classpath.txt
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  printf 'listener 1883 127.0.0.1\nallow_anonymous true\n' > target/mosquitto.conf
  mosquitto -d -c target/mosquitto.conf
  sleep 1
fi
BACKEND_PORT=${BACKEND_PORT:-8480}
if ! (exec 3<>/dev/tcp/127.0.0.1/$BACKEND_PORT) 2>/dev/null; then
  java -Dbackend.codeTtlSeconds="${BACKEND_CODE_TTL_SECONDS:-600}" -Dbackend.mediaDir="${BACKEND_MEDIA_DIR:-media}" -Dbackend.mediaKbps="${BACKEND_MEDIA_KBPS:-0}" \
    -Dbackend.uploadDir="${BACKEND_UPLOAD_DIR:-target/uploads}" \
    -cp "target/classes:$(cat target/host-classpath.txt)" signboard.BackendServer "$BACKEND_PORT" > target/backend.log 2>&1 &
  echo $! > target/backend.pid
  for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$BACKEND_PORT) 2>/dev/null && break; sleep 0.2; done
  cat target/backend.log
fi
# The NTP stand-in (stubs/ntp/NtpResponder.java) for the clock check, on udp 127.0.0.1:$NTP_PORT, its clock
# NTP_OFFSET_MS ahead of this machine's; it stops with the app.
NTP_PORT=${NTP_PORT:-12300}
java -cp target/classes ntp.NtpResponder "$NTP_PORT" "${NTP_OFFSET_MS:-0}" > target/ntp.log 2>&1 &
trap "kill $! 2>/dev/null" EXIT
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
  -Dpelmenix.broker=tcp://127.0.0.1:1883 -Dpelmenix.timeHosts="127.0.0.1:$NTP_PORT" \
  -Dapp.api.mainUrl="http://127.0.0.1:$BACKEND_PORT/api/" -Dapp.api.uploadUrl="http://127.0.0.1:$BACKEND_PORT/api/" \
  -cp "target/test-classes:target/classes:$(cat target/host-classpath.txt)" \
  com.pelmenix.launcher.host.AppHost "$@"
