/*
 * Holds the language picker's root and its title and three option texts. inflate creates the
 * layout unattached, adds it to the parent only when asked, and then bind looks each child up by
 * id, stopping at the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelmenix.launcher.R;

/** The language picker's views, fragment_language, bound by id. */
public final class LanguageBinding implements RootBinding {
    public final LinearLayout rootView;
    public final AppCompatTextView title;
    public final AppCompatTextView firstOption;
    public final AppCompatTextView secondOption;
    public final AppCompatTextView thirdOption;

    public LanguageBinding(LinearLayout rootView, AppCompatTextView title, AppCompatTextView firstOption,
            AppCompatTextView secondOption, AppCompatTextView thirdOption) {
        this.rootView = rootView;
        this.title = title;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout's own root rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views by id; a missing one fails with its resource name. */
    public static LanguageBinding bind(View root) {
        // The order must match the constructor's: index 0 is the title, 1 to 3 are the options.
        int[] ids = {R.id.title, R.id.firstOption, R.id.secondOption, R.id.thirdOption};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast to LinearLayout, so the layout's root must be one or this throws
        // ClassCastException.
        return new LanguageBinding((LinearLayout) root, (AppCompatTextView) views[0],
                (AppCompatTextView) views[1], (AppCompatTextView) views[2], (AppCompatTextView) views[3]);
    }
}
