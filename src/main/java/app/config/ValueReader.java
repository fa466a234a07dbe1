/*
 * Adds typed getters with a default to any ValueSource. An implementer supplies only getObj(key),
 * and each getter passes itself and the key to DefaultValueGetters, which does the conversion and
 * the fallback. Since these are default methods, an implementation can override any single getter
 * without touching the others.
 */
package app.config;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * Typed getters over a ValueSource: each converts the raw value and falls back to the default.
 */
public interface ValueReader extends ValueSource {
    /**
     * Only a null raw value selects the default. Any non-null value, of any type, is returned as
     * it is, so getObj(key, "x") on a key holding 0 returns 0.
     */
    default Object getObj(Object key, Object defaultValue) {
        Object obj = getObj(key);
        return obj == null ? defaultValue : obj;
    }
    default String getStr(Object key, String defaultValue) {
        return DefaultValueGetters.getStrOrDefault(this, key, defaultValue);
    }
    default Integer getInt(Object key, Integer defaultValue) {
        return DefaultValueGetters.getIntOrDefault(this, key, defaultValue);
    }
    default Short getShort(Object key, Short defaultValue) {
        return DefaultValueGetters.getShortOrDefault(this, key, defaultValue);
    }
    default Boolean getBool(Object key, Boolean defaultValue) {
        return DefaultValueGetters.getBoolOrDefault(this, key, defaultValue);
    }
    default Long getLong(Object key, Long defaultValue) {
        return DefaultValueGetters.getLongOrDefault(this, key, defaultValue);
    }
    default Character getChar(Object key, Character defaultValue) {
        return DefaultValueGetters.getCharOrDefault(this, key, defaultValue);
    }
    default Float getFloat(Object key, Float defaultValue) {
        return DefaultValueGetters.getFloatOrDefault(this, key, defaultValue);
    }
    default Double getDouble(Object key, Double defaultValue) {
        return DefaultValueGetters.getDoubleOrDefault(this, key, defaultValue);
    }
    default Byte getByte(Object key, Byte defaultValue) {
        return DefaultValueGetters.getByteOrDefault(this, key, defaultValue);
    }
    default BigDecimal getBigDecimal(Object key, BigDecimal defaultValue) {
        return DefaultValueGetters.getBigDecimalOrDefault(this, key, defaultValue);
    }
    default BigInteger getBigInteger(Object key, BigInteger defaultValue) {
        return DefaultValueGetters.getBigIntegerOrDefault(this, key, defaultValue);
    }
    /**
     * The enum class is passed in because the raw types carry no element type for the conversion
     * to use.
     */
    default Enum getEnum(Class e, Object key, Enum defaultValue) {
        return DefaultValueGetters.getEnumOrDefault(this, e, key, defaultValue);
    }
    default Date getDate(Object key, Date defaultValue) {
        return DefaultValueGetters.getDateOrDefault(this, key, defaultValue);
    }
}
