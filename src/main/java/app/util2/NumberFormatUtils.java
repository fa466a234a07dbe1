/*
 * Formatting helpers: join links values with hyphens, and formatCompact shortens counts with K and
 * M suffixes.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtils {

    public static String join(Object... objects) {
        String s = "";
        for (Object object : objects) {
            s += "-" + object;
        }
        // Each value gets a leading hyphen, then the first one is removed: (1, "a", null) gives
        // 1-a-null, and no arguments give an empty string.
        s = s.replaceFirst("-", "");
        return s;
    }


    /**
     * 从 1.0k ~ 999.9k
     * 超过1m的四舍五入到小数点后一位
     */
    @SuppressLint("DefaultLocale")
    public static String formatCompact(long viewNum) {
        if (viewNum <= 0) {
            return "0";
        }
        // Counts up to zero give 0, counts below 1000 are printed as they are, counts below a
        // million are divided by 1000, and the rest by a million.
        if (1000f > viewNum) {
            return String.valueOf(viewNum);
        } else if (((float) viewNum / 1000000f) < 1) {
            float viewNumOfK = (float) viewNum / 1000f;
            //四舍五入
            BigDecimal b = new BigDecimal(viewNumOfK);
            // Rounding to zero decimals only tests whether the quotient is whole: 1500 gives 1.5K
            // and 2000 gives 2K. A quotient that is not whole is rounded again by %.1f, so 1999
            // gives 2.0K.
            float f1 = b.setScale(0, RoundingMode.HALF_UP).floatValue();
            if (f1 != viewNumOfK) {
                return String.format("%.1fK", viewNumOfK);
            } else {
                return String.format("%dK", (int) viewNumOfK);
            }

        } else {
            float viewNumOfM = (float) viewNum / 1000000f;
            //四舍五入
            BigDecimal b = new BigDecimal(viewNumOfM);
            float f1 = b.setScale(0, RoundingMode.HALF_UP).floatValue();
            if (f1 != viewNumOfM) {
                // %.1f follows the default locale, so the decimal separator can be a comma.
                return String.format("%.1fM", viewNumOfM);
            } else {
                return String.format("%dM", (int) viewNumOfM);
            }
        }
    }
}
