-- Stand-in, not the real service: a tiny set of demo rows for the start command
-- (SupabaseStub.start(seed = true)), so a person walking through the app sees something.
-- Tests start clean and put their own data in.

INSERT INTO public.radio_blocos (estacao_id, cidade, idioma, ordem, titulo, texto) VALUES
    ('noticias', NULL, 'pt', 1, 'Abertura', 'Bom dia! Você está ouvindo a rádio de notícias do Vento Sul. Nas próximas horas, o trânsito nas principais rodovias do litoral, a previsão do tempo para as praias de Santa Catarina, do Paraná e do Rio Grande do Sul, as notícias das prefeituras e os avisos da defesa civil. Fique com a gente: a cada bloco, o que acontece na sua cidade, as feiras e os eventos do fim de semana, as vagas de emprego da região e as promoções do comércio local. Se for pegar a estrada, confira antes as condições das pontes e das serras, e lembre de levar água e protetor solar.'),
    ('noticias', 'Florianópolis', 'pt', 2, 'Trânsito', 'Trânsito tranquilo nas pontes de Florianópolis neste momento.'),
    ('noticias', NULL, 'pt', 3, 'Tempo', 'Previsão de sol com nuvens no litoral sul, máxima de vinte e seis graus.'),
    ('cultura', NULL, 'pt', 1, 'Agenda', 'Agenda cultural: feira de artesanato no centro histórico neste fim de semana, com rendeiras, ceramistas e artistas da região. No sábado, apresentação de boi de mamão na praça, às quatro da tarde, e roda de choro no mercado público à noite. No domingo, o museu abre de graça pela manhã, com visita guiada às casas açorianas, e à tarde tem sessão de cinema ao ar livre com filmes feitos no Sul. As bibliotecas municipais seguem com a hora do conto para as crianças e oficinas de escrita para todas as idades. A programação completa está no guia da cidade, no app.'),
    ('cultura', 'Florianópolis', 'pt', 2, 'Museu', 'O museu histórico de Santa Catarina abre de terça a domingo.'),
    ('esportes', NULL, 'pt', 1, 'Placar', 'Rodada do estadual com três jogos hoje à noite. No primeiro, o líder recebe o lanterna em casa, com estádio cheio e ingressos esgotados desde ontem. No segundo, o clássico da serra promete casa cheia e o técnico confirmou o time titular. O terceiro jogo vale a vaga na semifinal para quem vencer. No vôlei, a seleção de praia treina na areia da Joaquina até o fim da semana, e no surfe a etapa regional começa amanhã cedo se o mar ajudar. Na corrida de rua, as inscrições para a maratona da ilha estão abertas até sexta-feira.'),
    ('esportes', 'Florianópolis', 'pt', 2, 'Surfe', 'Ondas de um metro e meio na praia da Joaquina.'),
    ('musica', NULL, 'pt', 1, 'Vinheta', 'Agora, música boa para acompanhar o seu dia. Na seleção desta hora, o melhor da música feita no Sul: milonga, chamamé, vanerão e a nova geração do pop das capitais, com artistas de Florianópolis, Curitiba e Porto Alegre. Entre uma faixa e outra, a gente conta a história de cada canção e de quem a compôs, e abre espaço para os pedidos dos ouvintes. Quer ouvir a sua? Mande o pedido pelo app, com o nome da música e de quem vai receber o recado, e fique ligado: pode ser a próxima a tocar aqui na rádio Vento Sul.'),
    ('musica', 'Florianópolis', 'pt', 2, 'Pedido', 'Um pedido especial de quem está na Lagoa da Conceição.');

INSERT INTO public.localidades (estado, cidade, sublocal, tipo, descricao, lat, lng) VALUES
    ('Santa Catarina', 'Florianópolis', NULL, 'cidade', 'Capital de Santa Catarina, a Ilha da Magia.', -27.5954, -48.5480),
    ('Santa Catarina', 'Florianópolis', 'Lagoa da Conceição', 'bairro', 'Lagoa cercada de dunas, bares e trilhas.', -27.6036, -48.4672),
    ('Santa Catarina', 'Florianópolis', 'Praia da Joaquina', 'praia', 'Praia de ondas fortes e dunas.', -27.6292, -48.4497),
    ('Rio Grande do Sul', 'Torres', NULL, 'cidade', 'Praias entre falésias no litoral norte gaúcho.', -29.3350, -49.7270),
    ('Rio Grande do Sul', 'Torres', 'Praia da Guarita', 'praia', 'Praia entre torres de basalto.', -29.3560, -49.7380);

INSERT INTO public.cidades_info (estado, cidade, descricao, gastronomia, comida_nativa, aniversario, festas, ddd) VALUES
    ('Santa Catarina', 'Florianópolis', 'Capital catarinense, 42 praias.', '{"Ostras","Sequência de camarão"}', 'Pirão de peixe',
     '23 de março', '{"Festa da Tainha"}', '48');

INSERT INTO public.carrossel_landing (escopo, estado, cidade, foto_url, titulo, subtitulo, ordem) VALUES
    ('geral', NULL, NULL, 'https://vento-sul.tech/img/litoral.jpg', 'Litoral Sul', 'Praias, trilhas e sabores', 1),
    ('cidade', 'Santa Catarina', 'Florianópolis', 'https://vento-sul.tech/img/floripa.jpg', 'Florianópolis', 'Ilha da Magia', 1);

WITH b AS (
    INSERT INTO public.feira_barracas (nome, categoria, descricao, estado, cidade, ordem, preco_centavos)
    VALUES ('Barraca da Lagoa', 'comida', 'Pastéis e caldos', 'Santa Catarina', 'Florianópolis', 1, 5000)
    RETURNING id
)
INSERT INTO public.feira_produtos (barraca_id, nome, descricao, preco_centavos, sulcoins, ordem)
SELECT b.id, p.nome, p.descricao, p.preco, p.sulcoins, p.ordem
  FROM b, (VALUES ('Pastel de camarão', 'Massa fina, recheio farto', 1200, 120, 1),
                  ('Caldo de peixe', 'Com pirão', 1800, NULL, 2)) AS p(nome, descricao, preco, sulcoins, ordem);

INSERT INTO public.feira_barracas (nome, categoria, estado, cidade, ordem, preco_centavos) VALUES
    ('Barraca livre 2', NULL, 'Santa Catarina', 'Florianópolis', 2, 5000),
    ('Barraca livre 3', NULL, 'Santa Catarina', 'Florianópolis', 3, 5000);

WITH t AS (
    INSERT INTO public.caca_trilhas (nome, descricao, cidade, estado, sulcoins_premio)
    VALUES ('Trilha da Lagoa', 'Três pontos em volta da Lagoa da Conceição', 'Florianópolis', 'Santa Catarina', 300)
    RETURNING id
)
INSERT INTO public.caca_waypoints (trilha_id, ordem, nome, prompt_foto, lat, lng, raio_m)
SELECT t.id, w.ordem, w.nome, w.prompt, w.lat, w.lng, 80
  FROM t, (VALUES (1, 'Ponte da Lagoa', 'Fotografe a ponte', -27.6036, -48.4672),
                  (2, 'Mirante', 'Fotografe a lagoa do mirante', -27.5900, -48.4760),
                  (3, 'Dunas', 'Fotografe as dunas', -27.6150, -48.4600)) AS w(ordem, nome, prompt, lat, lng);

INSERT INTO public.propagandas (estado, cidade, foto_url, titulo, subtitulo, deeplink, plano_codigo, valor_centavos) VALUES
    ('Santa Catarina', 'Florianópolis', 'https://vento-sul.tech/img/anuncio.jpg', 'Passeio de barco', 'Saídas de hora em hora',
     'https://vento-sul.tech/', 'destaque', 2990);

WITH a AS (
    INSERT INTO auth.users (email, encrypted_password, email_confirmed_at, raw_user_meta_data)
    VALUES ('admin@vento-sul.tech', crypt('admin123', gen_salt('bf')), now(), '{"name": "Admin demo"}')
    RETURNING id
)
INSERT INTO public.user_roles (user_uuid, role) SELECT a.id, 'admin' FROM a;
