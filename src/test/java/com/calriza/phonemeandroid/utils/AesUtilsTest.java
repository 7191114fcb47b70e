package com.calriza.phonemeandroid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesUtilsTest {

    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void encryptThenDecryptGivesTheBodyBack() {
        String body = "{\"email\":\"a@b.c\",\"password\":\"секрет\"}";
        String sealed = AesUtils.encrypt(body, KEY, IV);
        assertNotEquals(body, sealed);
        assertEquals(body, AesUtils.decrypt(sealed, KEY, IV));
    }

    @Test
    public void aKeyThatIsNotSixteenCharactersIsRefused() {
        assertNull(AesUtils.encrypt("x", "short", IV));
        assertNull(AesUtils.encrypt("x", null, IV));
    }
}
