package com.unicom.wopay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.unicom.wopay.utils.widget.MyEditText;

/**
 * The input rules the forms rest on: what the validators refuse, how amounts are rounded and
 * converted, and how a mobile field groups and limits what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void validatorsRefuseMalformedInput() {
        assertTrue(InputValidator2.isMobileNumber("138 0000 0000"));
        assertFalse(InputValidator2.isMobileNumber("2380000000"));
        // 18-digit ID: the last character is the mod 11-2 check, sent lowercase by the forms
        assertTrue(IdCardUtils.isValidIdCard("11010519491231002x"));
        assertFalse(IdCardUtils.isValidIdCard("110105194912310021"));
        assertFalse(IdCardUtils.isValidIdCard("110105194902300028"));
        // names: "" passes, "2" = contains a digit, "1" = wrong length
        assertEquals("", InputValidator2.checkRealName("张三"));
        assertEquals("2", InputValidator2.checkRealName("张3"));
        assertEquals("1", InputValidator2.checkRealName("张"));
        // amounts: at most two decimals
        assertFalse(InputValidator2.isValidAmount("1.234"));
        assertEquals(0, AmountFormatter.checkAmount("12."));
        assertTrue(AmountFormatter.checkAmount("12.345") != 0);
    }

    @Test
    public void amountsRoundAndConvert() {
        assertEquals("12.50", AmountFormatter.format(Double.valueOf("12.5")));
        assertEquals("0.01", AmountFormatter.format(Double.valueOf("0.005")));
        assertEquals("123.45", AmountFormatter.formatAmount("12345"));
        assertEquals("12", AmountFormatter.formatAmount("1200"));
        assertEquals("1250", AmountFormatter.toFen("12.5"));
    }

    @Test
    public void mobileFieldGroupsAndLimitsDigits() {
        MyEditText edit = new MyEditText(RuntimeEnvironment.getApplication(), null);
        edit.setRule(1);
        edit.setText("13812345678");
        assertEquals("138 1234 5678", edit.getText().toString());
        edit.setText("138123456789");
        assertEquals("138 1234 5678", edit.getText().toString());
    }
}
