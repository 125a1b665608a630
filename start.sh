#!/bin/bash
# The start: builds the app and runs it under Robolectric (its host here) for a user at this terminal.
# Commands on standard input, one a line: tap TEXT|ID, longtap TEXT|ID, type HINT|ID TEXT, touch X Y,
# longtouch X Y, drag X1 Y1 X2 Y2, back, wait MS, shot FILE.png, push SERIAL CATEGORY TEXT, newtoken, droplink.
# See README.md.
set -e
cd "$(dirname "$0")"
T=${BUILD_DIR:-$PWD/target}
mvn -q -B -DbuildDir="$T" -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile="$T/test-cp.txt" >&2
CP=$T/test-classes:$T/classes:$(cat "$T/test-cp.txt")
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=stubs/server/store-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -cp "$CP" lansafen.kutai.com.lansafen.host.PhoneHost
