#!/usr/bin/env bash
# Starts the stand-in statistics server (StatsServer.java) on https://127.0.0.1:443. First it makes,
# under target/stats-server, a self-signed certificate for games.example, a trust store that holds
# it, and a hosts file that maps games.example to this machine; the README says how a run uses them.
set -euo pipefail
cd "$(dirname "$0")"
out=../../target/stats-server
mkdir -p "$out"
if [ ! -f "$out/server.p12" ]; then
  keytool -genkeypair -alias stats -keyalg RSA -keysize 2048 -validity 365 -dname CN=games.example \
    -ext SAN=dns:games.example -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit
  keytool -exportcert -alias stats -keystore "$out/server.p12" -storepass changeit -file "$out/server.cer"
  keytool -importcert -noprompt -alias stats -file "$out/server.cer" -storetype PKCS12 \
    -keystore "$out/truststore.p12" -storepass changeit
fi
echo "127.0.0.1 games.example" > "$out/hosts"
exec java StatsServer.java "$out/server.p12" changeit 443
