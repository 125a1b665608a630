#!/bin/bash
# The start: builds the app and runs it under Robolectric (its host here) for a user at this terminal.
# Commands on standard input, one a line: tap TEXT|ID, longtap TEXT|ID, type HINT|ID TEXT, touch X Y,
# back, wait MS, shot FILE.png. See README.md.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test \
  -Dmdep.outputFile=target/test-cp.txt >&2
CP=target/test-classes:target/classes:$(cat target/test-cp.txt)
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=stubs/server/store-trust.p12 -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -cp "$CP" lansafen.kutai.com.lansafen.host.PhoneHost
