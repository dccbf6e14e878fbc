package app.logscreen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.logging.LogLevel;
import app.permissions.KeyHandler;

/**
 * The on-screen log viewer: a level badge over a scrolling page of log entries (newest first),
 * read from the log database "pelmenix-logs.db". Keys (KeyHandler, type 3): UP/DOWN scroll,
 * LEFT/RIGHT page, CENTER cycles the level filter, MENU clears the logs unless locked.
 */
public final class LogViewer {
    public static final String DATABASE_NAME = "pelmenix-logs.db";
    public static final int PAGE_SIZE = 100;

    public final Context context;
    /** While locked, MENU does not offer to clear the logs. */
    public final boolean locked;
    /** Lowest level shown; null shows every level. */
    public LogLevel minLevel;
    public ScrollView bodyScroll;
    public TextView levelBadge;
    public TextView body;
    /** The page shown, 0 being the newest entries. */
    public int page;

    public LogViewer(Context context, boolean locked) {
        this.context = context;
        this.locked = locked;
    }

    /** Builds the viewer's views, shows the newest page and takes the remote's keys. */
    public View build() {
        LinearLayout root = new LinearLayout(this.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        this.levelBadge = new TextView(this.context);
        this.levelBadge.setTextColor(Color.YELLOW);
        this.levelBadge.setText("Lvl: All");
        root.addView(this.levelBadge);
        this.bodyScroll = new ScrollView(this.context);
        this.body = new TextView(this.context);
        this.body.setTextColor(Color.WHITE);
        this.body.setTextSize(12f);
        this.bodyScroll.addView(this.body);
        root.addView(this.bodyScroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new KeyHandler(this, 3));
        refresh();
        return root;
    }

    /** Moves by the given number of pages (negative: newer), never before the newest. */
    public void moveBy(int pages) {
        this.page = Math.max(0, this.page + pages);
        refresh();
    }

    /** Reads the current page with the current filter and shows it. */
    public void refresh() {
        if (this.body == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        File file = this.context.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            List<String> args = new ArrayList<>();
            String where = "";
            if (this.minLevel == LogLevel.WARN) {
                where = " WHERE level IN (?, ?)";
                args.add(String.valueOf(LogLevel.WARN.code));
                args.add(String.valueOf(LogLevel.ERROR.code));
            } else if (this.minLevel == LogLevel.ERROR) {
                where = " WHERE level = ?";
                args.add(String.valueOf(LogLevel.ERROR.code));
            }
            args.add(String.valueOf(PAGE_SIZE));
            args.add(String.valueOf(this.page * PAGE_SIZE));
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor cursor = db.rawQuery("SELECT timestamp, level, category, source, message FROM log_entries"
                         + where + " ORDER BY id DESC LIMIT ? OFFSET ?", args.toArray(new String[0]))) {
                while (cursor.moveToNext()) {
                    text.append(format.format(new Date(cursor.getLong(0)))).append(' ')
                            .append(cursor.getString(1)).append(' ')
                            .append(cursor.getString(2)).append('/')
                            .append(cursor.getString(3)).append(": ")
                            .append(cursor.getString(4)).append('\n');
                }
            } catch (RuntimeException e) {
                text.append("Logs unavailable: ").append(e.getMessage());
            }
        }
        this.body.setText(text.length() == 0 ? "No log entries (page " + (this.page + 1) + ")" : text);
        this.bodyScroll.scrollTo(0, 0);
    }
}
