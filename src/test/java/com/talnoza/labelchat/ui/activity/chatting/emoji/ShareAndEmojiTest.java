/*
 * Checks the share panel's platform list and the toast each platform gives, how EmotifyHelper
 * turns bracketed keys into image spans, and what one EmojiAdapter page holds. Only the share test
 * launches MainActivity. The other two use just the application context.
 */
package com.talnoza.labelchat.ui.activity.chatting.emoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnoza.labelchat.R;
import com.talnoza.labelchat.delegate.AppTestCase;
import com.talnoza.labelchat.ui.activity.UMSocialManager;
import com.talnoza.labelchat.ui.activity.chatting.emoji.util.EmojiAdapter;
import com.talnoza.labelchat.ui.activity.chatting.emoji.util.StaticImageSpan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ShareAndEmojiTest extends AppTestCase {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void sharePanelListsThePlatformsInOrderEachWithItsContent() throws Exception {
        new UMSocialManager(launch()).openSharePanel();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The item order is part of the contract, because clicks below pick platforms by index.
        assertEquals(Arrays.asList("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA"),
                Arrays.asList(shadowOf(panel).getItems()));
        // Index 1 is WEIXIN_CIRCLE. The toast starts with the platform name, followed by that
        // platform's own content.
        shadowOf(panel).clickOnItem(1);
        assertEquals("WEIXIN_CIRCLE: LabelChat Moments - My labels on LabelChat "
                + "http://example.com/moments", ShadowToast.getTextOfLatestToast());
        // Index 4, SINA, shows different content from WEIXIN_CIRCLE.
        shadowOf(panel).clickOnItem(4);
        assertEquals("SINA: LabelChat: people by labels", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emotifyTurnsKnownKeysIntoImageSpans() {
        // Only "[smile]" at indices 2 to 9 may become a span. The unclosed "[a" before it must not
        // swallow it, and "[nope]" must stay text because it is not a known key.
        SpannableString text = new SpannableString("[a[smile] [nope]");
        EmotifyHelper.emotify(mContext, text, 20);
        StaticImageSpan[] spans = text.getSpans(0, text.length(), StaticImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(9, text.getSpanEnd(spans[0]));
        // The size argument, 20, becomes the drawable's bound width.
        assertEquals(20, spans[0].getDrawable().getBounds().width());
    }

    @Test
    public void emojiAdapterGivesItsSliceOfFacesAndTheFunctionCellLast() {
        // With 20 and 1 the page holds one face, so the count is that face plus the "[del]"
        // function cell at index 1. Position 0 shows face_21 and is tagged "[heart]".
        EmojiAdapter adapter = new EmojiAdapter(mContext, 20, 1, "[del]", R.drawable.ic_error);
        assertEquals(2, adapter.getCount());
        assertEquals("[del]", adapter.getItem(1));
        ImageView cell = (ImageView) adapter.getView(0, null, new FrameLayout(mContext));
        assertEquals(R.drawable.face_21, shadowOf(cell.getDrawable()).getCreatedFromResId());
        assertEquals("[heart]", cell.getTag(R.id.emoji_icon));
    }
}
