package app.logging;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashSet;
import java.util.List;

import lambdas.LogFunction;

// Masks credentials and tokens in log text, then any registered literal secrets.
public abstract class SecretRedactor {
  /**
   * Patterns run in list order, and each one scans the output of the previous one. The last
   * pattern masks the user:password part of broker and socket URLs.
   */
  public static final List<jh.i_2> patterns = CollectionsKt.listOf(new jh.i_2[]{
      new jh.i_2("(?i)(password|passwd|pwd)\\s*[:=]\\s*[^\\s,;\"']+"),
      new jh.i_2("(?i)(access_token|refresh_token|id_token|token)\\s*[:=]\\s*[^\\s,;\"']+"),
      new jh.i_2("(?i)Authorization\\s*:\\s*(Bearer|Basic)\\s+\\S+"),
      new jh.i_2("eyJ[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]{8,}\\.[A-Za-z0-9_-]{8,}"),
      new jh.i_2("\\b(tcp|ssl|mqtt|mqtts|ws|wss)://[^/\\s:@]+:[^@\\s]+@", 0)
  });
  public static final LinkedHashSet literalSecrets = new LinkedHashSet();

  public static String redact(String input) {
    te.l_2.f(input, "input");
    Object str = input;
    for (jh.i_2 pattern : patterns) {
      LogFunction replacer = new LogFunction(3);
      te.l_2.f((CharSequence) str, "input");
      jh.g_2 match = jh.i_2.a(pattern, (CharSequence) str);
      if (match == null) {
        str = str.toString();
      } else {
        CharSequence charSequence = (CharSequence) str;
        int length = charSequence.length();
        StringBuilder sb = new StringBuilder(length);
        int position = 0;
        do {
          jh.g_2 current = match;
          sb.append(charSequence, position, (int) current.b().y);
          sb.append((CharSequence) replacer.invoke(current));
          // The range end is the last matched index, so copying resumes one past it. For example,
          // a match over 4..9 resumes at 10.
          position = ((int) current.b().z) + 1;
          match = current.d();
          if (position >= length) {
            break;
          }
        } while (match != null);
        if (position < length) {
          sb.append(charSequence, position, length);
        }
        String string = sb.toString();
        te.l_2.e(string, "toString(...)");
        str = string;
      }
    }
    // Secrets are copied under the set's lock, so registering a secret while redacting cannot
    // disturb the loop. Literal secrets are replaced after the patterns, in the text the patterns
    // have already masked.
    LinkedHashSet linkedHashSet = literalSecrets;
    List secrets;
    synchronized (linkedHashSet) {
      secrets = CollectionsKt.toList(linkedHashSet);
    }
    for (String secret : (List<String>) secrets) {
      // Text without the secret is left untouched, so no replacement is made.
      if (jh.k_2.P((CharSequence) str, secret)) {
        str = jh.s_2.J((String) str, secret, "***");
      }
    }
    return (String) str;
  }
}
