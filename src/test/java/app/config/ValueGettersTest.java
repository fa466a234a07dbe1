/*
 * Checks ValueGetters and DefaultValueGetters, which read a raw value through a ValueReader and
 * convert it to the requested type. The expectations show text parsed into numbers and booleans, a
 * Double turned into its text, and null for a missing key; the default variants return the given
 * fallback both when the key is missing and when its text isn't a number.
 */
package app.config;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ValueGettersTest {
    private final Map<Object, Object> values = new HashMap<>();
    /**
     * The reader is just the map's get, so each test decides exactly which raw value, and of which
     * Java type, a key yields.
     */
    private final ValueReader reader = values::get;

    @Test
    public void convertsRawValuesAndGivesNullWithoutOne() {
        values.put("count", "12");
        values.put("on", "true");
        values.put("price", 2.5);
        assertEquals(Integer.valueOf(12), ValueGetters.getInt(reader, "count"));
        assertEquals(Boolean.TRUE, ValueGetters.getBool(reader, "on"));
        assertEquals("2.5", ValueGetters.getStr(reader, "price"));
        assertNull(ValueGetters.getInt(reader, "missing"));
        assertNull(ValueGetters.getObj(reader, "missing"));
    }

    @Test
    public void defaultsCoverAbsentAndUnconvertibleValues() {
        values.put("word", "abc");
        assertEquals(Integer.valueOf(5), DefaultValueGetters.getIntOrDefault(reader, "missing", 5));
        assertEquals(Integer.valueOf(5), DefaultValueGetters.getIntOrDefault(reader, "word", 5));
        assertEquals(Long.valueOf(7), DefaultValueGetters.getLongOrDefault(reader, "missing", 7L));
    }
}
