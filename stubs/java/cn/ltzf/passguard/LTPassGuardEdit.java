/*
 * Stands in for LTPassGuardEdit, the secure password keyboard SDK (cn.ltzf.passguard), which no
 * package registry serves. Only the members the app calls are here. It is a plain EditText on the
 * system keyboard: it keeps what is typed and gives it back through the output calls.
 */
package cn.ltzf.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password field. getOutput2() is the MD5 of the text (lowercase hex); getOutput4() is the text
 * encrypted with AES/ECB/PKCS5Padding under the MD5 (16 bytes) of the key last given to
 * setCipherKey, in Base64 without line breaks; getOutput3() is the length of the text.
 */
public class LTPassGuardEdit extends EditText {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String cipherKey = "";
    private boolean encrypt;
    private int maxLength = -1;
    private String matchRegex;
    private String inputRegex;
    private boolean buttonPress;
    private boolean numberPad;
    private boolean needScrollView;
    private View scrollView;

    public LTPassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** The SDK's licence; this field checks nothing and keeps nothing. */
    public static void setLicense(String license) {
    }

    public void setCipherKey(String key) {
        cipherKey = key == null ? "" : key;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        applyFilters();
    }

    /** The pattern checkMatch() tests the whole text against. */
    public void setMatchRegex(String regex) {
        matchRegex = regex;
    }

    /** The pattern each typed character must match (as a one-character text). */
    public void setInputRegex(String regex) {
        inputRegex = regex;
        applyFilters();
    }

    public void setButtonPress(boolean press) {
        buttonPress = press;
    }

    public void useNumberPad(boolean use) {
        numberPad = use;
        setInputType(use ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void needScrollView(boolean need) {
        needScrollView = need;
    }

    public void setScrollView(View view) {
        scrollView = view;
    }

    /** Applies the length and character rules set so far. */
    public void initPassGuardKeyBoard() {
        applyFilters();
    }

    /** Focuses the field and opens the system keyboard. */
    public void StartPassGuardKeyBoard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    /** Closes the system keyboard if it is open for this field. */
    public void StopPassGuardKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** This field has no keyboard of its own; the system keyboard closes itself on back. */
    public boolean isKeyBoardShowing() {
        return false;
    }

    public void clear() {
        setText("");
    }

    public String getOutput2() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text().getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int getOutput3() {
        return text().length();
    }

    public String getOutput4() {
        if (!encrypt) {
            return text();
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(cipherKey.getBytes(UTF8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(text().getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Entry 0 is the strength: how many of letters, digits and other characters the text has (0
     * when empty, 3 when it has all three).
     */
    public int[] getPassLevel() {
        String text = text();
        int kinds = (text.matches(".*[A-Za-z].*") ? 1 : 0) + (text.matches(".*[0-9].*") ? 1 : 0)
                + (text.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        return new int[] {kinds};
    }

    /** True when the text matches the pattern set by setMatchRegex, or when none is set. */
    public boolean checkMatch() {
        return matchRegex == null || Pattern.matches(matchRegex, text());
    }

    private String text() {
        return getText() == null ? "" : getText().toString();
    }

    private void applyFilters() {
        List<InputFilter> filters = new ArrayList<InputFilter>();
        if (inputRegex != null) {
            final Pattern pattern = Pattern.compile(inputRegex);
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder kept = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        String c = String.valueOf(source.charAt(i));
                        if (pattern.matcher(c).matches()) {
                            kept.append(c);
                        }
                    }
                    return kept.length() == end - start ? null : kept;
                }
            });
        }
        if (maxLength >= 0) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }
}
