#!/usr/bin/env bash
# Makes the server stand-in's TLS key (a PKCS12 store that is also the tests' trust store) and the
# hosts file that sends every host the app calls to the stand-in's loopback address ($1).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
t=$here/../../target
ip=${1:-127.0.0.1}
mkdir -p "$t"
grep -v '^#' "$here/hosts" | sed "s/^/$ip /" > "$t/stub-hosts"
echo "127.0.0.1 localhost" >> "$t/stub-hosts"
ks=$t/stub-server.p12
if [ ! -f "$ks" ] || [ "$here/hosts" -nt "$ks" ]; then
  rm -f "$ks"
  san=$(grep -v '^#' "$here/hosts" | sed 's/^/dns:/' | paste -sd, -),ip:$ip
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" \
    -ext "san=$san" -storetype PKCS12 -keystore "$ks" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
