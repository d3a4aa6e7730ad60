/*
 * Stores a single bearer token for JavaScript, encrypted with an AES-GCM key held in the Android
 * Keystore and saved in private SharedPreferences. setToken and getToken both obtain the key
 * through getOrCreateKey, which creates it on first use under a fixed alias, so the first write
 * makes the key that later reads need. getToken returns null for a missing entry and deletes an
 * entry it cannot parse or decrypt, while write and clear failures reject with an error code.
 */
package com.velsaria.mobile

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class SecureTokenStoreModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "SecureTokenStore"

  private fun getOrCreateKey(): SecretKey {
    val ks = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
    // Reuses the key under the alias, so tokens written earlier stay decryptable.
    val existing = ks.getKey(KEY_ALIAS, null) as? SecretKey
    if (existing != null) return existing

    val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
    // Builds a 256-bit key limited to GCM without padding, matching TRANSFORMATION.
    val spec = KeyGenParameterSpec.Builder(
      KEY_ALIAS,
      KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
      .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
      .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
      .setKeySize(256)
      .build()
    keyGen.init(spec)
    return keyGen.generateKey()
  }

  @ReactMethod
  fun setToken(token: String, promise: Promise) {
    try {
      val cipher = Cipher.getInstance(TRANSFORMATION)
      cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
      // The keystore picks a random IV during init, so it must be read back and stored with the
      // ciphertext.
      val iv = cipher.iv
      val encrypted = cipher.doFinal(token.toByteArray(StandardCharsets.UTF_8))
      // Stored as "<iv>:<ciphertext>", both Base64 encoded
      val payload = "${Base64.encodeToString(iv, Base64.NO_WRAP)}:${Base64.encodeToString(encrypted, Base64.NO_WRAP)}"
      val prefs: SharedPreferences = reactContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
      // apply writes to disk asynchronously, so the promise resolves before the write is
      // persisted.
      prefs.edit().putString(TOKEN_KEY, payload).apply()
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("SECURE_STORE_WRITE_ERROR", e.message, e)
    }
  }

  @ReactMethod
  fun getToken(promise: Promise) {
    try {
      val prefs: SharedPreferences = reactContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
      val payload = prefs.getString(TOKEN_KEY, null)
      if (payload.isNullOrEmpty()) {
        promise.resolve(null)
        return
      }
      val parts = payload.split(":")
      // Base64 output contains no colon, so a well-formed payload always splits into exactly two
      // parts.
      if (parts.size != 2) {
        prefs.edit().remove(TOKEN_KEY).apply()
        promise.resolve(null)
        return
      }
      val iv = Base64.decode(parts[0], Base64.NO_WRAP)
      val encrypted = Base64.decode(parts[1], Base64.NO_WRAP)

      val cipher = Cipher.getInstance(TRANSFORMATION)
      // The tag length must match the 128-bit default used when encrypting; a mismatch or altered
      // data fails in doFinal and lands in the catch below.
      val spec = GCMParameterSpec(GCM_TAG_BITS, iv)
      cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), spec)
      val plainBytes = cipher.doFinal(encrypted)
      promise.resolve(String(plainBytes, StandardCharsets.UTF_8))
    } catch (_: Exception) {
      // An unreadable entry is discarded
      reactContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit()
        .remove(TOKEN_KEY)
        .apply()
      promise.resolve(null)
    }
  }

  @ReactMethod
  fun clearToken(promise: Promise) {
    try {
      // Only the stored entry is removed; the keystore key remains for the next setToken.
      reactContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit()
        .remove(TOKEN_KEY)
        .apply()
      promise.resolve(true)
    } catch (e: Exception) {
      promise.reject("SECURE_STORE_CLEAR_ERROR", e.message, e)
    }
  }

  companion object {
    private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    private const val PREFS_NAME = "sxp_secure_auth_v1"
    private const val TOKEN_KEY = "enc_bearer_v1"
    private const val KEY_ALIAS = "SportsXPulseAuthKeyV1"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val GCM_TAG_BITS = 128
  }
}
