/*
 * Checks under Robolectric that Crypt.getEncryptText, given the application context and "abc",
 * returns a fixed 32-character lowercase hex string.
 */
package com.common.crypt;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptTest {
    @Test
    public void signsTheTextWithItsDigest() {
        // md5("abc")
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                Crypt.getEncryptText(RuntimeEnvironment.getApplication(), "abc"));
    }
}
