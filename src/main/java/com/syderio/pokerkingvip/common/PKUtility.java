/*
 * Static helpers shared by the UI. They build layout params, read the installed version name,
 * format chip amounts as dollar strings, load the Arial asset font and trigger short vibrations.
 * None of them keeps state.
 */
package com.syderio.pokerkingvip.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.widget.RelativeLayout;

import com.syderio.pokerkingvip.util.DataCenter;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Utility methods
 */
public class PKUtility {

  /**
   * Creates layout params of the given size, placed at (x, y) through the margins.
   */
  public static RelativeLayout.LayoutParams createRelativeLayoutParams(int x, int y, int w, int h) {
    RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(w, h);
    r.setMargins(x, y, 0, 0);
    return r;
  }

  /**
   * Returns "Unkown version" when the package has no version name. If the lookup throws, it
   * returns the empty starting value instead.
   */
  public static String getAppVersionName(Context context) {
    String versionName = "";
    try {
      // ---get the package info---
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
      versionName = pi.versionName;
      if (versionName == null || versionName.length() <= 0) {
        return "Unkown version";
      }
    } catch (Exception e) {

    }
    return versionName;
  }

  public static String getFormatDollarString(long money) {
    // The long is grouped in threes, so the fraction part never prints. The space at the end of
    // the pattern is output as a literal suffix, so 1234567 gives "$ 1,234,567 ".
    NumberFormat formater = new DecimalFormat("###,###,###.## ");
    return "$ " + formater.format(money);
  }

  public static String getDollarString(long money) {
    String strChips;
    if (money >= 1000000) {
      // For millions, the hundred-thousands digit decides the form. 1500000 gives 15 - 10 = 5,
      // which is not 0, so the two-digit branch runs. 1050000 gives (int)0.5 = 0, so it prints "$
      // 1M".
      if ((int) (money / 100000.0f - (int) (money / 1000000.0f) * 10) == 0) {
        strChips = "$ " + (int) (money / 1000000.0f) + "M";
      } else {
        // The two digits after the point come from money / 10000 minus whole millions times 100.
        // 1500000 gives 150 - 100 = 50, so the result is "$ 1.50M".
        strChips =
            "$ " + (int) (money / 1000000.0f) + "."
                + (int) (money / 10000.0f - (int) (money / 1000000.0f) * 100) + "M";
      }
    } else if (money < 1000000 && money >= 1000) {
      // For thousands, the hundreds digit decides. 2500 gives 25 - 20 = 5, so the result is "$
      // 2.5K". 2000 and 2050 both give 0, so the result is "$ 2K".
      if ((int) (money / 100.0f - (int) (money / 1000.0f) * 10) == 0) {
        strChips = "$ " + (int) (money / 1000.0f) + "K";
      } else {
        strChips =
            "$ " + (int) (money / 1000.0f) + "."
                + (int) (money / 100.0f - (int) (money / 1000.0f) * 10) + "K";
      }
    } else {
      // Amounts under 1000, negatives included, are printed as is, for example "$ 999".
      strChips = "$ " + money;
    }
    return strChips;
  }

  public static Typeface getArialFont(Context ctx) {
    // A new Typeface is created from assets on each call.
    return Typeface.createFromAsset(ctx.getAssets(), "fonts/Arial.ttf");
  }

  public static void vibrate(Context context) {
    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    // Vibrates for 500 ms with no check of DataCenter.verbit, unlike sliderVibrate.
    vibrator.vibrate(500);
  }
  
  public static void sliderVibrate(Context context) {
    if (DataCenter.verbit) {
      // A short 20 ms pulse, given only while DataCenter.verbit is set.
      Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(20);
    }
  }
}
