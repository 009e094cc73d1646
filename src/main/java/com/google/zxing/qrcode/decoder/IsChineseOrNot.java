/*
 * isChineseCharacter returns false as soon as any char equals 65533 or 65535, and true otherwise,
 * including for an empty string.
 */
package com.google.zxing.qrcode.decoder;

public class IsChineseOrNot
{
    public static final boolean isChineseCharacter(String charactor)
    {
      boolean result = false;
      char[] cc = charactor.toCharArray();
      for (int i = 0; i < cc.length; i++)
        if (((cc[i] < 0) || (cc[i] >= 65533)) && 
          ((cc[i] <= 65533) || (cc[i] >= 65535))) {
          return result;
        }
      result = true;
      return result;
    }

    public static final boolean isSpecialCharacter(String charactor) {
      return charactor.contains("");
    }
}
