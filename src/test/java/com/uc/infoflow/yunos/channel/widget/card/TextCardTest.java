/*
 * Binds articles parsed from JSON straight to a TextCard and checks what its body and footer show:
 * title, subtitle, source and comment count, the title colour of a read article, and which fields
 * hide when the item lacks them. The footer's delete button must report id 101 with the bound
 * article and position. An article of another card type must be refused with a RuntimeException
 * carrying an exact message.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextCardTest {
    /**
     * Three entries per event, id then article then position; this handler records every id, not
     * only not-interested.
     */
    private final List<Object> actions = new ArrayList<Object>();
    private TextCard card;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        card = new TextCard(app);
        card.setEventHandler((id, data, result) -> {
            actions.add(id);
            actions.add(data.get(EventKeys.ARTICLE));
            actions.add(data.get(EventKeys.POSITION));
            return true;
        });
    }

    @Test
    public void aBoundArticleShowsItsTitleSourceAndCommentsAndItsDeleteButtonAsksWhyNot() throws Exception {
        ArticleItem item = article("{\"id\":\"n1\",\"title\":\"Rain tomorrow\",\"sourceName\":\"Daily\",\"commentCount\":12}");
        card.bindData(4, item);

        // The card's first child is its body, whose footer is expected to be a TextCardFooter.
        TextCardBase body = (TextCardBase) card.getChildAt(0);
        assertEquals("Rain tomorrow", body.titleView.getText().toString());
        assertEquals(View.GONE, body.subtitleView.getVisibility());
        TextCardFooter footer = (TextCardFooter) body.footer;
        assertEquals("Daily", footer.sourceText.getText().toString());
        // The commentCount number 12 is shown as the text "12".
        assertEquals("12", footer.commentText.getText().toString());

        footer.deleteButton.performClick();
        assertEquals(101, actions.get(0));
        assertSame(item, actions.get(1));
        assertEquals(4, actions.get(2));
    }

    @Test
    public void aReadArticleHasAGreyTitleAndASubtitleIsShownOnlyWhenThereIsOne() throws Exception {
        ArticleItem unread = article("{\"id\":\"n1\",\"title\":\"A\",\"subtitle\":\"more\"}");
        // The body is fetched once and reused after the rebind, so the second bindData must update
        // the same views.
        card.bindData(0, unread);
        TextCardBase body = (TextCardBase) card.getChildAt(0);
        // The unread colour is kept only to check that the read title differs from it; no
        // particular grey is asserted.
        int black = body.titleView.getCurrentTextColor();
        assertEquals(View.VISIBLE, body.subtitleView.getVisibility());

        ArticleItem read = article("{\"id\":\"n2\",\"title\":\"B\"}");
        read.markRead();
        card.bindData(1, read);
        assertNotEquals(black, body.titleView.getCurrentTextColor());
        // The read item has neither a subtitle nor a commentCount, so both views are expected to
        // be gone.
        assertEquals(View.GONE, body.subtitleView.getVisibility());
        assertEquals(View.GONE, ((TextCardFooter) body.footer).commentText.getVisibility());
    }

    @Test
    public void anArticleOfAnotherCardTypeIsRefused() throws Exception {
        ArticleItem video = article("{\"id\":\"v1\",\"title\":\"V\",\"styleType\":8}");
        try {
            card.bindData(0, video);
            // fail throws an AssertionError, which is not a RuntimeException, so the catch below
            // does not swallow it.
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Invalid card data or widget is null. DataType:7 CardType:0", expected.getMessage());
        }
    }

    private static ArticleItem article(String json) throws Exception {
        return ArticleItem.fromJson(new JSONObject(json), false);
    }
}
