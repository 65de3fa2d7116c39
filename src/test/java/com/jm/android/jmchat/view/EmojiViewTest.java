package com.jm.android.jmchat.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The emoji grid paints the emojis it is last given, also when they come after the grid is laid
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiViewTest {

    @Test
    public void emojisSetAfterLayoutAreDrawn() {
        EmojiView grid = new EmojiView(RuntimeEnvironment.getApplication());
        layOut(grid);
        ChatIMEmojiRsp.Emoji emoji = new ChatIMEmojiRsp.Emoji();
        emoji.content = "X";

        grid.setEmojis(Collections.singletonList(emoji));
        layOut(grid);

        Bitmap shot = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(shot));
        assertTrue("the first cell stays blank", darkIn(shot, 0));
    }

    @Test
    public void emojisSetAgainReplaceTheEarlierOnes() {
        EmojiView grid = new EmojiView(RuntimeEnvironment.getApplication());
        ChatIMEmojiRsp.Emoji emoji = new ChatIMEmojiRsp.Emoji();
        emoji.content = "X";
        grid.setEmojis(Collections.singletonList(emoji));

        grid.setEmojis(Collections.singletonList(emoji));
        layOut(grid);

        Bitmap shot = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(shot));
        assertTrue("one emoji fills the first cell", darkIn(shot, 0));
        assertFalse("the second cell holds the earlier emoji", darkIn(shot, 100));
    }

    private static boolean darkIn(Bitmap shot, int left) {
        for (int x = left; x < left + 100; x++) {
            for (int y = 0; y < 300; y++) {
                int pixel = shot.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && Color.red(pixel) < 128) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 300);
    }
}
