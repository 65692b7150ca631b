#!/bin/bash
# Creates the TLS certificate of the stand-in news server, which answers for www.google.com (the
# Google Reader stand-in) over HTTPS on port 443: target/stub-keystore.p12 for the server, and
# target/stub-truststore.p12, the JDK's trusted certificates plus this one, for the test JVM
# (javax.net.ssl.trustStore in surefire's argLine). Maven runs it before the tests; argument: the
# JDK's home (default: the one of the java on the PATH).
set -e
cd "$(dirname "$0")/../.."
jdk=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}
mkdir -p target
[ -f target/stub-truststore.p12 ] && [ -f target/stub-keystore.p12 ] && exit 0
rm -f target/stub-keystore.p12 target/stub-truststore.p12 target/stub-server.crt
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=www.google.com" -ext "SAN=dns:www.google.com" \
  -keystore target/stub-keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
keytool -exportcert -rfc -alias stubserver -keystore target/stub-keystore.p12 -storepass changeit \
  -file target/stub-server.crt
keytool -importkeystore -srckeystore "$jdk/lib/security/cacerts" -srcstorepass changeit \
  -destkeystore target/stub-truststore.p12 -deststoretype PKCS12 -deststorepass changeit -noprompt >/dev/null 2>&1
keytool -importcert -alias stubserver -file target/stub-server.crt \
  -keystore target/stub-truststore.p12 -storepass changeit -noprompt
