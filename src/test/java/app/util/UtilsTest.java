/*
 * Checks small helpers: RandomStringUtils' inclusive character ranges and strings drawn only from
 * a given alphabet, MaskHelper's fixed mask, ObjectUtils.firstNonNull, and SelectionRange clamping
 * its stored offsets to a given text.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

import app.text.SelectionRange;

public class UtilsTest {
    @Test
    public void randomStringsUseOnlyTheGivenAlphabet() {
        // Ranges include both ends: 26 + 26 + 10 = 62 characters.
        assertEquals(62, RandomStringUtils.charRange('a', 'z').length() + RandomStringUtils.charRange('A', 'Z').length()
                + RandomStringUtils.charRange('0', '9').length());
        // Reversed bounds give an empty range rather than an error.
        assertEquals("", RandomStringUtils.charRange('z', 'a'));
        String s = RandomStringUtils.randomAlphanumeric(200);
        assertEquals(200, s.length());
        assertTrue(s.matches("[a-zA-Z0-9]+"));
        // A one-character alphabet makes the output fully predictable; a count of 0 gives an empty
        // result.
        assertEquals("xxxx", RandomStringUtils.random("x", 4));
        assertEquals("", RandomStringUtils.random("ab", 0));
    }

    @Test(timeout = 5000)
    public void charRangeEndsAtTheTopOfTheCharRange() {
        // The upper bound is the largest char value, where a char counter would wrap to 0; the
        // timeout turns an endless loop there into a failure.
        assertEquals("\ufffe\uffff", RandomStringUtils.charRange('\ufffe', '\uffff'));
    }

    @Test
    public void maskAndFirstNonNull() {
        // The mask never reflects the input: six characters and null both give five marks.
        assertEquals("#####", MaskHelper.mask("secret"));
        assertEquals("#####", MaskHelper.mask(null));
        assertEquals("a", ObjectUtils.firstNonNull("a", "b"));
        assertEquals("b", ObjectUtils.firstNonNull(null, "b"));
        assertNull(ObjectUtils.firstNonNull(null, null));
    }

    @Test
    public void selectionRangeClampsToTheText() {
        SelectionRange range = new SelectionRange();
        // Offsets -3 and 12 against a ten-character text read back as 0 and 10; with null text the
        // end reads 0. Stored values are clamped on read, so 4 reads back unchanged.
        range.setStart(-3);
        range.setEnd(12);
        assertEquals(0, range.getStart("0123456789"));
        assertEquals(10, range.getEnd("0123456789"));
        assertEquals(0, range.getEnd((CharSequence) null));
        range.setStart(4);
        assertEquals(4, range.getStart("0123456789"));
    }
}
