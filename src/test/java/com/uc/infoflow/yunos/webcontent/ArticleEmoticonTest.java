package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.ui.widget.comment.CommentInputBar;
import com.uc.infoflow.yunos.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The comment bar's emoticon key on an article: it opens the emoticon pages, a drag turns to the
 * second, and a cell's emoticon goes into the field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleEmoticonTest {

    @Test
    public void theEmoticonKeyOpensPagesWhoseCellsGoIntoTheField() throws Exception {
        AppUser user = AppUser.start(null);
        Article.openFromHome(user, "Recommended story 1");
        user.tap("写评论…");
        CommentInputBar bar = (CommentInputBar) user.findClass("CommentInputBar", 0);
        user.tap(((ViewGroup) bar.getChildAt(0)).getChildAt(1));
        assertTrue(bar.extraPanel.getHeight() > 0);

        // A drag turns to the second page; its first cell, [cool], goes into the field.
        int[] at = new int[2];
        bar.extraPanel.getLocationInWindow(at);
        float y = at[1] + bar.extraPanel.getHeight() / 2f;
        user.swipe(300, y, 20, y);
        View cell = ((ViewGroup) ((ViewGroup) bar.extraPanel.getChildAt(0)).getChildAt(1)).getChildAt(0);
        cell.getLocationInWindow(at);
        assertTrue(at[0] >= 0 && at[0] < bar.getWidth());
        user.tap(cell);
        assertEquals("[cool]", bar.inputField.getText().toString());
        user.stop();
    }
}
