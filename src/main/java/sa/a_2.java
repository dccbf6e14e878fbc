package sa;

import android.view.View;

/** View helpers under their shrunk names: z hides a view. */
public final class a_2 {
    private a_2() {
    }

    public static void z(View view) {
        ViewVisibilityKt.makeGone(view);
    }
}
