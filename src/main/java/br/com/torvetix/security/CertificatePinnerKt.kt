/*
 * Holds the Base64-encoded SHA-256 public-key pins that the pinning trust manager accepts.
 */
package br.com.torvetix.security

internal val PINNED_CERTS = setOf(
    "p51goejPCgGH+Oog/MU2k6PObcEfTrrr73jUcuWJ7w0=",
    "kIdp6NNEd8wsugYyyIYFsi1ylMCED3hZbSR8ZFsa/A4=",
    "mEflZT5enoR1FuXLgYYGqnVEoZvmf9c2bVBpiOjYQ0c=",
    "GU2W4j1P24T3sqlI+o6YTnidzz0PI8fB/Gvd2ITfSZE="
)
