#!/bin/bash
# Builds both tracing bundles, assembles the Eclipse IDE workbench with them under target/eclipse and starts it on a
# workspace folder (the first argument, default ./workspace). Needs a display: use `xvfb-run -a` where there is none.
set -e
cd "$(dirname "$0")/.."
WORKSPACE=$(realpath -m "${1:-workspace}")
E=$PWD/target/eclipse
rm -rf "$E"
mvn -B -q -Pworkbench package -DskipTests
cd "$E"

# Batik, xmlgraphics-commons and xml-apis-ext carry no OSGi headers on Maven Central; the CSS engine needs them as bundles.
wrap() { # jar-name-prefix bundle-symbolic-name
	local jar version osgi
	jar=$(ls plugins/"$1"-[0-9]*.jar | head -1)
	version=$(basename "$jar" .jar); version=${version#"$1"-}
	osgi=$(echo "$version" | sed -E 's/^([0-9]+)\.([0-9]+)\.0*([0-9]+)$/\1.\2.\3/; s/^([0-9]+)\.([0-9]+)$/\1.\2.0/')
	printf 'Import-Package: *;resolution:=optional\nExport-Package: *;version=%s\n-noimportjava: true\n' "$osgi" > tools/wrap.bnd
	java -jar tools/biz.aQute.bnd.jar wrap -b "$2" -v "$osgi" -p tools/wrap.bnd -o "plugins/$1-$version.wrapped.jar" "$jar" >/dev/null
	rm "$jar"
}
wrap batik-css org.apache.batik.css
wrap batik-util org.apache.batik.util
wrap batik-constants org.apache.batik.constants
wrap batik-i18n org.apache.batik.i18n
wrap batik-shared-resources org.apache.batik.shared.resources
wrap xmlgraphics-commons org.apache.xmlgraphics
wrap xml-apis-ext org.w3c.css.sac

# config.ini names every bundle but the framework, by its path relative to plugins/, with a few start levels.
declare -A START=([org.eclipse.equinox.common]=@2:start [org.apache.felix.scr]=@2:start
	[org.eclipse.equinox.event]=@2:start [org.eclipse.core.runtime]=@start)
bundles=()
for jar in plugins/*.jar; do
	name=$(unzip -p "$jar" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g' \
		| sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' | tr -d ' ')
	[ -n "$name" ] && [ "$name" != org.eclipse.osgi ] && bundles+=("reference:file:$(basename "$jar")${START[$name]}")
done
mkdir -p configuration
{
	echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.application=org.eclipse.ui.ide.workbench"
	echo "eclipse.ignoreApp=false"
} > configuration/config.ini

exec java -Xmx1g -Dosgi.configuration.area="file:$E/configuration/" -Dosgi.console.enable.builtin=false \
	-jar plugins/org.eclipse.osgi-*.jar -consoleLog -clean -data "$WORKSPACE"
