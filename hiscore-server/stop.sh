#!/usr/bin/env bash
# Stops what start.sh started: parse-server and PostgreSQL, by their pids, and drops the throwaway cluster.
cd "$(dirname "$0")"
for p in parse postgres; do
	[ -f run/$p.pid ] && kill "$(cat run/$p.pid)" 2> /dev/null
	while [ -f run/$p.pid ] && kill -0 "$(cat run/$p.pid)" 2> /dev/null; do sleep 0.2; done
	rm -f run/$p.pid
done
[ -f run/db.dir ] && rm -rf "$(cat run/db.dir)" run/db.dir
exit 0
