#!/bin/sh
# Stand-in, not the real service: prepares the local PostgreSQL that the Supabase stand-in
# (SupabaseStub.kt) keeps its data in. Idempotent; run as root.
#   - starts the Debian cluster (the newest installed version, cluster "main") if it is down;
#   - creates the role torvetix (password torvetix) and the database torvetix owned by it.
# The schema itself is (re)created by SupabaseStub.start() from schema.sql.
# Usage: sh stubs/supabase/db.sh
set -eu

VER=$(ls /usr/lib/postgresql 2>/dev/null | sort -V | tail -n 1)
if [ -z "$VER" ]; then
    echo "db.sh: PostgreSQL is not installed (apt-get install postgresql)" >&2
    exit 1
fi

if ! pg_lsclusters -h 2>/dev/null | awk -v v="$VER" '$1 == v && $2 == "main"' | grep -q .; then
    pg_createcluster "$VER" main
fi
if ! pg_lsclusters -h | awk -v v="$VER" '$1 == v && $2 == "main" && $4 == "online"' | grep -q .; then
    pg_ctlcluster "$VER" main start
fi

# wait until it takes connections
i=0
until su postgres -c "psql -qAtc 'select 1'" >/dev/null 2>&1; do
    i=$((i + 1))
    if [ "$i" -gt 30 ]; then echo "db.sh: PostgreSQL $VER did not start" >&2; exit 1; fi
    sleep 1
done

su postgres -c "psql -v ON_ERROR_STOP=1 -qAt" <<'SQL'
SELECT 'CREATE ROLE torvetix LOGIN PASSWORD ''torvetix'''
 WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'torvetix') \gexec
ALTER ROLE torvetix LOGIN PASSWORD 'torvetix';
SELECT 'CREATE DATABASE torvetix OWNER torvetix'
 WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = 'torvetix') \gexec
SQL
echo "db.sh: PostgreSQL $VER main is up; database torvetix ready on 127.0.0.1:5432"
