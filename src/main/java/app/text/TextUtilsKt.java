/*
 * Static string helpers: number formatting with thousands grouping, cutting a string at the last
 * occurrence of a token, and email matching with the platform pattern.
 */
package app.text;

import android.util.Patterns;

import kotlin.text.StringsKt;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextUtilsKt {
   public static final String formatDouble(double amount) {
      // Groups thousands and keeps at most two fraction digits, without trailing zeros, in the
      // default locale: 1234.5 gives "1,234.5" and 1234.0 gives "1,234".
      String formatted = (new DecimalFormat("#,###.##")).format(amount);
      Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
      return formatted;
   }

   public static final String formatFloat(float amount) {
      String formatted = (new DecimalFormat("#,###.##")).format(Float.valueOf(amount));
      Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
      return formatted;
   }

   public static final String removeToken(String $this$removeToken, String token) {
      Intrinsics.checkNotNullParameter($this$removeToken, "<this>");
      Intrinsics.checkNotNullParameter(token, "token");
      // Keeps the text before the last occurrence of token; with no occurrence the whole string
      // comes back, e.g. "a/b/c" with "/" gives "a/b".
      return StringsKt.substringBeforeLast($this$removeToken, token, $this$removeToken);
   }

   public static final boolean isEmailAddress(String $this$isEmailAddress) {
      Intrinsics.checkNotNullParameter($this$isEmailAddress, "<this>");
      return Patterns.EMAIL_ADDRESS.matcher($this$isEmailAddress).matches();
   }
}
