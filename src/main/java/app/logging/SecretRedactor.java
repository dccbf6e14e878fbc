/*
 * Masks secrets in log text in two passes. First, each regex in order has every match swapped for
 * LogFunction(3)'s output. Then each registered literal secret is replaced with "***". The literal
 * set is shared and guarded by its own monitor. Redaction copies it under that lock, so the
 * replacing runs without holding it.
 */
package app.logging;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import lambdas.LogFunction;

// Masks credentials and tokens in log text, then any registered literal secrets.
public abstract class SecretRedactor {
  /**
   * Covers password and token key-value pairs, Authorization Bearer/Basic headers, three-part
   * tokens starting with eyJ, and user:password credentials in broker or socket URLs. The patterns
   * run in list order, so later ones see earlier replacements.
   */
  public static final List<Regex> patterns = CollectionsKt.listOf(new Regex[]{
      new Regex("(?i)(password|passwd|pwd)\\s*[:=]\\s*[^\\s,;\"']+"),
      new Regex("(?i)(access_token|refresh_token|id_token|token)\\s*[:=]\\s*[^\\s,;\"']+"),
      new Regex("(?i)Authorization\\s*:\\s*(Bearer|Basic)\\s+\\S+"),
      new Regex("eyJ[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]{8,}"),
      new Regex("\\b(tcp|ssl|mqtt|mqtts|ws|wss)://[^/\\s:@]+:[^@\\s]+@")
  });
  /**
   * Insertion-ordered, so literals are replaced in the order they were added. Callers must
   * synchronize on this set when changing it.
   */
  public static final LinkedHashSet literalSecrets = new LinkedHashSet();

  public static String redact(String input) {
    Intrinsics.checkNotNullParameter(input, "input");
    Object str = input;
    for (Regex pattern : patterns) {
      LogFunction replacer = new LogFunction(3);
      Intrinsics.checkNotNullParameter((CharSequence) str, "input");
      // When there is no match, the text passes through unchanged as a String.
      MatchResult match = pattern.find((CharSequence) str, 0);
      if (match == null) {
        str = str.toString();
      } else {
        CharSequence charSequence = (CharSequence) str;
        int length = charSequence.length();
        StringBuilder sb = new StringBuilder(length);
        int position = 0;
        // Copies the text between matches and appends each replacement. The loop stops early once
        // a match reaches the end of the input.
        do {
          MatchResult current = match;
          sb.append(charSequence, position, current.getRange().getFirst());
          sb.append((CharSequence) replacer.invoke(current));
          position = current.getRange().getLast() + 1;
          match = current.next();
          if (position >= length) {
            break;
          }
        } while (match != null);
        // Appends whatever follows the last match. For example, in "pwd=x end" the " end" tail is
        // kept.
        if (position < length) {
          sb.append(charSequence, position, length);
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        str = string;
      }
    }
    LinkedHashSet linkedHashSet = literalSecrets;
    List secrets;
    synchronized (linkedHashSet) {
      // A snapshot under the lock, so concurrent additions cannot break the loop below.
      secrets = CollectionsKt.toList(linkedHashSet);
    }
    for (String secret : (List<String>) secrets) {
      // Matching is case-sensitive and exact. Each occurrence of a secret is replaced.
      if (StringsKt.contains((CharSequence) str, secret, false)) {
        str = StringsKt.replace((String) str, secret, "***", false);
      }
    }
    return (String) str;
  }
}
