/*
 * Thin static wrappers that call the matching ValueReader getter with a null default. A caller
 * therefore receives null wherever the reader would otherwise fall back to a default.
 */
package app.config;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public final class ValueGetters {

    public static BigDecimal getBigDecimal(ValueReader src,Object key){
        return src.getBigDecimal(key, null);
    }
    public static BigInteger getBigInteger(ValueReader src, Object key){
        return src.getBigInteger(key, null);
    }
    public static Boolean getBool(ValueReader src, Object key){
        return src.getBool(key, null);
    }
    public static Byte getByte(ValueReader src, Object b){
        return src.getByte(b, null);
    }
    public static Character getChar(ValueReader src, Object key){
        return src.getChar(key, null);
    }
    public static Date getDate(ValueReader src, Object key){
        return src.getDate(key, null);
    }
    public static Double getDouble(ValueReader src, Object key){
        return src.getDouble(key, null);
    }
    /**
     * e names the enum class to convert into and is passed straight through.
     */
    public static Enum getEnum(ValueReader src, Class e, Object key){
        return src.getEnum(e, key, null);
    }
    public static Float getFloat(ValueReader src, Object f){
        return src.getFloat(f, null);
    }
    public static Integer getInt(ValueReader src, Object key){
        return src.getInt(key, null);
    }
    public static Long getLong(ValueReader src, Object key){
        return src.getLong(key, null);
    }
    /**
     * Returns the raw stored object with no conversion.
     */
    public static Object getObj(ValueReader src, Object key){
        return src.getObj(key, null);
    }
    public static Short getShort(ValueReader src, Object key){
        return src.getShort(key, null);
    }
    public static  String getStr(ValueReader src, Object key){
        return src.getStr(key, null);
    }

}
