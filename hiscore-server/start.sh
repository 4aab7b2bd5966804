#!/usr/bin/env bash
# Starts the hiscore board's server on this machine: parse-server (npm) on a throwaway PostgreSQL
# cluster, at http://localhost:1337/parse/ with the app's id and client key (Globals.APP_ID, CLIENT_KEY).
# Stop both with stop.sh.
set -e
cd "$(dirname "$0")"
PG=/usr/lib/postgresql/15/bin
PGPORT=${PGPORT:-5433}
[ -d node_modules ] || npm ci --no-audit --no-fund
mkdir -p run
DB=$(mktemp -d /tmp/nbaquiz-pg.XXXXXX)
echo "$DB" > run/db.dir
chown postgres "$DB"
su postgres -c "$PG/initdb -D $DB/data -A trust -U postgres" > run/initdb.log
su postgres -c "$PG/pg_ctl -D $DB/data -l $DB/log -w -o '-p $PGPORT -c listen_addresses=127.0.0.1 -k $DB' start" > /dev/null
head -1 "$DB/data/postmaster.pid" > run/postgres.pid
$PG/createdb -h 127.0.0.1 -p "$PGPORT" -U postgres parse
node node_modules/.bin/parse-server --appId YOUR_PARSE_APP_ID --clientKey YOUR_PARSE_CLIENT_KEY \
	--masterKey "$(od -An -N16 -tx1 /dev/urandom | tr -d ' \n')" \
	--databaseURI "postgres://postgres@127.0.0.1:$PGPORT/parse" --serverURL http://localhost:1337/parse \
	--port 1337 --host 127.0.0.1 --mountPath /parse --allowClientClassCreation true > run/parse.log 2>&1 &
echo $! > run/parse.pid
for i in $(seq 60); do
	curl -sf http://127.0.0.1:1337/parse/health > /dev/null && echo "hiscore server up" && exit 0
	sleep 1
done
echo "parse-server did not start:"; cat run/parse.log; exit 1
