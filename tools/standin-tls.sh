#!/bin/sh
# Makes the stand-ins' self-signed key store (stubs/standin/HostRouter.tls loads it) before the tests' JVM starts,
# which trusts it through surefire's argLine: a JVM reads its trust store once, at its first https use.
# Usage: tools/standin-tls.sh BUILD_DIR
mkdir -p "$1"
[ -f "$1/standin-tls.p12" ] || keytool -genkeypair -keystore "$1/standin-tls.p12" -storetype PKCS12 \
	-storepass standin -keypass standin -alias standin -keyalg RSA -keysize 2048 -validity 30 -dname CN=standin \
	-ext SAN=dns:localhost,dns:api.douban.com,dns:passport.baidu.com,dns:ring-api.example
