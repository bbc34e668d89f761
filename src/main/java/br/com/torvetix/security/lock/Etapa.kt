package br.com.torvetix.security.lock

private enum class Etapa {
    APRESENTACAO,
    PIN,
    BIOMETRIA
}
