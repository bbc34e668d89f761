/*
 * Records financial transactions: log builds a TransactionLog with a random UUID and the current
 * instant, prints a truncated summary to logcat, then adds the entry as one JSON line to an
 * encrypted file in filesDir. Adding works by decrypting the whole file, deleting it and writing
 * the old content plus the new line. Write errors are only logged, so log always returns the
 * entry.
 */
package br.com.torvetix.security

import android.content.Context
import android.util.Log
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import br.com.torvetix.util.LogSeguro
import java.io.File
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * Logger de transacoes com criptografia.
 *
 * Escreve logs de transacoes em arquivo criptografado (AES256-GCM).
 */
@Singleton
class TransactionLogger @Inject constructor(
    private val context: Context,
) {
    private val tag = "TorveTix.Tx"
    private val logFile = File(context.filesDir, "sulcoins_tx.log.enc")

    fun log(
        userId: String,
        type: String,
        amount: Long,
        description: String,
        idempotencyKey: String,
        status: String,
        errorMessage: String? = null,
    ): TransactionLog {
        val entry = TransactionLog(
            id = UUID.randomUUID().toString(),
            timestamp = Instant.now().toString(),
            userId = userId,
            type = type,
            amount = amount,
            description = description,
            idempotencyKey = idempotencyKey,
            status = status,
            errorMessage = errorMessage,
        )

        // Usuario e chave truncados no logcat
        Log.i(tag, "TX[$status] user=${userId.take(8)}*** type=$type amount=$amount key=${idempotencyKey.take(8)}***")

        writeToEncryptedLog(entry)
        return entry
    }

    private fun writeToEncryptedLog(entry: TransactionLog) {
        try {
            // Built on every write with the same scheme as in readEncryptedLog, so both open the
            // file with the same key.
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            val encryptedFile = EncryptedFile.Builder(
                context,
                logFile,
                masterKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB,
            ).build()

            // Each entry is one JSON object followed by a newline, so the file holds
            // newline-delimited JSON.
            val logLine = Json.encodeToString(TransactionLog.serializer(), entry) + "\n"

            // Appenda ao arquivo existente
            val existingContent = if (logFile.exists()) {
                readEncryptedLog()
            } else ""

            // EncryptedFile.openFileOutput will not open a file that already exists, so the old
            // file is removed after its content has been read and before the rewrite.
            logFile.delete()
            encryptedFile.openFileOutput().use { out ->
                out.write((existingContent + logLine).toByteArray(Charsets.UTF_8))
            }

        } catch (e: Exception) {
            // Any failure, including key creation, ends here; the entry is not written and no
            // exception reaches the caller.
            Log.e(tag, "Falha ao escrever log criptografado: ${LogSeguro.limpa(e)}")
        }
    }

    /**
     * Decrypts the whole file into one string; any error yields an empty string, which the writer
     * then treats as no previous content.
     */
    private fun readEncryptedLog(): String {
        return try {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            val encryptedFile = EncryptedFile.Builder(
                context,
                logFile,
                masterKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB,
            ).build()

            encryptedFile.openFileInput().bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            ""
        }
    }
}
