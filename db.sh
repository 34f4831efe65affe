#!/usr/bin/env bash
# Starts a MariaDB on 127.0.0.1:3307 (root/root) with its data in .db/, then loads schema.sql.
set -e
cd "$(dirname "$0")"
sql="mariadb -h127.0.0.1 -P3307 -uroot -proot"
if ! $sql -e '' 2>/dev/null; then
	command -v mariadbd >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server; }
	[ -d .db/data ] || mariadb-install-db --no-defaults --user=root --datadir="$PWD/.db/data" >/dev/null
	mariadbd --no-defaults --user=root --datadir="$PWD/.db/data" --socket="$PWD/.db/sock" \
		--port=3307 --bind-address=127.0.0.1 >.db/log 2>&1 &
	until mariadb-admin -S .db/sock ping >/dev/null 2>&1; do sleep 1; done
	mariadb -uroot -S .db/sock -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('root')"
fi
$sql < schema.sql
