package com.syderio.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles, so that scores and ratios carry no binary rounding noise.
 */
public class Arith {
	private static final int DEF_DIV_SCALE = 10;

	public static double mul(double v1, double v2) {
		// Double.toString gives the short decimal form, so mul(0.1, 3) is 0.3 rather than
		// 0.30000000000000004.
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/**
	 * v1 / v2 rounded half up to ten decimal places.
	 */
	public static double div(double v1, double v2) {
		// A zero divisor throws ArithmeticException.
		return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DEF_DIV_SCALE,
				RoundingMode.HALF_UP).doubleValue();
	}
}
