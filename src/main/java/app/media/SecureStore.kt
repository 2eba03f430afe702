/*
 * Stores string values encrypted under caller-chosen keys in private shared preferences. On a
 * write, a fresh cipher using the master key from the Android KeyStore produces an IV and
 * ciphertext, saved as one Base64 pair joined by a dot. On a read, the pair is split and
 * decrypted, and the result is null whenever the entry is absent, malformed or fails decryption.
 * masterKey creates the key on first use, so the first write or read also generates it.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Secure key/value store: values are AES-256-GCM encrypted with a master key held in the
 * Android KeyStore and persisted as "iv.ciphertext" in the `ipod_studio_secure` preferences.
 */
class SecureStore private constructor(val store: SharedPreferences) {

    constructor(context: Context) : this(
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
    )

    /**
     * A null value deletes the entry, so putEncrypted(key, null) followed by decrypt(key) returns
     * null. apply() saves the edit without blocking the caller.
     */
    fun putEncrypted(key: String, value: String?) {
        val editor = store.edit()
        if (value == null) {
            editor.remove(key)
        } else {
            // The cipher is initialised for encryption without IV parameters, so the provider
            // supplies the IV. A new Cipher is built for each call, and its IV is read back from
            // cipher.iv.
            val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, masterKey()) }
            // URL-safe Base64 never produces a '.', so the dot separates IV from ciphertext
            // without ambiguity.
            val combined = Base64.encodeToString(cipher.iv, BASE64_FLAGS) + "." +
                Base64.encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)), BASE64_FLAGS)
            editor.putString(key, combined)
        }
        editor.apply()
    }

    fun decrypt(key: String): String? {
        val stored = store.getString(key, null) ?: return null
        return try {
            // With limit = 2, a value with no dot gives one part and is rejected on the next line.
            val parts = stored.split(".", limit = 2)
            if (parts.size != 2) return null
            val cipher = Cipher.getInstance(TRANSFORMATION).apply {
                // A 128-bit authentication tag is expected. If the stored data or IV does not
                // verify, doFinal throws.
                init(Cipher.DECRYPT_MODE, masterKey(), GCMParameterSpec(128, Base64.decode(parts[0], BASE64_FLAGS)))
            }
            String(cipher.doFinal(Base64.decode(parts[1], BASE64_FLAGS)), Charsets.UTF_8)
        } catch (error: Exception) {
            // Decoding and decryption errors, including a failed tag check, end here as null,
            // which callers cannot tell apart from a missing key.
            null
        }
    }

    // --- the names the Spotify and YouTube clients use ---

    fun store(key: String, value: String?) = putEncrypted(key, value)

    fun putString(key: String, value: String?) = putEncrypted(key, value)

    companion object {
        private const val PREFS_NAME = "ipod_studio_secure"
        private const val KEY_ALIAS = "ipod_studio_master_key"
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val BASE64_FLAGS = Base64.NO_WRAP or Base64.URL_SAFE

        /**
         * The key is looked up by alias in the loaded keystore and returned if present. Otherwise
         * a 256-bit AES key limited to GCM, no padding, and encrypt/decrypt use is generated under
         * that alias, so later calls find it.
         */
        fun masterKey(): SecretKey {
            val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
            (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            generator.init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build(),
            )
            return generator.generateKey()
        }
    }
}
