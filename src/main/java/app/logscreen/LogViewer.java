package app.logscreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.logging.LogLevel;
import app.logging.LogManager;

import com.pelmenix.common.utils.logging.LogDao;
import com.pelmenix.common.utils.logging.LogEntryEntity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import app.permissions.KeyHandler;

/**
 * The on-screen log viewer: a level badge over a scrolling page of log entries (newest first),
 * read through the log DAO (LogQuery). Keys (KeyHandler, type 3): UP/DOWN scroll,
 * LEFT/RIGHT page, CENTER cycles the level filter, MENU clears the logs unless locked.
 */
public final class LogViewer {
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
        LogDao dao = LogManager.dao();
        if (dao != null) {
            // The level filter is LogQuery's: 'W' keeps W and E, 'E' keeps E only.
            String level = this.minLevel == null ? null : String.valueOf(this.minLevel.code);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
            try {
                List<LogEntryEntity> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        FlowKt.first(dao.observe(null, level, null, null, null, PAGE_SIZE, this.page * PAGE_SIZE), continuation));
                for (LogEntryEntity entry : rows) {
                    text.append(format.format(new Date(entry.getTimestamp()))).append(' ')
                            .append(entry.getLevel()).append(' ')
                            .append(entry.getCategory()).append('/')
                            .append(entry.getSource()).append(": ")
                            .append(entry.getMessage()).append('\n');
                }
            } catch (InterruptedException | RuntimeException e) {
                text.append("Logs unavailable: ").append(e.getMessage());
            }
        }
        this.body.setText(text.length() == 0 ? "No log entries (page " + (this.page + 1) + ")" : text);
        this.bodyScroll.scrollTo(0, 0);
    }
}
