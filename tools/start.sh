#!/bin/bash
# Starts the app under Robolectric against the server stand-in:
#   tools/start.sh [-d DATA_DIR] [TAP ...]
# starts stubs/server/server.py on a free port with DATA_DIR (default stubs/server/data), runs the
# AppLauncher with the taps (each a visible text, id:NAME or type:NAME=TEXT; see AppLauncher), then
# stops the server. Extra Maven options go in MVN_ARGS (e.g. MVN_ARGS="-o -DbuildDir=target-me").
set -e
B="$(cd "$(dirname "$0")/.." && pwd)"
DATA="$B/stubs/server/data"
if [ "$1" = "-d" ]; then DATA="$(cd "$2" && pwd)"; shift 2; fi
TAPS=$(IFS='|'; echo "$*")
PORT=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 "$B/stubs/server/server.py" "$PORT" "$DATA" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 1
cd "$B"
# native graphics (the PNGs) only where Robolectric ships its library: x86-64
[ "$(uname -m)" = x86_64 ] && MVN_ARGS="$MVN_ARGS -Drobolectric.graphicsMode=NATIVE"
mvn -B $MVN_ARGS test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dfhyy.server="http://127.0.0.1:$PORT/" -Dlaunch.taps="$TAPS"
