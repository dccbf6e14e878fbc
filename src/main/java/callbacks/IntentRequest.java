/*
 * Pairs an Intent with a new completer, which kind 0 CallbackAction completes with null.
 */
package callbacks;

import android.content.Intent;

public final class IntentRequest {
  public final Intent intent;
  public final z8.i_2 completer;

  public IntentRequest(Intent intent) {
    this.completer = new z8.i_2();
    this.intent = intent;
  }
}
