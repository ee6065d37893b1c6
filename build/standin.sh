#!/bin/bash
# start|stop the local stand-in server (stubs/server): HTTPS :443, HTTP :80, Solr :8983 for every host in build/hosts.
# Keystore/truststore (PKCS12, password "standin") are made in target/standin/; the tests trust target/standin/truststore.p12.
set -e
SELF="$(cd "$(dirname "$0")" && pwd)/$(basename "$0")"
cd "$(dirname "$SELF")/.."
D=target/standin
PASS=standin
case "$1" in
start)
  mkdir -p "$D"
  if [ ! -f "$D/truststore.p12" ] || [ build/hosts -nt "$D/keystore.p12" ]; then
    rm -f "$D/keystore.p12" "$D/truststore.p12" "$D/standin.crt"
    SAN=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sDNS:%s", (n++ ? "," : ""), $i}' build/hosts)
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=$SAN,IP:127.0.0.1" \
      -keystore "$D/keystore.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
    keytool -exportcert -rfc -alias standin -keystore "$D/keystore.p12" -storepass "$PASS" -file "$D/standin.crt" >/dev/null 2>&1
    keytool -importcert -noprompt -alias standin -file "$D/standin.crt" -keystore "$D/truststore.p12" -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1
  fi
  "$SELF" stop >/dev/null 2>&1 || true
  rm -rf "$D/classes"
  javac -d "$D/classes" $(find stubs/server -name '*.java')
  nohup java -cp "$D/classes" standin.Main stubs/server/data.json "$D/keystore.p12" "$PASS" stubs/server/files >"$D/server.log" 2>&1 &
  echo $! >"$D/pid"
  for i in $(seq 1 60); do
    if curl -s -o /dev/null "http://127.0.0.1:8983/solr/collection5/select?q=*:*"; then echo "standin: started (pid $(cat "$D/pid"))"; exit 0; fi
    kill -0 "$(cat "$D/pid")" 2>/dev/null || break
    sleep 0.5
  done
  echo "standin: failed to start, see $D/server.log" >&2; cat "$D/server.log" >&2; exit 1
  ;;
stop)
  [ -f "$D/pid" ] || { echo "standin: not running"; exit 0; }
  P=$(cat "$D/pid")
  kill "$P" 2>/dev/null || true
  for i in $(seq 1 20); do kill -0 "$P" 2>/dev/null || break; sleep 0.25; done
  rm -f "$D/pid"
  echo "standin: stopped"
  ;;
*)
  echo "usage: $0 start|stop" >&2; exit 2
  ;;
esac
