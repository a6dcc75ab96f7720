#!/bin/bash
# The run's settings for the stand-in servers (stubs/server): a hosts file (the test JVM's -Djdk.net.hosts.file) that points
# the hosts the code names at a loopback address of this build's own, so that two builds' servers never clash on the ports
# the code names; and, made once per target/, a TLS key for those hosts and a trust store holding its certificate.
set -euo pipefail
t=target; mkdir -p $t
H="portal.example ca.example sign.portal.example api.example service.example aip.baidubce.com demo.example identity.example"
ip=127.$((RANDOM % 250 + 2)).$((RANDOM % 250 + 2)).$((RANDOM % 250 + 2))
printf '127.0.0.1 localhost %s\n%s %s\n' "$(hostname)" "$ip" "$H" > $t/hosts
if [ ! -f $t/trust.p12 ]; then
  san=$(for h in $H; do printf 'dns:%s,' $h; done)
  k="keytool -storetype PKCS12 -storepass changeit -alias portal"
  { $k -genkeypair -keystore $t/portal-tls.p12 -keyalg RSA -keysize 2048 -validity 3650 -dname CN=portal.example -ext "SAN=${san%,}"
    $k -exportcert -rfc -keystore $t/portal-tls.p12 -file $t/portal.crt
    $k -importcert -noprompt -keystore $t/trust.p12 -file $t/portal.crt; } > $t/keytool.log 2>&1 || { cat $t/keytool.log; exit 1; }
fi
