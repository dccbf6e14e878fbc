/*
 * Handles key events for four screens with one listener class, casting target to the screen type
 * selected by type at construction. Each branch acts only on key-down events, so the matching
 * key-up is not handled again. The return value tells the View whether the event was consumed. The
 * screens do the work: this handler calls their methods, changes their fields and updates log
 * viewer widgets directly.
 */
package app.permissions;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.e_2;
import startup.StartNavigation;
import com.pelmenix.common.presentation.fragments.permission.PermissionFragment;
import com.pelmenix.common.presentation.fragments.player.PresentationFragment;
import com.pelmenix.common.presentation.fragments.welcome.WelcomeFragment;

import app.lazy.LazyValue;
import app.logging.LogLevel;
import app.logscreen.ClearLogsClickListener;
import app.logscreen.LogViewer;
import runtime.Checks;
import app.secure.token.TokenWriter;
import app.settings.PreferenceKey;

/**
 * Key listener whose handling is chosen by {@link #type}: permission screen, presentation
 * screen, welcome screen or log viewer.
 * Log viewer: UP/DOWN scroll the body, LEFT/RIGHT move by one.
 * ENTER: cycle visible log level. MENU: clear logs (with confirmation).
 */
public final class KeyHandler implements View.OnKeyListener {

  /**
   * 0 selects the permission screen, 1 the presentation screen, 2 the welcome screen, and any
   * other value the log viewer. target must have the matching type, or the cast throws
   * ClassCastException.
   */
  public final int type;
  public final Object target;

  public KeyHandler(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    return switch (this.type) {
      case 2 -> {
        WelcomeFragment welcome = (WelcomeFragment) target;
        Checks.checkNotNull(event);
        boolean handled = false;
        // Key code 23 is DPAD_CENTER; only the press is handled, so one click moves on once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) {
          // The first-visit flag is cleared before navigating. viewModel is read through
          // LazyValue.getValue and cast to TokenWriter, so it must hold one.
          PreferenceKey.FIRST_VISIT.set(Boolean.FALSE);
          StartNavigation.continueFrom(
              welcome,
              welcome.requireContext(),
              (TokenWriter) ((LazyValue) welcome.viewModel).getValue());
          handled = true;
        }
        yield handled;
      }
      case 0 -> {
        PermissionFragment permissionFragment = (PermissionFragment) target;
        Checks.checkNotNull(event);
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) {
          permissionFragment.requestPermission();
          handled = true;
        }
        yield handled;
      }
      case 1 -> {
        PresentationFragment presentation = (PresentationFragment) target;
        e_2.b(presentation, "TTT");
        Checks.checkNotNull(event);
        // Key-up returns false at once, so only presses reach the key checks.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
          yield false;
        }
        switch (event.getKeyCode()) {
          // UP and DOWN do the same thing: either one flips the layout.
          case KeyEvent.KEYCODE_DPAD_UP -> {
            presentation.onClickToggleLayout();
            yield true;
          }
          case KeyEvent.KEYCODE_DPAD_DOWN -> {
            presentation.onClickToggleLayout();
            yield true;
          }
          case KeyEvent.KEYCODE_DPAD_LEFT -> {
            e_2.b(presentation, "TTT");
            // LEFT and RIGHT change currentIndex by one only while toggled. Otherwise the case
            // ends without yielding and reaches yield false below, so the event is not consumed.
            if (presentation.toggled) {
              presentation.currentIndex--;
              presentation.updateContent(true);
              yield true;
            }
          }
          case KeyEvent.KEYCODE_DPAD_RIGHT -> {
            e_2.b(presentation, "TTT");
            if (presentation.toggled) {
              presentation.currentIndex++;
              presentation.updateContent(true);
              yield true;
            }
          }
          default -> {
          }
        }
        yield false;
      }
      default -> {
        LogViewer logs = (LogViewer) target;

        if (event.getAction() != KeyEvent.ACTION_DOWN) yield false;

        boolean handled = true;
        // Unlike the other branches, this one switches on the keyCode argument, not on
        // event.getKeyCode().
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
            ScrollView scrollView = logs.bodyScroll;
            if (scrollView == null) {
              // If throwUninitialized returns, throw null raises NullPointerException, so the
              // branch never goes on with a null view.
              Checks.throwUninitialized("bodyScroll");
              throw null;
            }
            // Each press scrolls 240 pixels: up for DPAD_UP, down for DPAD_DOWN.
            scrollView.smoothScrollBy(0, keyCode == KeyEvent.KEYCODE_DPAD_UP ? -240 : 240);
          }
          case KeyEvent.KEYCODE_DPAD_LEFT -> logs.moveBy(-1);
          case KeyEvent.KEYCODE_DPAD_RIGHT -> logs.moveBy(1);
          case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
            // Presses cycle the filter from All to W+ to E only and back to All. null becomes
            // WARN, WARN becomes ERROR, and ERROR or any other level resets to null.
            logs.minLevel = logs.minLevel == null ? LogLevel.WARN : switch (logs.minLevel) {
              case WARN -> LogLevel.ERROR;
              case ERROR -> null;
              default -> null;
            };
            TextView tvLevel = logs.levelBadge;
            if (tvLevel == null) {
              Checks.throwUninitialized("levelBadge");
              throw null;
            }
            String levelText = logs.minLevel == null ? "All" : switch (logs.minLevel) {
              case ERROR -> "E only";
              case WARN -> "W+";
              default -> "All";
            };
            tvLevel.setText("Lvl: " + levelText);
            logs.refresh();
          }
          case KeyEvent.KEYCODE_MENU -> {
            // When locked, break leaves the switch with handled still true, so MENU is consumed
            // but no dialog appears.
            if (logs.locked) break;
            // Logs are cleared only when OK is pressed, through ClearLogsClickListener. Cancel has
            // no listener, so it just dismisses the dialog.
            new AlertDialog.Builder(logs.context)
                .setMessage("Clear all logs?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new ClearLogsClickListener())
                .show();
          }
          // Any other key is left for the View to handle.
          default -> handled = false;
        }
        yield handled;
      }
    };
  }
}
