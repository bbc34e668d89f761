-- Stand-in, not the real service: the schema of the Supabase stand-in (SupabaseStub.kt).
-- Every table, view and function that the app's REST, RPC, auth and storage calls name, with the
-- columns, defaults and orders the app decodes. The functions do their work in SQL/plpgsql.
-- SupabaseStub drops and recreates the schemas public, auth and storage from this file on every
-- start, so each run starts clean.
--
-- auth.uid() reads the setting request.jwt.claim.sub, which the server sets from the Bearer
-- token's "sub" inside each request's transaction; the anon key leaves it empty.
-- Units: 1 SC (SulCoin) = 100 sulis; money in centavos.

DROP SCHEMA IF EXISTS public CASCADE;
DROP SCHEMA IF EXISTS auth CASCADE;
DROP SCHEMA IF EXISTS storage CASCADE;
CREATE SCHEMA public;
CREATE SCHEMA auth;
CREATE SCHEMA storage;
CREATE EXTENSION IF NOT EXISTS pgcrypto WITH SCHEMA public;

-- ───────────────────────────── auth ─────────────────────────────

CREATE TABLE auth.users (
    id                 uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    email              text UNIQUE,
    encrypted_password text,
    is_anonymous       boolean NOT NULL DEFAULT false,
    provider           text NOT NULL DEFAULT 'email',
    raw_user_meta_data jsonb NOT NULL DEFAULT '{}',
    raw_app_meta_data  jsonb NOT NULL DEFAULT '{}',
    email_confirmed_at timestamptz,
    last_sign_in_at    timestamptz,
    created_at         timestamptz NOT NULL DEFAULT now(),
    updated_at         timestamptz NOT NULL DEFAULT now()
);

CREATE TABLE auth.refresh_tokens (
    token      text PRIMARY KEY,
    user_id    uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    revoked    boolean NOT NULL DEFAULT false,
    created_at timestamptz NOT NULL DEFAULT now()
);

-- Codes that the real service would e-mail (signup, recovery). The stand-in keeps them here and
-- prints them; tests read them back.
CREATE TABLE auth.emails (
    id         bigserial PRIMARY KEY,
    email      text NOT NULL,
    tipo       text NOT NULL,
    codigo     text NOT NULL,
    usado      boolean NOT NULL DEFAULT false,
    created_at timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION auth.uid() RETURNS uuid LANGUAGE sql STABLE AS $$
    SELECT nullif(current_setting('request.jwt.claim.sub', true), '')::uuid
$$;

CREATE FUNCTION auth.role() RETURNS text LANGUAGE sql STABLE AS $$
    SELECT coalesce(nullif(current_setting('request.jwt.claim.role', true), ''), 'anon')
$$;

CREATE FUNCTION auth.email() RETURNS text LANGUAGE sql STABLE AS $$
    SELECT email FROM auth.users WHERE id = auth.uid()
$$;

-- The user as GoTrue answers it (GET /auth/v1/user and the "user" of a session).
CREATE FUNCTION auth.usuario_json(p_id uuid) RETURNS json LANGUAGE sql STABLE AS $$
    SELECT json_strip_nulls(json_build_object(
        'id', u.id,
        'aud', 'authenticated',
        'role', 'authenticated',
        'email', u.email,
        'phone', '',
        'email_confirmed_at', u.email_confirmed_at,
        'confirmed_at', u.email_confirmed_at,
        'last_sign_in_at', u.last_sign_in_at,
        'app_metadata', u.raw_app_meta_data
            || jsonb_build_object('provider', u.provider, 'providers', jsonb_build_array(u.provider)),
        'user_metadata', u.raw_user_meta_data,
        'identities', '[]'::json,
        'created_at', u.created_at,
        'updated_at', u.updated_at,
        'is_anonymous', u.is_anonymous))
    FROM auth.users u WHERE u.id = p_id
$$;

-- ──────────────────────────── storage ────────────────────────────

CREATE TABLE storage.objects (
    id           uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    bucket_id    text NOT NULL,
    name         text NOT NULL,
    owner        uuid,
    content_type text,
    bytes        bytea NOT NULL,
    created_at   timestamptz NOT NULL DEFAULT now(),
    updated_at   timestamptz NOT NULL DEFAULT now(),
    UNIQUE (bucket_id, name)
);

CREATE TABLE storage.buckets (id text PRIMARY KEY, public boolean NOT NULL DEFAULT false);
INSERT INTO storage.buckets (id) VALUES ('caca-tesouro');

-- ───────────────────────────── helpers ─────────────────────────────

-- The signed-in user, or an error (401/403) for the anonymous key.
CREATE FUNCTION public.exigir_usuario() RETURNS uuid LANGUAGE plpgsql STABLE AS $$
DECLARE v uuid := auth.uid();
BEGIN
    IF v IS NULL THEN
        RAISE EXCEPTION 'Faça login para continuar' USING ERRCODE = '42501';
    END IF;
    RETURN v;
END $$;

-- ──────────────────────────── roles / admin ────────────────────────────

CREATE TABLE public.user_roles (
    user_uuid  uuid PRIMARY KEY REFERENCES auth.users(id) ON DELETE CASCADE,
    role       text NOT NULL DEFAULT 'user' CHECK (role IN ('user', 'moderator', 'admin', 'owner')),
    created_at timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.tem_papel(p_papeis text[]) RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT EXISTS (SELECT 1 FROM public.user_roles
                    WHERE user_uuid = auth.uid() AND role = ANY (p_papeis))
$$;

CREATE FUNCTION public.is_admin() RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT public.tem_papel(ARRAY['admin', 'owner'])
$$;

CREATE FUNCTION public.is_moderador() RETURNS boolean LANGUAGE sql STABLE AS $$
    SELECT public.tem_papel(ARRAY['moderator', 'admin', 'owner'])
$$;

CREATE FUNCTION public.exigir_admin() RETURNS uuid LANGUAGE plpgsql STABLE AS $$
BEGIN
    IF NOT public.is_admin() THEN
        RAISE EXCEPTION 'Acesso restrito a administradores' USING ERRCODE = '42501';
    END IF;
    RETURN auth.uid();
END $$;

CREATE FUNCTION public.exigir_moderador() RETURNS uuid LANGUAGE plpgsql STABLE AS $$
BEGIN
    IF NOT public.is_moderador() THEN
        RAISE EXCEPTION 'Acesso restrito à moderação' USING ERRCODE = '42501';
    END IF;
    RETURN auth.uid();
END $$;

CREATE TABLE public.admin_log (
    id          uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    admin_id    uuid,
    acao        text NOT NULL,
    alvo_tabela text,
    alvo_id     text,
    detalhes    jsonb,
    created_at  timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.log_admin_acao(p_acao text, p_alvo_tabela text, p_alvo_id text,
                                      p_detalhes jsonb DEFAULT NULL)
RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_moderador();
    INSERT INTO public.admin_log (admin_id, acao, alvo_tabela, alvo_id, detalhes)
    VALUES (auth.uid(), p_acao, p_alvo_tabela, p_alvo_id, p_detalhes);
END $$;

CREATE TABLE public.moderacao_fila (
    id          uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    tabela      text NOT NULL,
    registro_id text,
    campo       text,
    conteudo    text,
    motivo      text,
    score_ia    double precision,
    status      text NOT NULL DEFAULT 'pendente' CHECK (status IN ('pendente', 'aprovado', 'rejeitado')),
    decidido_por uuid,
    decidido_em timestamptz,
    created_at  timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.aprovar_moderacao(p_fila_id uuid) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_moderador();
    UPDATE public.moderacao_fila
       SET status = 'aprovado', decidido_por = auth.uid(), decidido_em = now()
     WHERE id = p_fila_id AND status = 'pendente';
    IF NOT FOUND THEN
        RAISE EXCEPTION 'Item de moderação não encontrado ou já decidido';
    END IF;
    PERFORM public.log_admin_acao('aprovar_moderacao', 'moderacao_fila', p_fila_id::text);
END $$;

CREATE FUNCTION public.rejeitar_moderacao(p_fila_id uuid, p_motivo text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_moderador();
    UPDATE public.moderacao_fila
       SET status = 'rejeitado', motivo = coalesce(p_motivo, motivo),
           decidido_por = auth.uid(), decidido_em = now()
     WHERE id = p_fila_id AND status = 'pendente';
    IF NOT FOUND THEN
        RAISE EXCEPTION 'Item de moderação não encontrado ou já decidido';
    END IF;
    PERFORM public.log_admin_acao('rejeitar_moderacao', 'moderacao_fila', p_fila_id::text,
                                  jsonb_build_object('motivo', p_motivo));
END $$;

-- ───────────────────────────── places, photos ─────────────────────────────

CREATE TABLE public.localidades (
    id        uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    estado    text NOT NULL,
    cidade    text NOT NULL,
    sublocal  text,
    tipo      text NOT NULL DEFAULT '',
    descricao text,
    lat       double precision,
    lng       double precision
);

CREATE TABLE public.cidades_info (
    estado         text NOT NULL,
    cidade         text NOT NULL,
    descricao      text,
    gastronomia    text[] NOT NULL DEFAULT '{}',
    comida_nativa  text,
    aniversario    text,
    festas         text[] NOT NULL DEFAULT '{}',
    ddd            text,
    tel_prefeitura text,
    tel_turismo    text,
    PRIMARY KEY (estado, cidade)
);

CREATE TABLE public.fotos_locais (
    id              uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    estado          text NOT NULL,
    cidade          text NOT NULL,
    sublocal        text,
    url             text NOT NULL,
    atribuicao      text,
    licenca         text,
    ativo           boolean NOT NULL DEFAULT true,
    ordem           int NOT NULL DEFAULT 0,
    bloqueio_motivo text,
    created_at      timestamptz NOT NULL DEFAULT now(),
    atualizado_em   timestamptz NOT NULL DEFAULT now()
);

CREATE VIEW public.v_fotos_por_local AS
    SELECT estado, cidade, sublocal, count(*) FILTER (WHERE ativo)::int AS num_fotos
      FROM public.fotos_locais
     GROUP BY estado, cidade, sublocal
     ORDER BY estado, cidade, sublocal NULLS FIRST;

CREATE FUNCTION public.bloquear_foto(p_foto_id uuid, p_motivo text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_moderador();
    UPDATE public.fotos_locais SET ativo = false, bloqueio_motivo = p_motivo, atualizado_em = now()
     WHERE id = p_foto_id;
    IF NOT FOUND THEN
        RAISE EXCEPTION 'Foto não encontrada';
    END IF;
    PERFORM public.log_admin_acao('bloquear_foto', 'fotos_locais', p_foto_id::text,
                                  jsonb_build_object('motivo', p_motivo));
END $$;

-- ───────────────────────────── plans, config, analytics ─────────────────────────────

CREATE TABLE public.planos (
    id            uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    codigo        text NOT NULL UNIQUE,
    nome          text NOT NULL,
    descricao     text,
    publico       text NOT NULL DEFAULT 'comerciante',
    preco_mensal  numeric(10, 2),
    preco_anual   numeric(10, 2),
    beneficios    text[] NOT NULL DEFAULT '{}',
    ativo         boolean NOT NULL DEFAULT true,
    destaque      boolean NOT NULL DEFAULT false,
    ordem         int NOT NULL DEFAULT 0,
    atualizado_em timestamptz NOT NULL DEFAULT now()
);

CREATE TABLE public.config_global (
    chave         text PRIMARY KEY,
    valor         jsonb NOT NULL DEFAULT 'null',
    descricao     text,
    atualizado_em timestamptz NOT NULL DEFAULT now()
);

CREATE TABLE public.page_views (
    id          uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    user_id     uuid,
    tela        text NOT NULL,
    estado      text,
    cidade      text,
    sublocal    text,
    duracao_ms  int,
    created_at  timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.log_pageview(p_tela text, p_estado text DEFAULT NULL, p_cidade text DEFAULT NULL,
                                    p_sublocal text DEFAULT NULL, p_duracao_ms int DEFAULT NULL)
RETURNS void LANGUAGE sql AS $$
    INSERT INTO public.page_views (user_id, tela, estado, cidade, sublocal, duracao_ms)
    VALUES (auth.uid(), p_tela, p_estado, p_cidade, p_sublocal, p_duracao_ms)
$$;

CREATE VIEW public.v_analytics_cidades_30d AS
    SELECT estado, cidade,
           count(*)::int                                  AS views,
           count(DISTINCT user_id)::int                   AS users_unicos,
           count(DISTINCT created_at::date)::int          AS dias_ativos
      FROM public.page_views
     WHERE created_at > now() - interval '30 days' AND estado IS NOT NULL AND cidade IS NOT NULL
     GROUP BY estado, cidade
     ORDER BY views DESC;

-- ───────────────────────────── adverts ─────────────────────────────

CREATE TABLE public.propagandas (
    id           uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    estado       text NOT NULL,
    cidade       text NOT NULL,
    sublocal     text,
    foto_url     text NOT NULL,
    titulo       text,
    subtitulo    text,
    deeplink     text,
    plano_codigo text,
    valor_centavos bigint NOT NULL DEFAULT 0,
    inicio       date NOT NULL DEFAULT current_date,
    fim          date NOT NULL DEFAULT current_date + 30,
    ativo        boolean NOT NULL DEFAULT true,
    impressoes   bigint NOT NULL DEFAULT 0,
    cliques      bigint NOT NULL DEFAULT 0,
    created_at   timestamptz NOT NULL DEFAULT now()
);

CREATE VIEW public.v_propagandas_cidade_hoje AS
    SELECT id, estado, cidade, sublocal, foto_url, titulo, subtitulo, deeplink, plano_codigo
      FROM public.propagandas
     WHERE ativo AND current_date BETWEEN inicio AND fim
     ORDER BY created_at;

CREATE FUNCTION public.incrementar_impressao(p_propaganda_id uuid) RETURNS void LANGUAGE sql AS $$
    UPDATE public.propagandas SET impressoes = impressoes + 1 WHERE id = p_propaganda_id
$$;

CREATE FUNCTION public.incrementar_clique(p_propaganda_id uuid) RETURNS void LANGUAGE sql AS $$
    UPDATE public.propagandas SET cliques = cliques + 1 WHERE id = p_propaganda_id
$$;

CREATE VIEW public.v_receita_por_pagina_30d AS
    SELECT estado, cidade, sublocal,
           count(*)::int                               AS anuncios,
           (sum(valor_centavos) / 100.0)::float8       AS receita_total,
           sum(impressoes)::int                        AS total_impressoes,
           sum(cliques)::int                           AS total_cliques
      FROM public.propagandas
     WHERE fim >= current_date - 30
     GROUP BY estado, cidade, sublocal
     ORDER BY receita_total DESC;

-- ───────────────────────────── wallet (SulCoins) ─────────────────────────────

CREATE TABLE public.sc_wallets (
    user_id          uuid PRIMARY KEY REFERENCES auth.users(id) ON DELETE CASCADE,
    status           text NOT NULL DEFAULT 'ativa',
    entrada_validade timestamptz,
    last_active_at   timestamptz,
    hibernated_at    timestamptz,
    created_at       timestamptz NOT NULL DEFAULT now()
);

-- Every movement. sulis: effect on the free balance; sulis_bloqueado: effect on the blocked one.
CREATE TABLE public.sc_ledger (
    id              uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    seq             bigserial,
    user_id         uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    tipo            text NOT NULL,
    sulis           bigint NOT NULL DEFAULT 0,
    sulis_bloqueado bigint NOT NULL DEFAULT 0,
    emissao         boolean NOT NULL DEFAULT false,
    ref_tipo        text,
    ref_id          text,
    mensagem        text,
    expires_at      timestamptz,
    created_at      timestamptz NOT NULL DEFAULT now()
);
CREATE INDEX ON public.sc_ledger (user_id, created_at);

-- Locks (and creates) the wallet of p_user; returns its free and blocked balances.
CREATE FUNCTION public.sc_travar_carteira(p_user uuid, OUT livre bigint, OUT bloqueado bigint)
LANGUAGE plpgsql AS $$
BEGIN
    INSERT INTO public.sc_wallets (user_id) VALUES (p_user) ON CONFLICT DO NOTHING;
    PERFORM 1 FROM public.sc_wallets WHERE user_id = p_user FOR UPDATE;
    SELECT coalesce(sum(l.sulis), 0), coalesce(sum(l.sulis_bloqueado), 0)
      INTO livre, bloqueado
      FROM public.sc_ledger l WHERE l.user_id = p_user;
END $$;

CREATE VIEW public.v_my_wallet AS
    SELECT u.id                                         AS user_id,
           coalesce(s.livre, 0)::bigint                 AS saldo_livre_sulis,
           coalesce(s.bloqueado, 0)::bigint             AS saldo_bloqueado_sulis,
           (coalesce(s.livre, 0) + coalesce(s.bloqueado, 0))::bigint AS saldo_total_sulis,
           (coalesce(s.livre, 0) / 100.0)::float8       AS saldo_livre_sc,
           (coalesce(s.bloqueado, 0) / 100.0)::float8   AS saldo_bloqueado_sc,
           coalesce(w.status, 'ativa')                  AS status,
           w.entrada_validade, w.last_active_at, w.hibernated_at
      FROM auth.users u
      LEFT JOIN public.sc_wallets w ON w.user_id = u.id
      LEFT JOIN LATERAL (SELECT sum(l.sulis) AS livre, sum(l.sulis_bloqueado) AS bloqueado
                           FROM public.sc_ledger l WHERE l.user_id = u.id) s ON true
     WHERE u.id = auth.uid();

CREATE VIEW public.v_my_tx_history AS
    SELECT id, seq, tipo,
           CASE WHEN sulis <> 0 THEN sulis ELSE sulis_bloqueado END AS sulis,
           ref_tipo, ref_id, mensagem, expires_at, created_at
      FROM public.sc_ledger
     WHERE user_id = auth.uid()
     ORDER BY seq DESC;

-- Money payments: the stand-in has no payment provider, so every payment stays unpaid
-- ('pendente') and nothing is credited.
CREATE TABLE public.sc_pagamentos (
    id               uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    user_id          uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    tipo             text NOT NULL,
    valor_centavos   bigint NOT NULL,
    sulis            bigint,
    payment_provider text,
    payment_ref      text,
    status           text NOT NULL DEFAULT 'pendente' CHECK (status IN ('pendente', 'pago', 'cancelado')),
    created_at       timestamptz NOT NULL DEFAULT now()
);

-- The emission pool: what may still be created as reward sulis.
CREATE FUNCTION public.sc_pool_livre() RETURNS bigint LANGUAGE sql STABLE AS $$
    SELECT coalesce((SELECT (valor #>> '{}')::bigint FROM public.config_global WHERE chave = 'pool_total_sulis'), 0)
         - coalesce((SELECT sum(sulis) FROM public.sc_ledger WHERE emissao), 0)
$$;

CREATE FUNCTION public.pool_status() RETURNS json LANGUAGE sql STABLE AS $$
    WITH p AS (
        SELECT coalesce((SELECT (valor #>> '{}')::bigint FROM public.config_global WHERE chave = 'pool_total_sulis'), 0) AS total,
               coalesce((SELECT sum(sulis) FROM public.sc_ledger WHERE emissao), 0)::bigint AS emitido,
               coalesce((SELECT sum(sulis_bloqueado) FROM public.sc_ledger), 0)::bigint AS reservado,
               coalesce((SELECT sum(valor_centavos) FROM public.sc_pagamentos WHERE status = 'pago'), 0)::bigint AS centavos
    )
    SELECT json_build_object(
        'total_centavos', centavos,
        'total_sulis', total,
        'emitido_sulis', emitido,
        'reservado_sulis', reservado,
        'livre_sulis', total - emitido,
        'percentual_uso', CASE WHEN total > 0 THEN round(emitido * 100.0 / total, 2) ELSE 0 END,
        'pode_emitir', total - emitido > 0)
      FROM p
$$;

-- Credits reward sulis from the pool (refused when the pool is empty).
CREATE FUNCTION public.sc_emitir(p_user uuid, p_sulis bigint, p_tipo text, p_ref_tipo text,
                                 p_ref_id text, p_mensagem text, p_motivo text DEFAULT NULL)
RETURNS uuid LANGUAGE plpgsql AS $$
DECLARE v_id uuid;
BEGIN
    IF p_sulis <= 0 THEN
        RAISE EXCEPTION 'Quantidade de sulis inválida';
    END IF;
    PERFORM public.sc_travar_carteira(p_user);
    IF public.sc_pool_livre() < p_sulis THEN
        RAISE EXCEPTION 'O fundo de emissão de SulCoins está esgotado';
    END IF;
    INSERT INTO public.sc_ledger (user_id, tipo, sulis, emissao, ref_tipo, ref_id, mensagem)
    VALUES (p_user, p_tipo, p_sulis, true, p_ref_tipo, p_ref_id, p_mensagem)
    RETURNING id INTO v_id;
    -- every emission is a forge of new sulis, with its hash
    INSERT INTO public.sc_forjas (user_id, qtd_sulis, motivo, forjador)
    VALUES (p_user, p_sulis, coalesce(p_motivo, p_mensagem, p_tipo), 'pool');
    RETURN v_id;
END $$;

CREATE FUNCTION public.heartbeat_wallet() RETURNS void LANGUAGE plpgsql AS $$
DECLARE v_user uuid := public.exigir_usuario();
BEGIN
    INSERT INTO public.sc_wallets (user_id, last_active_at) VALUES (v_user, now())
    ON CONFLICT (user_id) DO UPDATE SET last_active_at = now();
END $$;

CREATE FUNCTION public.transferir_sulis(p_para_user_id text, p_sulis bigint, p_mensagem text DEFAULT NULL)
RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_de    uuid := public.exigir_usuario();
    v_para  uuid;
    v_saldo bigint;
    v_id    uuid;
BEGIN
    IF p_sulis IS NULL OR p_sulis <= 0 THEN
        RAISE EXCEPTION 'Quantidade de sulis inválida';
    END IF;
    SELECT id INTO v_para FROM auth.users WHERE id::text = lower(trim(p_para_user_id));
    IF v_para IS NULL THEN
        RAISE EXCEPTION 'Destinatário não encontrado: %', p_para_user_id;
    END IF;
    IF v_para = v_de THEN
        RAISE EXCEPTION 'Não é possível enviar sulis para si mesmo';
    END IF;
    -- lock both wallets in a fixed order
    IF v_de < v_para THEN
        SELECT livre INTO v_saldo FROM public.sc_travar_carteira(v_de);
        PERFORM public.sc_travar_carteira(v_para);
    ELSE
        PERFORM public.sc_travar_carteira(v_para);
        SELECT livre INTO v_saldo FROM public.sc_travar_carteira(v_de);
    END IF;
    IF v_saldo < p_sulis THEN
        RAISE EXCEPTION 'Saldo insuficiente: você tem % sulis livres e tentou enviar %', v_saldo, p_sulis;
    END IF;
    INSERT INTO public.sc_ledger (user_id, tipo, sulis, ref_tipo, ref_id, mensagem)
    VALUES (v_de, 'transferencia_enviada', -p_sulis, 'usuario', v_para::text, p_mensagem)
    RETURNING id INTO v_id;
    INSERT INTO public.sc_ledger (user_id, tipo, sulis, ref_tipo, ref_id, mensagem)
    VALUES (v_para, 'transferencia_recebida', p_sulis, 'usuario', v_de::text, p_mensagem);
    RETURN json_build_object('ok', true, 'tx_id', v_id, 'sulis', p_sulis,
                             'saldo_livre_sulis', v_saldo - p_sulis);
END $$;

CREATE FUNCTION public.ganhar_sulcoin(p_sulis bigint, p_ref_tipo text, p_ref_id text,
                                      p_mensagem text DEFAULT NULL, p_rate_limit_per_day bigint DEFAULT 3000)
RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_user uuid := public.exigir_usuario();
    v_hoje bigint;
    v_id   uuid;
BEGIN
    PERFORM public.sc_travar_carteira(v_user);
    IF EXISTS (SELECT 1 FROM public.sc_ledger WHERE user_id = v_user AND tipo = 'ganho'
                AND ref_tipo = p_ref_tipo AND ref_id = p_ref_id) THEN
        RAISE EXCEPTION 'Recompensa já recebida para %/%', p_ref_tipo, p_ref_id;
    END IF;
    SELECT coalesce(sum(sulis), 0) INTO v_hoje FROM public.sc_ledger
     WHERE user_id = v_user AND tipo = 'ganho' AND created_at > now() - interval '1 day';
    IF v_hoje + p_sulis > p_rate_limit_per_day THEN
        RAISE EXCEPTION 'Limite diário de ganhos atingido (% sulis)', p_rate_limit_per_day;
    END IF;
    v_id := public.sc_emitir(v_user, p_sulis, 'ganho', p_ref_tipo, p_ref_id, p_mensagem);
    RETURN json_build_object('ok', true, 'tx_id', v_id, 'sulis', p_sulis);
END $$;

CREATE FUNCTION public.bloquear_sulcoin(p_sulis bigint, p_ref_tipo text, p_ref_id text, p_mensagem text DEFAULT NULL)
RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_user  uuid := public.exigir_usuario();
    v_livre bigint;
BEGIN
    IF p_sulis IS NULL OR p_sulis <= 0 THEN
        RAISE EXCEPTION 'Quantidade de sulis inválida';
    END IF;
    SELECT livre INTO v_livre FROM public.sc_travar_carteira(v_user);
    IF v_livre < p_sulis THEN
        RAISE EXCEPTION 'Saldo insuficiente para bloquear % sulis (livre: %)', p_sulis, v_livre;
    END IF;
    INSERT INTO public.sc_ledger (user_id, tipo, sulis, sulis_bloqueado, ref_tipo, ref_id, mensagem)
    VALUES (v_user, 'bloqueio', -p_sulis, p_sulis, p_ref_tipo, p_ref_id, p_mensagem);
    RETURN json_build_object('ok', true, 'bloqueado', p_sulis);
END $$;

CREATE FUNCTION public.desbloquear_sulcoin(p_sulis bigint, p_ref_tipo text, p_ref_id text, p_mensagem text DEFAULT NULL)
RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_user uuid := public.exigir_usuario();
    v_ref  bigint;
BEGIN
    PERFORM public.sc_travar_carteira(v_user);
    SELECT coalesce(sum(sulis_bloqueado), 0) INTO v_ref FROM public.sc_ledger
     WHERE user_id = v_user AND ref_tipo = p_ref_tipo AND ref_id = p_ref_id;
    IF p_sulis IS NULL OR p_sulis <= 0 OR v_ref < p_sulis THEN
        RAISE EXCEPTION 'Não há % sulis bloqueados para %/% (bloqueados: %)', p_sulis, p_ref_tipo, p_ref_id, v_ref;
    END IF;
    INSERT INTO public.sc_ledger (user_id, tipo, sulis, sulis_bloqueado, ref_tipo, ref_id, mensagem)
    VALUES (v_user, 'desbloqueio', p_sulis, -p_sulis, p_ref_tipo, p_ref_id, p_mensagem);
    RETURN json_build_object('ok', true, 'desbloqueado', p_sulis);
END $$;

CREATE TABLE public.sc_forjas (
    id        uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    user_id   uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    qtd_sulis int NOT NULL,
    motivo    text NOT NULL,
    forjador  text NOT NULL DEFAULT 'sistema',
    criado_em timestamptz NOT NULL DEFAULT now(),
    hash      text NOT NULL DEFAULT ''
);

-- Each forge row carries a SHA-256 of its contents.
CREATE FUNCTION public.sc_forjas_hash() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    NEW.hash := encode(digest(concat_ws('|', NEW.id, NEW.user_id, NEW.qtd_sulis, NEW.motivo,
                                        NEW.forjador, NEW.criado_em), 'sha256'), 'hex');
    RETURN NEW;
END $$;
CREATE TRIGGER sc_forjas_hash BEFORE INSERT ON public.sc_forjas
    FOR EACH ROW EXECUTE FUNCTION public.sc_forjas_hash();

CREATE VIEW public.v_minhas_forjas AS
    SELECT id, qtd_sulis, motivo, forjador, criado_em, hash
      FROM public.sc_forjas WHERE user_id = auth.uid()
     ORDER BY criado_em DESC;

-- Daily bonus: 10 sulis on the first day of a streak, +5 a day, up to 40.
CREATE TABLE public.sc_bonus_diario (
    user_id    uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    dia        date NOT NULL,
    sulis      int NOT NULL,
    streak     int NOT NULL,
    created_at timestamptz NOT NULL DEFAULT now(),
    PRIMARY KEY (user_id, dia)
);

CREATE FUNCTION public.sc_hoje() RETURNS date LANGUAGE sql STABLE AS $$
    SELECT (now() AT TIME ZONE 'America/Sao_Paulo')::date
$$;

CREATE FUNCTION public.sc_bonus_valor(p_streak int) RETURNS int LANGUAGE sql IMMUTABLE AS $$
    SELECT 10 + 5 * (least(greatest(p_streak, 1), 7) - 1)
$$;

CREATE FUNCTION public.daily_bonus_status() RETURNS json LANGUAGE plpgsql STABLE AS $$
DECLARE
    v_user   uuid := auth.uid();
    v_hoje   public.sc_bonus_diario;
    v_ontem  public.sc_bonus_diario;
    v_streak int;
    v_seg    bigint;
BEGIN
    IF v_user IS NULL THEN
        RETURN NULL;
    END IF;
    SELECT * INTO v_hoje FROM public.sc_bonus_diario WHERE user_id = v_user AND dia = public.sc_hoje();
    SELECT * INTO v_ontem FROM public.sc_bonus_diario WHERE user_id = v_user AND dia = public.sc_hoje() - 1;
    v_seg := extract(epoch FROM ((public.sc_hoje() + 1)::timestamp AT TIME ZONE 'America/Sao_Paulo') - now())::bigint;
    IF v_hoje.user_id IS NOT NULL THEN
        RETURN json_build_object('disponivel', false, 'sulis', v_hoje.sulis, 'streak', v_hoje.streak,
                                 'proximo_em_seg', v_seg,
                                 'proximo_bonus', public.sc_bonus_valor(v_hoje.streak + 1));
    END IF;
    v_streak := coalesce(v_ontem.streak, 0);
    RETURN json_build_object('disponivel', true, 'sulis', public.sc_bonus_valor(v_streak + 1),
                             'streak', v_streak, 'proximo_em_seg', 0,
                             'proximo_bonus', public.sc_bonus_valor(v_streak + 1));
END $$;

CREATE FUNCTION public.claim_daily_bonus() RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_user   uuid := public.exigir_usuario();
    v_streak int;
    v_sulis  int;
BEGIN
    PERFORM public.sc_travar_carteira(v_user);
    IF EXISTS (SELECT 1 FROM public.sc_bonus_diario WHERE user_id = v_user AND dia = public.sc_hoje()) THEN
        RETURN json_build_object('ok', false, 'sulis', 0, 'mensagem', '',
                                 'erro', 'Você já resgatou o bônus de hoje. Volte amanhã!');
    END IF;
    SELECT streak + 1 INTO v_streak FROM public.sc_bonus_diario
     WHERE user_id = v_user AND dia = public.sc_hoje() - 1;
    v_streak := coalesce(v_streak, 1);
    v_sulis := public.sc_bonus_valor(v_streak);
    IF public.sc_pool_livre() < v_sulis THEN
        RETURN json_build_object('ok', false, 'sulis', 0, 'mensagem', '',
                                 'erro', 'O fundo de emissão de SulCoins está esgotado');
    END IF;
    INSERT INTO public.sc_bonus_diario (user_id, dia, sulis, streak)
    VALUES (v_user, public.sc_hoje(), v_sulis, v_streak);
    -- the ledger row carries no message: a message is a recado (the wallet's filter)
    PERFORM public.sc_emitir(v_user, v_sulis, 'bonus_diario', 'bonus_diario', public.sc_hoje()::text,
                             NULL, 'Bônus diário');
    RETURN json_build_object('ok', true, 'sulis', v_sulis,
                             'mensagem', format('Sequência de %s dia(s)', v_streak));
END $$;

-- Referral codes.
CREATE TABLE public.sc_codigos_indicacao (
    user_id uuid PRIMARY KEY REFERENCES auth.users(id) ON DELETE CASCADE,
    codigo  text NOT NULL UNIQUE
);

CREATE TABLE public.sc_indicacoes (
    indicado_id  uuid PRIMARY KEY REFERENCES auth.users(id) ON DELETE CASCADE,
    indicador_id uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    created_at   timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.meu_codigo_indicacao() RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_user   uuid := public.exigir_usuario();
    v_codigo text;
BEGIN
    SELECT codigo INTO v_codigo FROM public.sc_codigos_indicacao WHERE user_id = v_user;
    IF v_codigo IS NULL THEN
        v_codigo := upper(substr(md5(v_user::text), 1, 8));
        INSERT INTO public.sc_codigos_indicacao (user_id, codigo) VALUES (v_user, v_codigo);
    END IF;
    RETURN json_build_object(
        'codigo', v_codigo,
        'url', 'https://vento-sul.tech/convite/' || v_codigo,
        'total_convites', (SELECT count(*) FROM public.sc_indicacoes WHERE indicador_id = v_user),
        'total_sulis_ganhos', (SELECT coalesce(sum(sulis), 0) FROM public.sc_ledger
                                WHERE user_id = v_user AND tipo = 'indicacao'));
END $$;

CREATE FUNCTION public.sc_registrar_pagamento(p_tipo text, p_centavos bigint, p_sulis bigint,
                                              p_provider text, p_ref text) RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_user uuid := public.exigir_usuario();
    v_id   uuid;
BEGIN
    IF p_centavos IS NULL OR p_centavos <= 0 THEN
        RAISE EXCEPTION 'Valor de pagamento inválido';
    END IF;
    INSERT INTO public.sc_pagamentos (user_id, tipo, valor_centavos, sulis, payment_provider, payment_ref)
    VALUES (v_user, p_tipo, p_centavos, p_sulis, p_provider, p_ref)
    RETURNING id INTO v_id;
    RETURN json_build_object('ok', false, 'pago', false, 'status', 'pendente', 'pagamento_id', v_id,
                             'mensagem', 'Pagamento não confirmado: aguardando o provedor de pagamento');
END $$;

CREATE FUNCTION public.pagar_entrada_anual(p_centavos bigint, p_payment_provider text,
                                           p_payment_ref text DEFAULT NULL) RETURNS json LANGUAGE sql AS $$
    SELECT public.sc_registrar_pagamento('entrada_anual', p_centavos, NULL, p_payment_provider, p_payment_ref)
$$;

CREATE FUNCTION public.reativar_pos_hibernacao(p_centavos bigint, p_payment_provider text,
                                               p_payment_ref text DEFAULT NULL) RETURNS json LANGUAGE sql AS $$
    SELECT public.sc_registrar_pagamento('reativacao', p_centavos, NULL, p_payment_provider, p_payment_ref)
$$;

CREATE FUNCTION public.comprar_pacote_sulis(p_centavos_pagos bigint, p_sulis_creditados bigint,
                                            p_payment_provider text, p_payment_ref text DEFAULT NULL)
RETURNS json LANGUAGE sql AS $$
    SELECT public.sc_registrar_pagamento('pacote_sulis', p_centavos_pagos, p_sulis_creditados,
                                         p_payment_provider, p_payment_ref)
$$;

CREATE TABLE public.sc_services_catalog (
    id           uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    codigo       text NOT NULL UNIQUE,
    nome         text NOT NULL,
    descricao    text,
    preco_sulis  bigint NOT NULL,
    duracao_dias int,
    ativo        boolean NOT NULL DEFAULT true
);

CREATE TABLE public.sc_servicos_usuario (
    id         uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    user_id    uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    service_id uuid NOT NULL REFERENCES public.sc_services_catalog(id),
    metadata   jsonb NOT NULL DEFAULT '{}',
    validade   timestamptz,
    created_at timestamptz NOT NULL DEFAULT now()
);

-- Pays an app service with free sulis from the wallet.
CREATE FUNCTION public.comprar_servico_app(p_service_codigo text, p_metadata jsonb DEFAULT '{}')
RETURNS json LANGUAGE plpgsql AS $$
DECLARE
    v_user  uuid := public.exigir_usuario();
    v_srv   public.sc_services_catalog;
    v_livre bigint;
    v_id    uuid;
BEGIN
    SELECT * INTO v_srv FROM public.sc_services_catalog WHERE codigo = p_service_codigo AND ativo;
    IF v_srv.id IS NULL THEN
        RAISE EXCEPTION 'Serviço não encontrado: %', p_service_codigo;
    END IF;
    SELECT livre INTO v_livre FROM public.sc_travar_carteira(v_user);
    IF v_livre < v_srv.preco_sulis THEN
        RAISE EXCEPTION 'Saldo insuficiente: o serviço custa % sulis e você tem %', v_srv.preco_sulis, v_livre;
    END IF;
    INSERT INTO public.sc_servicos_usuario (user_id, service_id, metadata, validade)
    VALUES (v_user, v_srv.id, coalesce(p_metadata, '{}'),
            CASE WHEN v_srv.duracao_dias IS NULL THEN NULL ELSE now() + v_srv.duracao_dias * interval '1 day' END)
    RETURNING id INTO v_id;
    INSERT INTO public.sc_ledger (user_id, tipo, sulis, ref_tipo, ref_id, mensagem)
    VALUES (v_user, 'servico', -v_srv.preco_sulis, 'servico', v_srv.codigo, v_srv.nome);
    RETURN json_build_object('ok', true, 'servico_usuario_id', v_id, 'sulis', v_srv.preco_sulis);
END $$;

-- ───────────────────────────── market (feira) ─────────────────────────────

CREATE TABLE public.feira_barracas (
    id             uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    dono_uuid      uuid REFERENCES auth.users(id) ON DELETE SET NULL,
    nome           text NOT NULL,
    categoria      text,
    descricao      text,
    telhado_url    text,
    estado         text,
    cidade         text,
    ordem          int NOT NULL DEFAULT 100,
    ativa          boolean NOT NULL DEFAULT true,
    preco_centavos int NOT NULL DEFAULT 0,
    created_at     timestamptz NOT NULL DEFAULT now()
);

CREATE TABLE public.feira_produtos (
    id             uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    barraca_id     uuid NOT NULL REFERENCES public.feira_barracas(id) ON DELETE CASCADE,
    nome           text NOT NULL,
    descricao      text,
    foto_url       text,
    preco_centavos bigint,
    sulcoins       bigint,
    ordem          int NOT NULL DEFAULT 100,
    disponivel     boolean NOT NULL DEFAULT true,
    created_at     timestamptz NOT NULL DEFAULT now()
);

CREATE VIEW public.v_feira_barracas_ativas AS
    SELECT b.id, b.nome, b.categoria, b.descricao, b.telhado_url, b.dono_uuid, b.estado, b.cidade, b.ordem,
           (SELECT count(*) FROM public.feira_produtos p WHERE p.barraca_id = b.id AND p.disponivel)::int AS qtd_produtos
      FROM public.feira_barracas b
     WHERE b.ativa
     ORDER BY b.ordem, b.nome;

CREATE TABLE public.feira_compras (
    id               uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    barraca_id       uuid NOT NULL REFERENCES public.feira_barracas(id) ON DELETE CASCADE,
    user_id          uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    codigo_recibo    text NOT NULL UNIQUE,
    status           text NOT NULL DEFAULT 'pendente' CHECK (status IN ('pendente', 'confirmada', 'cancelada')),
    valor_centavos   int NOT NULL DEFAULT 0,
    novo_nome        text,
    categoria        text,
    criada_em        timestamptz NOT NULL DEFAULT now(),
    confirmada_em    timestamptz,
    cancelada_em     timestamptz,
    cancelada_motivo text
);

CREATE VIEW public.v_minhas_compras AS
    SELECT c.id, c.barraca_id, b.nome AS barraca_nome, b.ordem AS barraca_ordem, c.codigo_recibo, c.status,
           c.valor_centavos, c.criada_em, c.confirmada_em, c.cancelada_em, c.cancelada_motivo
      FROM public.feira_compras c JOIN public.feira_barracas b ON b.id = c.barraca_id
     WHERE c.user_id = auth.uid()
     ORDER BY c.criada_em DESC;

-- Opens (or returns the open) purchase of a stall with no owner. It stays 'pendente': no payment
-- is confirmed here, so the buyer does not own the stall.
CREATE FUNCTION public.feira_abrir_compra(p_barraca_id uuid, p_novo_nome text, p_categoria text)
RETURNS public.feira_compras LANGUAGE plpgsql AS $$
DECLARE
    v_user    uuid := public.exigir_usuario();
    v_barraca public.feira_barracas;
    v_compra  public.feira_compras;
BEGIN
    SELECT * INTO v_barraca FROM public.feira_barracas WHERE id = p_barraca_id AND ativa FOR UPDATE;
    IF v_barraca.id IS NULL THEN
        RAISE EXCEPTION 'Barraca não encontrada';
    END IF;
    IF v_barraca.dono_uuid IS NOT NULL THEN
        RAISE EXCEPTION 'Esta barraca já tem dono';
    END IF;
    SELECT * INTO v_compra FROM public.feira_compras
     WHERE barraca_id = p_barraca_id AND user_id = v_user AND status = 'pendente';
    IF v_compra.id IS NOT NULL THEN
        UPDATE public.feira_compras SET novo_nome = coalesce(p_novo_nome, novo_nome),
                                        categoria = coalesce(p_categoria, categoria)
         WHERE id = v_compra.id RETURNING * INTO v_compra;
        RETURN v_compra;
    END IF;
    INSERT INTO public.feira_compras (barraca_id, user_id, codigo_recibo, valor_centavos, novo_nome, categoria)
    VALUES (p_barraca_id, v_user, 'REC-' || upper(substr(md5(gen_random_uuid()::text), 1, 10)),
            v_barraca.preco_centavos, p_novo_nome, p_categoria)
    RETURNING * INTO v_compra;
    RETURN v_compra;
END $$;

CREATE FUNCTION public.comerciante_solicitar_barraca(p_barraca_id uuid)
RETURNS TABLE (compra_id uuid, codigo_recibo text) LANGUAGE plpgsql AS $$
DECLARE v_compra public.feira_compras;
BEGIN
    v_compra := public.feira_abrir_compra(p_barraca_id, NULL, NULL);
    compra_id := v_compra.id;
    codigo_recibo := v_compra.codigo_recibo;
    RETURN NEXT;
END $$;

CREATE FUNCTION public.comprar_barraca(p_barraca_id uuid, p_novo_nome text DEFAULT NULL,
                                       p_categoria text DEFAULT NULL) RETURNS json LANGUAGE plpgsql AS $$
DECLARE v_compra public.feira_compras;
BEGIN
    v_compra := public.feira_abrir_compra(p_barraca_id, nullif(trim(p_novo_nome), ''), nullif(trim(p_categoria), ''));
    RETURN json_build_object('compra_id', v_compra.id, 'codigo_recibo', v_compra.codigo_recibo,
                             'status', v_compra.status, 'valor_centavos', v_compra.valor_centavos);
END $$;

-- ───────────────────────────── treasure hunt ─────────────────────────────

CREATE TABLE public.caca_trilhas (
    id              uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    nome            text NOT NULL,
    descricao       text,
    cidade          text NOT NULL,
    estado          text NOT NULL,
    sulcoins_premio int NOT NULL DEFAULT 0,
    ativa           boolean NOT NULL DEFAULT true,
    created_at      timestamptz NOT NULL DEFAULT now()
);

CREATE TABLE public.caca_waypoints (
    id          uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    trilha_id   uuid NOT NULL REFERENCES public.caca_trilhas(id) ON DELETE CASCADE,
    ordem       int NOT NULL,
    nome        text NOT NULL,
    prompt_foto text NOT NULL DEFAULT '',
    lat         double precision NOT NULL,
    lng         double precision NOT NULL,
    raio_m      int NOT NULL DEFAULT 50
);

CREATE VIEW public.v_caca_trilhas_cidade AS
    SELECT t.id, t.nome, t.descricao, t.cidade, t.estado, t.sulcoins_premio,
           (SELECT count(*) FROM public.caca_waypoints w WHERE w.trilha_id = t.id)::int AS qtd_waypoints
      FROM public.caca_trilhas t
     WHERE t.ativa
     ORDER BY t.nome;

CREATE TABLE public.caca_submissoes (
    id                  uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    user_id             uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    waypoint_id         uuid NOT NULL REFERENCES public.caca_waypoints(id) ON DELETE CASCADE,
    foto_path           text NOT NULL,
    lat_foto            double precision NOT NULL,
    lng_foto            double precision NOT NULL,
    ts_foto             timestamptz NOT NULL,
    aprovado            boolean,
    motivo              text,
    sulcoins_creditados int NOT NULL DEFAULT 0,
    created_at          timestamptz NOT NULL DEFAULT now()
);

-- Distance in metres between two points (haversine).
CREATE FUNCTION public.distancia_m(lat1 float8, lng1 float8, lat2 float8, lng2 float8)
RETURNS float8 LANGUAGE sql IMMUTABLE AS $$
    SELECT 2 * 6371000 * asin(sqrt(
        power(sin(radians(lat2 - lat1) / 2), 2)
        + cos(radians(lat1)) * cos(radians(lat2)) * power(sin(radians(lng2 - lng1) / 2), 2)))
$$;

-- A submission is the signed-in user's own; one taken outside the waypoint's radius is refused
-- at once, the others wait for review (aprovado null).
CREATE FUNCTION public.caca_submissoes_checar() RETURNS trigger LANGUAGE plpgsql AS $$
DECLARE v_wp public.caca_waypoints;
BEGIN
    IF auth.uid() IS NOT NULL AND NEW.user_id <> auth.uid() THEN
        RAISE EXCEPTION 'Submissão de outro usuário' USING ERRCODE = '42501';
    END IF;
    SELECT * INTO v_wp FROM public.caca_waypoints WHERE id = NEW.waypoint_id;
    IF public.distancia_m(NEW.lat_foto, NEW.lng_foto, v_wp.lat, v_wp.lng) > v_wp.raio_m THEN
        NEW.aprovado := false;
        NEW.motivo := 'fora_do_raio';
    ELSE
        NEW.aprovado := NULL;
        NEW.motivo := NULL;
    END IF;
    NEW.sulcoins_creditados := 0;
    RETURN NEW;
END $$;
CREATE TRIGGER caca_submissoes_checar BEFORE INSERT ON public.caca_submissoes
    FOR EACH ROW EXECUTE FUNCTION public.caca_submissoes_checar();

-- ───────────────────────────── chats, cache, profile facts ─────────────────────────────

CREATE TABLE public.chat_histories (
    id            uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    user_uuid     text NOT NULL,
    ia_name       text NOT NULL,
    messages      text NOT NULL DEFAULT '[]',
    updated_at    timestamptz NOT NULL DEFAULT now(),
    UNIQUE (user_uuid, ia_name)
);

CREATE FUNCTION public.tocar_updated_at() RETURNS trigger LANGUAGE plpgsql AS $$
BEGIN
    NEW.updated_at := now();
    RETURN NEW;
END $$;
CREATE TRIGGER chat_histories_updated BEFORE UPDATE ON public.chat_histories
    FOR EACH ROW EXECUTE FUNCTION public.tocar_updated_at();

CREATE TABLE public.respostas_cache (
    id                uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    pergunta_hash     text NOT NULL,
    pergunta_original text NOT NULL,
    resposta          text NOT NULL,
    categoria         text,
    cidade            text NOT NULL DEFAULT '',
    estado            text,
    hits              int NOT NULL DEFAULT 1,
    created_at        timestamptz NOT NULL DEFAULT now(),
    atualizado_em     timestamptz NOT NULL DEFAULT now()
);
CREATE INDEX ON public.respostas_cache (pergunta_hash, cidade);

CREATE FUNCTION public.bump_resposta_cache(p_id uuid) RETURNS void LANGUAGE sql AS $$
    UPDATE public.respostas_cache SET hits = hits + 1, atualizado_em = now() WHERE id = p_id
$$;

-- ───────────────────────────── carousels ─────────────────────────────

CREATE TABLE public.carrossel_landing (
    id            uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    escopo        text NOT NULL DEFAULT 'geral',
    estado        text,
    cidade        text,
    foto_url      text NOT NULL,
    titulo        text,
    subtitulo     text,
    atribuicao    text,
    ordem         int NOT NULL DEFAULT 100,
    ativo         boolean NOT NULL DEFAULT true,
    created_at    timestamptz NOT NULL DEFAULT now(),
    atualizado_em timestamptz NOT NULL DEFAULT now()
);

CREATE VIEW public.v_carrossel_landing_geral AS
    SELECT id, foto_url, titulo, subtitulo, atribuicao, ordem, estado, cidade, escopo, ativo
      FROM public.carrossel_landing WHERE ativo AND escopo = 'geral' ORDER BY ordem, created_at;

CREATE VIEW public.v_carrossel_landing_estado AS
    SELECT id, foto_url, titulo, subtitulo, atribuicao, ordem, estado, cidade, escopo, ativo
      FROM public.carrossel_landing WHERE ativo AND escopo = 'estado' ORDER BY ordem, created_at;

CREATE VIEW public.v_carrossel_landing_cidade AS
    SELECT id, foto_url, titulo, subtitulo, atribuicao, ordem, estado, cidade, escopo, ativo
      FROM public.carrossel_landing WHERE ativo AND escopo = 'cidade' ORDER BY ordem, created_at;

CREATE VIEW public.v_carrossel_landing_admin AS
    SELECT id, foto_url, titulo, subtitulo, atribuicao, ordem, estado, cidade, escopo, ativo
      FROM public.carrossel_landing ORDER BY escopo, estado NULLS FIRST, cidade NULLS FIRST, ordem, created_at;

CREATE VIEW public.v_carrossel_por_escopo AS
    SELECT id, foto_url, titulo, subtitulo, atribuicao, ordem, estado, cidade, escopo, ativo
      FROM public.carrossel_landing WHERE ativo ORDER BY ordem, created_at;

CREATE FUNCTION public.carrossel_landing_upsert(
    p_id uuid, p_escopo text, p_estado text, p_cidade text, p_foto_url text, p_titulo text,
    p_subtitulo text, p_atribuicao text, p_ordem int DEFAULT 100, p_ativo boolean DEFAULT true)
RETURNS uuid LANGUAGE plpgsql AS $$
DECLARE v_id uuid;
BEGIN
    PERFORM public.exigir_admin();
    IF coalesce(trim(p_foto_url), '') = '' THEN
        RAISE EXCEPTION 'Informe a URL da foto';
    END IF;
    IF p_id IS NULL THEN
        INSERT INTO public.carrossel_landing (escopo, estado, cidade, foto_url, titulo, subtitulo, atribuicao, ordem, ativo)
        VALUES (p_escopo, p_estado, p_cidade, p_foto_url, p_titulo, p_subtitulo, p_atribuicao,
                coalesce(p_ordem, 100), coalesce(p_ativo, true))
        RETURNING id INTO v_id;
    ELSE
        UPDATE public.carrossel_landing
           SET escopo = p_escopo, estado = p_estado, cidade = p_cidade, foto_url = p_foto_url,
               titulo = p_titulo, subtitulo = p_subtitulo, atribuicao = p_atribuicao,
               ordem = coalesce(p_ordem, 100), ativo = coalesce(p_ativo, true), atualizado_em = now()
         WHERE id = p_id RETURNING id INTO v_id;
        IF v_id IS NULL THEN
            RAISE EXCEPTION 'Foto do carrossel não encontrada';
        END IF;
    END IF;
    RETURN v_id;
END $$;

CREATE FUNCTION public.carrossel_landing_delete(p_id uuid) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_admin();
    DELETE FROM public.carrossel_landing WHERE id = p_id;
    IF NOT FOUND THEN
        RAISE EXCEPTION 'Foto do carrossel não encontrada';
    END IF;
END $$;

-- ───────────────────────────── group buys, offers ─────────────────────────────

CREATE TABLE public.compras_coletivas (
    id                   uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    horizonte            text NOT NULL DEFAULT 'semana',
    categoria            text NOT NULL,
    produto              text NOT NULL,
    keywords             text[] NOT NULL DEFAULT '{}',
    cidade               text NOT NULL,
    estado               text NOT NULL,
    bairro               text,
    qtd_min              int NOT NULL DEFAULT 1,
    preco_meta           numeric(12, 2) NOT NULL,
    preco_unit_normal    numeric(12, 2),
    sulcoins_compromisso int NOT NULL DEFAULT 0,
    validade             timestamptz,
    status               text NOT NULL DEFAULT 'aberta',
    lat                  double precision,
    lng                  double precision,
    created_at           timestamptz NOT NULL DEFAULT now()
);

CREATE TABLE public.coletiva_participantes (
    coletiva_id uuid NOT NULL REFERENCES public.compras_coletivas(id) ON DELETE CASCADE,
    user_id     uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    qtd         int NOT NULL DEFAULT 1,
    created_at  timestamptz NOT NULL DEFAULT now(),
    PRIMARY KEY (coletiva_id, user_id)
);

CREATE VIEW public.v_coletivas_abertas AS
    SELECT c.id, c.horizonte, c.categoria, c.produto, c.keywords, c.cidade, c.estado, c.bairro,
           c.qtd_min, q.qtd_atual, greatest(c.qtd_min - q.qtd_atual, 0) AS faltam,
           c.preco_meta::float8 AS preco_meta, c.preco_unit_normal::float8 AS preco_unit_normal,
           c.sulcoins_compromisso, c.validade, c.status, c.lat, c.lng
      FROM public.compras_coletivas c
      CROSS JOIN LATERAL (SELECT coalesce(sum(p.qtd), 0)::int AS qtd_atual
                            FROM public.coletiva_participantes p WHERE p.coletiva_id = c.id) q
     WHERE c.status = 'aberta' AND (c.validade IS NULL OR c.validade > now())
     ORDER BY c.validade NULLS LAST, c.created_at;

CREATE VIEW public.v_coletivas_geo AS
    SELECT id, horizonte, categoria, produto, keywords, cidade, estado, qtd_min, qtd_atual, faltam,
           preco_meta, sulcoins_compromisso, status, lat, lng
      FROM public.v_coletivas_abertas WHERE lat IS NOT NULL AND lng IS NOT NULL;

CREATE TABLE public.ofertas (
    id             uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    comerciante_id text NOT NULL,
    categoria      text NOT NULL,
    produto        text NOT NULL,
    keywords       text[] NOT NULL DEFAULT '{}',
    preco          numeric(12, 2) NOT NULL,
    preco_normal   numeric(12, 2),
    cidade         text NOT NULL,
    estado         text NOT NULL,
    lat            double precision,
    lng            double precision,
    ativo          boolean NOT NULL DEFAULT true,
    created_at     timestamptz NOT NULL DEFAULT now()
);

CREATE VIEW public.v_ofertas_geo AS
    SELECT id, comerciante_id, categoria, produto, keywords, preco::float8 AS preco,
           preco_normal::float8 AS preco_normal, cidade, estado, lat, lng
      FROM public.ofertas
     WHERE ativo AND lat IS NOT NULL AND lng IS NOT NULL
     ORDER BY created_at DESC;

-- ───────────────────────────── votes ─────────────────────────────

CREATE TABLE public.votos (
    id             uuid PRIMARY KEY DEFAULT gen_random_uuid(),
    user_id        uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    alvo_id        text NOT NULL,
    alvo_nome      text NOT NULL,
    alvo_categoria text,
    alvo_foto_url  text,
    alvo_emoji     text,
    estado         text NOT NULL,
    cidade         text NOT NULL,
    created_at     timestamptz NOT NULL DEFAULT now(),
    UNIQUE (user_id, alvo_id, estado, cidade)
);

CREATE VIEW public.v_mais_votados_cidade AS
    SELECT estado, cidade, alvo_id,
           (array_agg(alvo_nome ORDER BY created_at DESC))[1]      AS alvo_nome,
           (array_agg(alvo_categoria ORDER BY created_at DESC))[1] AS alvo_categoria,
           (array_agg(alvo_foto_url ORDER BY created_at DESC))[1]  AS alvo_foto_url,
           (array_agg(alvo_emoji ORDER BY created_at DESC))[1]     AS alvo_emoji,
           count(*)::int                                           AS votos
      FROM public.votos
     GROUP BY estado, cidade, alvo_id
     ORDER BY votos DESC, alvo_nome;

CREATE FUNCTION public.votar(p_alvo_id text, p_alvo_nome text, p_alvo_categoria text, p_alvo_foto_url text,
                             p_alvo_emoji text, p_estado text, p_cidade text) RETURNS text LANGUAGE plpgsql AS $$
DECLARE
    v_user uuid := public.exigir_usuario();
    v_id   uuid;
BEGIN
    IF coalesce(trim(p_alvo_id), '') = '' OR coalesce(trim(p_alvo_nome), '') = '' THEN
        RAISE EXCEPTION 'Informe o local a votar';
    END IF;
    INSERT INTO public.votos (user_id, alvo_id, alvo_nome, alvo_categoria, alvo_foto_url, alvo_emoji, estado, cidade)
    VALUES (v_user, p_alvo_id, trim(p_alvo_nome), p_alvo_categoria, p_alvo_foto_url, p_alvo_emoji, p_estado, p_cidade)
    ON CONFLICT (user_id, alvo_id, estado, cidade) DO NOTHING
    RETURNING id INTO v_id;
    IF v_id IS NULL THEN
        RAISE EXCEPTION 'Você já votou em % nesta cidade', p_alvo_nome;
    END IF;
    RETURN v_id::text;
END $$;

CREATE FUNCTION public.tirar_voto(p_alvo_id text, p_estado text, p_cidade text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM public.votos
     WHERE user_id = public.exigir_usuario() AND alvo_id = p_alvo_id AND estado = p_estado AND cidade = p_cidade;
END $$;

-- ───────────────────────────── profile, e-mail code ─────────────────────────────

CREATE TABLE public.perfis_usuario (
    user_id           uuid PRIMARY KEY REFERENCES auth.users(id) ON DELETE CASCADE,
    nome              text NOT NULL,
    email             text NOT NULL,
    email_confirmado  boolean NOT NULL DEFAULT false,
    rg_hash           text,
    cpf_hash          text,
    cpf_last4         text,
    telefone          text,
    cidade_residencia text,
    estado_residencia text,
    created_at        timestamptz NOT NULL DEFAULT now(),
    atualizado_em     timestamptz NOT NULL DEFAULT now()
);

-- The signed-in user's own profile row.
CREATE VIEW public.user_profiles AS
    SELECT user_id, nome, email, email_confirmado, cpf_last4, telefone, cidade_residencia, estado_residencia
      FROM public.perfis_usuario WHERE user_id = auth.uid();

CREATE FUNCTION public.upsert_user_profile(
    p_nome text, p_email text, p_rg_hash text DEFAULT NULL, p_cpf_hash text DEFAULT NULL,
    p_cpf_last4 text DEFAULT NULL, p_telefone text DEFAULT NULL, p_cidade text DEFAULT NULL,
    p_estado text DEFAULT NULL) RETURNS text LANGUAGE plpgsql AS $$
DECLARE v_user uuid := public.exigir_usuario();
BEGIN
    IF coalesce(trim(p_nome), '') = '' THEN
        RAISE EXCEPTION 'Informe o nome';
    END IF;
    IF coalesce(p_email, '') !~ '^[^@\s]+@[^@\s]+\.[^@\s]+$' THEN
        RAISE EXCEPTION 'E-mail inválido: %', p_email;
    END IF;
    INSERT INTO public.perfis_usuario AS p (user_id, nome, email, rg_hash, cpf_hash, cpf_last4, telefone,
                                            cidade_residencia, estado_residencia)
    VALUES (v_user, trim(p_nome), lower(trim(p_email)), p_rg_hash, p_cpf_hash, p_cpf_last4, p_telefone,
            p_cidade, p_estado)
    ON CONFLICT (user_id) DO UPDATE SET
        nome = EXCLUDED.nome,
        email = EXCLUDED.email,
        email_confirmado = p.email_confirmado AND p.email = EXCLUDED.email,
        rg_hash = coalesce(EXCLUDED.rg_hash, p.rg_hash),
        cpf_hash = coalesce(EXCLUDED.cpf_hash, p.cpf_hash),
        cpf_last4 = coalesce(EXCLUDED.cpf_last4, p.cpf_last4),
        telefone = coalesce(EXCLUDED.telefone, p.telefone),
        cidade_residencia = coalesce(EXCLUDED.cidade_residencia, p.cidade_residencia),
        estado_residencia = coalesce(EXCLUDED.estado_residencia, p.estado_residencia),
        atualizado_em = now();
    RETURN 'ok';
END $$;

CREATE TABLE public.email_codigos (
    user_id    uuid PRIMARY KEY REFERENCES auth.users(id) ON DELETE CASCADE,
    codigo     text NOT NULL,
    expira_em  timestamptz NOT NULL,
    tentativas int NOT NULL DEFAULT 0
);

-- New 6-digit code for the profile e-mail, valid 15 minutes. The stand-in sends no e-mail: the
-- code is the reply (the app shows it as the "simulated" code).
CREATE FUNCTION public.gerar_codigo_email() RETURNS text LANGUAGE plpgsql AS $$
DECLARE
    v_user   uuid := public.exigir_usuario();
    v_codigo text := lpad((floor(random() * 1000000))::int::text, 6, '0');
BEGIN
    IF NOT EXISTS (SELECT 1 FROM public.perfis_usuario WHERE user_id = v_user) THEN
        RAISE EXCEPTION 'Salve o perfil antes de confirmar o e-mail';
    END IF;
    INSERT INTO public.email_codigos (user_id, codigo, expira_em) VALUES (v_user, v_codigo, now() + interval '15 minutes')
    ON CONFLICT (user_id) DO UPDATE SET codigo = EXCLUDED.codigo, expira_em = EXCLUDED.expira_em, tentativas = 0;
    RETURN v_codigo;
END $$;

-- true when p_codigo is the user's current, unexpired code (then the e-mail is confirmed);
-- false otherwise. Five wrong tries void the code.
CREATE FUNCTION public.confirmar_email(p_codigo text) RETURNS boolean LANGUAGE plpgsql AS $$
DECLARE
    v_user uuid := public.exigir_usuario();
    v_cod  public.email_codigos;
BEGIN
    SELECT * INTO v_cod FROM public.email_codigos WHERE user_id = v_user FOR UPDATE;
    IF v_cod.user_id IS NULL OR v_cod.expira_em < now() OR v_cod.tentativas >= 5 THEN
        RETURN false;
    END IF;
    IF v_cod.codigo <> btrim(coalesce(p_codigo, ''), ' "') THEN
        UPDATE public.email_codigos SET tentativas = tentativas + 1 WHERE user_id = v_user;
        RETURN false;
    END IF;
    DELETE FROM public.email_codigos WHERE user_id = v_user;
    UPDATE public.perfis_usuario SET email_confirmado = true, atualizado_em = now() WHERE user_id = v_user;
    RETURN true;
END $$;

-- ───────────────────────────── devices, proof of life ─────────────────────────────

CREATE TABLE public.device_tokens (
    token      text PRIMARY KEY,
    user_id    uuid,
    platform   text NOT NULL,
    cidade     text,
    estado     text,
    updated_at timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.upsert_device_token(p_token text, p_platform text, p_cidade text DEFAULT NULL,
                                           p_estado text DEFAULT NULL) RETURNS void LANGUAGE sql AS $$
    INSERT INTO public.device_tokens (token, user_id, platform, cidade, estado)
    VALUES (p_token, auth.uid(), p_platform, nullif(p_cidade, ''), nullif(p_estado, ''))
    ON CONFLICT (token) DO UPDATE SET user_id = EXCLUDED.user_id, platform = EXCLUDED.platform,
        cidade = EXCLUDED.cidade, estado = EXCLUDED.estado, updated_at = now()
$$;

CREATE TABLE public.sinais_de_vida (
    id         bigserial PRIMARY KEY,
    user_id    uuid NOT NULL REFERENCES auth.users(id) ON DELETE CASCADE,
    created_at timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.registrar_sinal_de_vida() RETURNS timestamptz LANGUAGE plpgsql AS $$
DECLARE v_em timestamptz;
BEGIN
    INSERT INTO public.sinais_de_vida (user_id) VALUES (public.exigir_usuario()) RETURNING created_at INTO v_em;
    RETURN v_em;
END $$;

-- ───────────────────────────── users and roles (admin) ─────────────────────────────

CREATE VIEW public.v_admin_dashboard AS
    SELECT (SELECT count(*) FROM public.moderacao_fila WHERE status = 'pendente')::int          AS moderacao_pendente,
           (SELECT count(*) FROM public.fotos_locais WHERE NOT ativo)::int                     AS fotos_bloqueadas,
           (SELECT count(DISTINCT dono_uuid) FROM public.feira_barracas)::int                  AS total_comerciantes,
           (SELECT count(*) FROM public.page_views WHERE created_at > now() - interval '24 hours')::int AS views_24h,
           (SELECT count(*) FROM public.page_views WHERE created_at > now() - interval '30 days')::int  AS views_30d,
           (SELECT count(DISTINCT user_id) FROM public.page_views
             WHERE created_at > now() - interval '30 days')::int                               AS users_ativos_30d,
           (SELECT coalesce(sum(valor_centavos), 0) / 100.0 FROM public.propagandas
             WHERE created_at > now() - interval '30 days')::float8                            AS receita_ads_30d,
           (SELECT count(*) FROM public.propagandas
             WHERE ativo AND current_date BETWEEN inicio AND fim)::int                         AS anuncios_ativos
     WHERE public.is_admin();

CREATE VIEW public.v_users_roles_admin AS
    SELECT u.id AS user_uuid, u.email, u.created_at, coalesce(r.role, 'user') AS role, u.last_sign_in_at
      FROM auth.users u LEFT JOIN public.user_roles r ON r.user_uuid = u.id
     WHERE public.is_admin()
     ORDER BY u.created_at DESC;

CREATE FUNCTION public.admin_set_role(p_user_uuid uuid, p_role text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_admin();
    IF p_role NOT IN ('user', 'moderator', 'admin', 'owner') THEN
        RAISE EXCEPTION 'Papel inválido: %', p_role;
    END IF;
    IF p_role = 'owner' AND NOT public.tem_papel(ARRAY['owner']) THEN
        RAISE EXCEPTION 'Só um owner pode nomear outro owner' USING ERRCODE = '42501';
    END IF;
    IF NOT EXISTS (SELECT 1 FROM auth.users WHERE id = p_user_uuid) THEN
        RAISE EXCEPTION 'Usuário não encontrado';
    END IF;
    IF p_role = 'user' THEN
        DELETE FROM public.user_roles WHERE user_uuid = p_user_uuid;
    ELSE
        INSERT INTO public.user_roles (user_uuid, role) VALUES (p_user_uuid, p_role)
        ON CONFLICT (user_uuid) DO UPDATE SET role = EXCLUDED.role;
    END IF;
    PERFORM public.log_admin_acao('admin_set_role', 'user_roles', p_user_uuid::text,
                                  jsonb_build_object('role', p_role));
END $$;

CREATE TABLE public.palavras_proibidas (
    palavra    text PRIMARY KEY,
    created_at timestamptz NOT NULL DEFAULT now()
);

CREATE FUNCTION public.admin_palavra_add(p_palavra text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_admin();
    IF coalesce(trim(p_palavra), '') = '' THEN
        RAISE EXCEPTION 'Informe a palavra';
    END IF;
    INSERT INTO public.palavras_proibidas (palavra) VALUES (lower(trim(p_palavra))) ON CONFLICT DO NOTHING;
END $$;

CREATE FUNCTION public.admin_palavra_del(p_palavra text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
    PERFORM public.exigir_admin();
    DELETE FROM public.palavras_proibidas WHERE palavra = lower(trim(p_palavra));
END $$;

-- The words' rule: a message users write (TG_ARGV[0] names its column) that holds a banned word,
-- as a whole word, goes to the moderation queue; the row itself is kept.
CREATE FUNCTION public.moderar_palavras() RETURNS trigger LANGUAGE plpgsql AS $$
DECLARE
    v_texto    text := to_jsonb(NEW) ->> TG_ARGV[0];
    v_palavras text;
BEGIN
    SELECT string_agg(palavra, ', ' ORDER BY palavra) INTO v_palavras
      FROM public.palavras_proibidas
     WHERE position(' ' || palavra || ' ' IN ' ' || regexp_replace(lower(v_texto), '[^[:alnum:]]+', ' ', 'g') || ' ') > 0;
    IF v_palavras IS NOT NULL THEN
        INSERT INTO public.moderacao_fila (tabela, registro_id, campo, conteudo, motivo)
        VALUES (TG_TABLE_NAME, NEW.id::text, TG_ARGV[0], v_texto, 'Palavra proibida: ' || v_palavras);
    END IF;
    RETURN NULL;
END $$;
-- a recado once (its sent row), and the chat question the Litorânea keeps with its answer
CREATE TRIGGER sc_ledger_moderar AFTER INSERT ON public.sc_ledger
    FOR EACH ROW WHEN (NEW.tipo = 'transferencia_enviada') EXECUTE FUNCTION public.moderar_palavras('mensagem');
CREATE TRIGGER respostas_cache_moderar AFTER INSERT ON public.respostas_cache
    FOR EACH ROW EXECUTE FUNCTION public.moderar_palavras('pergunta_original');

-- ───────────────────────────── radio ─────────────────────────────

CREATE TABLE public.radio_blocos (
    id         text PRIMARY KEY DEFAULT gen_random_uuid()::text,
    estacao_id text NOT NULL,
    cidade     text,
    idioma     text NOT NULL DEFAULT 'pt',
    ordem      int NOT NULL DEFAULT 0,
    titulo     text NOT NULL DEFAULT '',
    texto      text NOT NULL DEFAULT '',
    audio_url  text
);

-- ───────────────────────────── reference data the functions need ─────────────────────────────

INSERT INTO public.config_global (chave, valor, descricao) VALUES
    ('pool_total_sulis', '10000000', 'Total de sulis que o fundo pode emitir'),
    ('bonus_diario_ativo', 'true', 'Bônus diário ligado'),
    ('entrada_anual_centavos', '1000', 'Preço da entrada anual (centavos)');

INSERT INTO public.planos (codigo, nome, descricao, publico, preco_mensal, preco_anual, beneficios, destaque, ordem) VALUES
    ('gratis', 'Grátis', 'Barraca simples na feira', 'comerciante', 0, 0, '{"Barraca na feira","Até 10 produtos"}', false, 1),
    ('destaque', 'Destaque', 'Barraca em destaque e anúncios na cidade', 'comerciante', 29.90, 299.00,
     '{"Barraca em destaque","Produtos ilimitados","Anúncio na página da cidade"}', true, 2);

INSERT INTO public.sc_services_catalog (codigo, nome, descricao, preco_sulis, duracao_dias) VALUES
    ('radio_sem_anuncios', 'Rádio sem anúncios', 'A rádio sem os blocos de anúncio', 500, 30),
    ('tema_extra', 'Tema extra', 'Um tema de cores a mais para o app', 200, NULL);
