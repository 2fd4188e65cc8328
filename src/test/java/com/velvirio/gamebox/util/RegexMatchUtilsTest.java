package com.velvirio.gamebox.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegexMatchUtilsTest {

    @Test
    public void accountNeedsLeadingLetterAndSixToTwelveChars() {
        assertTrue(RegexMatchUtils.acountMatch("abc123"));
        assertTrue(RegexMatchUtils.acountMatch("a_23456789ab"));
        assertFalse(RegexMatchUtils.acountMatch("1abc123"));
        assertFalse(RegexMatchUtils.acountMatch("abc12"));
        assertFalse(RegexMatchUtils.acountMatch("a_23456789abc"));
        assertFalse(RegexMatchUtils.acountMatch("abc-123"));
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(RegexMatchUtils.phoneMatch("13800138000"));
        assertFalse(RegexMatchUtils.phoneMatch("23800138000"));
        assertFalse(RegexMatchUtils.phoneMatch("1380013800"));
        assertFalse(RegexMatchUtils.phoneMatch("138001380001"));
    }
}
