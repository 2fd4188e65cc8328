/*
 * Checks the utility rules that sign-in, the real-name check and server replies depend on: the
 * account and phone patterns, the ID card validator's messages, generic JSON parsing into
 * JsonBean, and encoded storage of user info. Each test calls the utility classes directly with
 * fixed inputs. A bare Application is used so that no app start-up code runs.
 */
package com.velvirio.gamebox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.db.SaveUserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that sign-in, the real-name check and reply parsing rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreRulesTest {

    @Test
    public void accountNeedsLeadingLetterAndSixToTwelveChars() {
        // Accepted: a leading letter, then letters, digits or underscore, 6 to 12 characters;
        // "a_23456789ab" is 12 and passes, the same with one more character fails, and so does a
        // hyphen.
        assertTrue(RegexMatchUtils.acountMatch("abc123"));
        assertTrue(RegexMatchUtils.acountMatch("a_23456789ab"));
        assertFalse(RegexMatchUtils.acountMatch("1abc123"));
        assertFalse(RegexMatchUtils.acountMatch("abc12"));
        assertFalse(RegexMatchUtils.acountMatch("a_23456789abc"));
        assertFalse(RegexMatchUtils.acountMatch("abc-123"));
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        // Exactly 11 digits with a leading 1; one digit fewer or more fails.
        assertTrue(RegexMatchUtils.phoneMatch("13800138000"));
        assertFalse(RegexMatchUtils.phoneMatch("23800138000"));
        assertFalse(RegexMatchUtils.phoneMatch("1380013800"));
        assertFalse(RegexMatchUtils.phoneMatch("138001380001"));
    }

    @Test
    public void idCardChecksLengthRegionDateAndCheckDigit() throws Exception {
        // An empty string means valid, and the final check character is accepted in either case.
        assertEquals("", IDCardValidate.IDCardValidate("11010519491231002X"));
        assertEquals("", IDCardValidate.IDCardValidate("11010519491231002x"));
        assertEquals("身份证号码长度应该为18位", IDCardValidate.IDCardValidate("1101051949123100"));
        assertEquals("身份证地区编码错误", IDCardValidate.IDCardValidate("99010519491231002X"));
        // The date part is February 30, which does not exist.
        assertEquals("身份证出生日期无效", IDCardValidate.IDCardValidate("110105194902300021"));
        // Same digits as the valid number except the check character, so only the checksum fails.
        assertEquals("身份证号码校验位错误，不是合法的身份证号码", IDCardValidate.IDCardValidate("110105194912310021"));
    }

    @Test
    public void parserFillsJsonBeanDataAsTheDeclaredType() {
        // The anonymous subclass keeps NoBean as a type argument, which the parser needs to build
        // data as that type.
        JsonBean<NoBean> bean = new ParserUtils<NoBean>() {}.parse("{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        assertEquals(200, bean.getCode());
        assertEquals("ok", bean.getMsg());
        assertTrue(bean.getData() instanceof NoBean);
        // Empty or malformed input gives null instead of an exception.
        assertNull(new ParserUtils<NoBean>() {}.parse(""));
        assertNull(new ParserUtils<NoBean>() {}.parse("not json"));
    }

    @Test
    public void savedUserInfoIsStoredEncodedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SaveUserInfoManager.getInstance(context).save("name", "小明");
        assertEquals("小明", SaveUserInfoManager.getInstance(context).get("name"));
        // The raw preferences hold no entry under the plain key, so the value is stored under an
        // encoded key.
        assertFalse(context.getSharedPreferences("data", Context.MODE_PRIVATE).getAll().containsKey("name"));
        SaveUserInfoManager.getInstance(context).remove("name");
        // A removed key reads back as an empty string, not null.
        assertEquals("", SaveUserInfoManager.getInstance(context).get("name"));
    }
}
