#!/usr/bin/env bash
# Starts the program from target/quickaccess/ against the stand-in for the maker's servers
# (stubs/VendorServer.java, serving stubs/www or the folder given as argument). Ports 80 and 443:
# run as root. The self-signed key for the maker's host names is made here once (not committed).
set -e
cd "$(dirname "$0")/.."
FOLDER="${1:-stubs/www}"
KEY=stubs/vendor.p12
PASS=quickaccess
if [ ! -f "$KEY" ]; then
	keytool -genkeypair -alias vendor -keyalg RSA -keysize 2048 -validity 3650 -dname CN=vendor.example \
		-ext SAN=dns:www.softwarevendor.example,dns:www1.vendor.example,dns:activation.vendor.example,dns:activation.softwarevendor.example \
		-keystore "$KEY" -storetype PKCS12 -storepass $PASS -keypass $PASS
fi
java -Djavax.net.ssl.keyStore="$KEY" -Djavax.net.ssl.keyStorePassword=$PASS stubs/VendorServer.java "$FOLDER" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done
java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore="$KEY" -Djavax.net.ssl.trustStorePassword=$PASS \
	-jar target/quickaccess/quickaccess.jar target/quickaccess/
