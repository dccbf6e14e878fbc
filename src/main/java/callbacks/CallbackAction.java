package callbacks;

import java.util.concurrent.ScheduledFuture;

import q1.c0_2;
import q1.c1_2;
import q1.e0_2;
import q1.l0;
import q1.w0_2;

import z1.y_2;

// Forwards a stored value to a player listener, or handles task completion, depending on kind.
public final class CallbackAction implements z8.d_2, t1.j_2 {
  public final Object payload;
  public final int kind;

  public CallbackAction(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public void c(Object t) {
    // Kinds 2 to 6 pick a listener method; every other kind, including 0 and 1, calls a(). The
    // payload must match the cast for its kind, or a ClassCastException is thrown.
    switch (kind) {
      case 2: {
        c0_2 value = (c0_2) payload;
        l0 listener = (l0) t;
        listener.q(value);
      } break;
      case 3: {
        w0_2 value = (w0_2) payload;
        l0 listener = (l0) t;
        listener.n(value);
      } break;
      case 4: {
        s1.c_2 value = (s1.c_2) payload;
        l0 listener = (l0) t;
        listener.e(value);
      } break;
      case 5: {
        y_2 value = (y_2) payload;
        l0 listener = (l0) t;
        // Kind 5 passes the nested y.q0 field, not the payload itself.
        listener.q(value.y.q0);
      } break;
      case 6: {
        e0_2 value = (e0_2) payload;
        l0 listener = (l0) t;
        listener.d(value);
      } break;
      default: {
        c1_2 value = (c1_2) payload;
        l0 listener = (l0) t;
        listener.a(value);
      } break;
    }
  }

  @Override
  public void onComplete(z8.h task) {
    // Only kind 0 expects an IntentRequest. Every other kind treats the payload as a
    // ScheduledFuture and cancels it without interrupting.
    switch (kind) {
      case 0: {
        IntentRequest intentRequest = (IntentRequest) payload;
        intentRequest.completer.d(null);
      } break;
      default: {
        ((ScheduledFuture) payload).cancel(false);
      } break;
    }
  }
}
