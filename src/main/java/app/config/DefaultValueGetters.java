/*
 * Static helpers that read a raw object from a ValueSource by key and convert it with Hutool's
 * Convert. A null lookup returns the caller's default without converting. Any other value goes to
 * the matching Convert method with the same default, which Convert returns when conversion fails.
 * For example, with default 5, getIntOrDefault yields 42 for "42" and 5 for "abc".
 */
package app.config;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public final class DefaultValueGetters {

    public static BigDecimal getBigDecimalOrDefault(ValueSource src, Object key, BigDecimal defaultValue) {
        Object obj = src.getObj(key);
        // There are two paths to the default: a missing key (null object) skips conversion, and a
        // present value that cannot be converted falls back inside Convert.
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toBigDecimal(obj, defaultValue);
    }

    public static BigInteger getBigIntegerOrDefault(ValueSource src, Object key, BigInteger defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toBigInteger(obj, defaultValue);
    }

    public static Boolean getBoolOrDefault(ValueSource src, Object key, Boolean defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toBool(obj, defaultValue);
    }

    public static Byte getByteOrDefault(ValueSource src, Object key, Byte defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toByte(obj, defaultValue);
    }

    public static Character getCharOrDefault(ValueSource src, Object key, Character defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toChar(obj, defaultValue);
    }

    public static Date getDateOrDefault(ValueSource src, Object key, Date defaultValue) {
        Object obj = src.getObj(key);
        // Strings are parsed by Hutool's own date handling; anything it cannot read yields the
        // default.
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toDate(obj, defaultValue);
    }

    public static Double getDoubleOrDefault(ValueSource src, Object key, Double defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toDouble(obj, defaultValue);
    }

    public static Enum getEnumOrDefault(ValueSource src, Class e, Object key, Enum defaultValue) {
        Object obj = src.getObj(key);
        // e is the target enum class and is untyped, so nothing checks at compile time that
        // defaultValue belongs to it.
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toEnum(e, obj, defaultValue);
    }

    public static Float getFloatOrDefault(ValueSource src, Object f, Float defaultValue) {
        Object obj = src.getObj(f);
        // f plays the same role as key in the other methods.
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toFloat(obj, defaultValue);
    }

    public static Integer getIntOrDefault(ValueSource src, Object key, Integer defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toInt(obj, defaultValue);
    }

    public static Long getLongOrDefault(ValueSource src, Object key, Long defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toLong(obj, defaultValue);
    }

    public static Short getShortOrDefault(ValueSource src, Object key, Short defaultValue) {
        Object obj = src.getObj(key);
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toShort(obj, defaultValue);
    }

    public static String getStrOrDefault(ValueSource src, Object key, String defaultValue) {
        Object obj = src.getObj(key);
        // Any non-null object is converted to its string form.
        return obj==null ? defaultValue : cn.hutool.core.convert.Convert.toStr(obj, defaultValue);
    }
}
