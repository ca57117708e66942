create schema if not exists gestao;
create table if not exists gestao.nfemsg (codigo integer primary key, efeito char(1));
