/*
 * Wraps the system clipboard for one Activity. Init must run first with a non-null activity; until
 * then copy returns false, paste returns null and clear does nothing. Copy and clear replace the
 * primary clip with unlabelled plain text. Any exception is printed and turned into those same
 * failure results.
 */
package com.zaltanex.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

public class ClipboardUtil {
    protected Activity m_activity;
    ClipboardManager m_clipboard;

    public void Init(Activity activity) {
        if (null == activity) return;
        m_activity = activity;
        m_clipboard = (ClipboardManager)(activity.getSystemService(Activity.CLIPBOARD_SERVICE));
    }

    public boolean CopyToClipboard(String text) {
        if (null == m_clipboard) return false;
        try {
            ClipData clip = ClipData.newPlainText(null, text);
            m_clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String PasteFromClipboard() {
        if (null == m_clipboard) return null;
        try {
            ClipData clip = m_clipboard.getPrimaryClip();
            // Only the first item's text is returned, and a missing clip, item or text throws
            // inside the try and gives null.
            return clip.getItemAt(0).getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void ClearClipboard() {
        if (null == m_clipboard) return;
        try {
            // Clearing stores an empty-text clip rather than removing the clip.
            ClipData clip = ClipData.newPlainText(null, "");
            m_clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
