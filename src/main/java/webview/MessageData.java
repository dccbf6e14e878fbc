package webview;

import androidx.webkit.WebMessageCompat;

/** A posted web message: a string or an array buffer. */
public final class MessageData extends WebMessageCompat {
    public MessageData(String data) {
        super(data);
    }

    public MessageData(byte[] data) {
        super(data);
    }
}
