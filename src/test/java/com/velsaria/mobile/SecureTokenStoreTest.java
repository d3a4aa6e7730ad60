/*
 * Checks the SecureTokenStore module, which keeps a bearer token encrypted in its preferences file
 * under one key, with the cipher key held by the keystore provider AppStart registers. The stored
 * entry is two colon-separated parts, the second being Base64 sealed bytes. Reads of an entry that
 * can't be split or decrypted are expected to give null and delete it, and a keystore failure on
 * write rejects the promise.
 */
package com.velsaria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import androidkeystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Security;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SecureTokenStoreTest {
  private SecureTokenStoreModule store;
  private SharedPreferences prefs;

  @Before
  public void start() {
    AppStart.launch();
    store = AppStart.module("SecureTokenStore");
    // The same preferences file and key the module writes, so the tests can read and corrupt the
    // raw entry.
    prefs = AppStart.reactContext().getSharedPreferences("sxp_secure_auth_v1", Context.MODE_PRIVATE);
  }

  @Test
  public void keepsReplacesAndClearsTheToken() {
    assertNull(AppStart.call(store::getToken).value);
    assertEquals(true, AppStart.call(p -> store.setToken("bearer-alpha.1", p)).value);
    // The stored value must not contain the token's text.
    assertFalse(prefs.getString("enc_bearer_v1", "").contains("bearer-alpha"));
    assertEquals("bearer-alpha.1", AppStart.call(store::getToken).value);

    // A fresh module on the same context reads the token back, so it must come from preferences
    // and the key from the provider, not from the first instance's memory.
    SecureTokenStoreModule rebuilt = new SecureTokenStoreModule(AppStart.reactContext());
    assertEquals("bearer-alpha.1", AppStart.call(rebuilt::getToken).value);

    AppStart.call(p -> store.setToken("bearer-beta.2", p));
    assertEquals("bearer-beta.2", AppStart.call(store::getToken).value);
    assertEquals(true, AppStart.call(store::clearToken).value);
    assertNull(AppStart.call(store::getToken).value);
  }

  @Test
  public void discardsAnUnreadableEntry() {
    // A value with no colon can't be split into two parts; reading it is expected to give null and
    // remove it.
    prefs.edit().putString("enc_bearer_v1", "only-one-part").commit();
    assertNull(AppStart.call(store::getToken).value);
    assertFalse(prefs.contains("enc_bearer_v1"));

    AppStart.call(p -> store.setToken("bearer-gamma", p));
    String[] parts = prefs.getString("enc_bearer_v1", null).split(":");
    byte[] sealed = Base64.getDecoder().decode(parts[1]);
    // Flipping the low bit of the first sealed byte makes the entry undecryptable; it too is
    // expected to read as null and be removed.
    sealed[0] ^= 1;
    prefs.edit().putString("enc_bearer_v1", parts[0] + ":" + Base64.getEncoder().encodeToString(sealed)).commit();
    assertNull(AppStart.call(store::getToken).value);
    assertFalse(prefs.contains("enc_bearer_v1"));
  }

  @Test
  public void aFailedWriteRejects() {
    // With the provider gone the module can't reach its key, so setToken rejects; the finally
    // block registers a fresh, empty provider because Security is shared by the whole JVM.
    Security.removeProvider(AndroidKeyStoreProvider.NAME);
    try {
      assertEquals("SECURE_STORE_WRITE_ERROR", AppStart.call(p -> store.setToken("bearer-delta", p)).errorCode);
    } finally {
      Security.addProvider(new AndroidKeyStoreProvider());
    }
  }
}
