/*
 * Handles a tap on one of three language options. The chosen tag is saved to the LANGUAGE setting
 * and applied to the app's resources and to AppCompat's per-app locale. The start flow then moves
 * on, given a TokenWriter taken from the fragment's dependency scope.
 */
package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import startup.StartNavigation;
import com.pelmenix.common.presentation.fragments.lang.LanguageFragment;

import java.util.Locale;

import app.enums.AppConfig;
import app.secure.token.TokenWriter;
import deviceinfo.DeviceInfoUtils;
import runtime.ClassRefs;

/**
 * Click on the language option at {@link #index} (0, 1, 2 in on-screen order: English, Russian,
 * Ukrainian): stores the language tag in the LANGUAGE preference, applies it, and continues
 * (StartNavigation.continueFrom).
 */
public final class LanguageClickListener implements View.OnClickListener {
    /** The language tags of the three options, in on-screen order. */
    public static final String[] LANGUAGES = {"en", "ru", "uk"};

    public final LanguageFragment fragment;
    public final int index;

    public LanguageClickListener(LanguageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // A click that arrives after the fragment was detached is ignored, because requireActivity
        // and requireContext would throw.
        if (!this.fragment.isAdded()) {
            return;
        }
        // The index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        String language = LANGUAGES[this.index];
        // Saved before applying, so the choice persists even if the later steps fail.
        AppConfig.LANGUAGE.set(language);
        apply(this.fragment.requireActivity(), language);
        TokenWriter tokens = (TokenWriter) DeviceInfoUtils.scopeOf(this.fragment)
                .get(ClassRefs.factory.classOf(TokenWriter.class), null, null);
        StartNavigation.continueFrom(this.fragment, this.fragment.requireContext(), tokens);
    }

    /**
     * Puts the language (a tag such as "ru"; empty or null: none chosen, nothing changes) into the
     * resources of the given context and of the application at once, and makes it the app's
     * language for the activities started later (AppCompat's per-app locale).
     */
    public static void apply(Context context, String language) {
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = Locale.forLanguageTag(language);
        // Also changes the JVM default, which locale-sensitive formatting uses when no Locale is
        // given.
        Locale.setDefault(locale);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale));
        update(context.getResources(), locale);
        // The application's resources are updated too, because the context passed in, such as an
        // activity, has resources of its own.
        update(context.getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        // A copy is edited so that the current configuration object is not changed in place before
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
