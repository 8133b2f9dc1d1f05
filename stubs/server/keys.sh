#!/usr/bin/env bash
# Makes, when missing, the TLS key of the stand-in server for app.service.example (server.p12) and
# the client trust store that holds its certificate (trust.p12), both with the password changeit.
set -euo pipefail
mkdir -p "$1" && cd "$1"
[ -f trust.p12 ] && exit 0
rm -f server.p12 server.crt
keytool -genkeypair -keyalg RSA -alias server -dname CN=app.service.example -ext san=dns:app.service.example \
  -validity 3650 -storetype PKCS12 -keystore server.p12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore server.p12 -storepass changeit -file server.crt
keytool -importcert -noprompt -alias server -file server.crt -storetype PKCS12 -keystore trust.p12 -storepass changeit
