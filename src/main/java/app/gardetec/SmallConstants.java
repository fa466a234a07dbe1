/*
 * Shared small BigInteger constants, implicitly public static final as interface fields. PointMath
 * uses TWO as its characteristic test.
 */
package app.gardetec;

import java.math.BigInteger;

public interface SmallConstants {
    BigInteger ZERO=BigInteger.valueOf(0);
    BigInteger ONE=BigInteger.valueOf(1);
    BigInteger TWO=BigInteger.valueOf(2);
    BigInteger THREE=BigInteger.valueOf(3);
    BigInteger FOUR=BigInteger.valueOf(4);
    BigInteger EIGHT=BigInteger.valueOf(8);
}
