/*
 * Builds cards through CardFactory from articles parsed out of JSON and checks which card class
 * the factory picks for each article, the title and image URLs the bound card shows, and what its
 * delete button reports. The TextCard made in setUp serves only as the holder of the event
 * handler: every factory card is given card.eventHandler, so its clicks land in actions. Views are
 * read back with find, a depth-first walk of the card's tree, and the text and urls helpers are
 * built on it.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;
import com.uc.infoflow.yunos.channel.widget.download.image.FadeImageHolder;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.factory.CardFactory;
import com.uc.infoflow.yunos.channel.widget.olympic.ListCard;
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

/**
 * Runs on a plain Application, which setUp hands to AppContextHolder and ThemeManager before any
 * card is constructed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardKindsTest {
    /**
     * Flat record of handled events, three entries each in the order id, article, position, so one
     * click fills indexes 0 to 2.
     */
    private final List<Object> actions = new ArrayList<Object>();
    private TextCard card;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        card = new TextCard(app);
        // Any id other than BaseCard.ACTION_NOT_INTERESTED returns false and records nothing, so
        // only not-interested events show up in actions.
        card.setEventHandler((id, data, result) -> {
            if (id != BaseCard.ACTION_NOT_INTERESTED) {
                return false;
            }
            actions.add(id);
            actions.add(data.get(EventKeys.ARTICLE));
            actions.add(data.get(EventKeys.POSITION));
            return true;
        });
    }

    @Test
    public void theFactoryGivesArticlesWithImagesTheirCardsWhichLoadTheImagesAndOfferNotInterested() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleItem one = article("{\"id\":\"i1\",\"title\":\"One\",\"sourceName\":\"Daily\","
                + "\"images\":[{\"url\":\"http://img.example/1.jpg\",\"width\":600,\"height\":400}]}");
        // Passing card.eventHandler ties the factory-made card to the same recorder.
        BaseCard single = CardFactory.createCard(one.getCardType(), app, card.eventHandler);
        single.bindData(2, one);
        // One image with a 600 by 400 size gives a TextImageCard.
        assertEquals(TextImageCard.class, single.getClass());
        assertEquals("One", find(single, TitleTextView.class).get(0).getText().toString());
        // With a single image view, urls returns the bare URL with no separator.
        assertEquals("http://img.example/1.jpg", urls(single));

        ArticleItem three = article("{\"id\":\"i3\",\"title\":\"Three\",\"sourceName\":\"Daily\",\"images\":["
                + "{\"url\":\"http://img.example/a.jpg\"},{\"url\":\"http://img.example/b.jpg\"},{\"url\":\"http://img.example/c.jpg\"}]}");
        // Three images give a ThreeImageCard, whose URLs come back in view-tree order joined by
        // single spaces.
        BaseCard multi = CardFactory.createCard(three.getCardType(), app, card.eventHandler);
        multi.bindData(3, three);
        assertEquals(ThreeImageCard.class, multi.getClass());
        assertEquals("Three", find(multi, TitleTextView.class).get(0).getText().toString());
        assertEquals("http://img.example/a.jpg http://img.example/b.jpg http://img.example/c.jpg", urls(multi));

        // The first BottomBarView in depth-first order is the one clicked; the recorded position
        // is 3, as bound on the line above, and the article is the same object.
        find(multi, BottomBarView.class).get(0).deleteButton.performClick();
        assertEquals(101, actions.get(0));
        assertSame(three, actions.get(1));
        assertEquals(3, actions.get(2));
    }

    @Test
    public void anOlympicListWhoseDataBringsNoLinksShowsItsTitleAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // styleType 22 with an empty links array is expected to give a ListCard.
        ArticleItem links = article("{\"id\":\"o1\",\"title\":\"Games highlights\",\"styleType\":22,\"links\":[]}");
        BaseCard list = CardFactory.createCard(links.getCardType(), app, card.eventHandler);
        list.bindData(0, links);
        assertEquals(ListCard.class, list.getClass());
        List<String> texts = new ArrayList<String>();
        // Every TextView in the tree is collected, empty ones too, so a single-entry list means
        // the title is the only text view under the card.
        for (TextView text : find(list, TextView.class)) {
            texts.add(text.getText().toString());
        }
        assertEquals("[Games highlights]", texts.toString());
    }

    @Test
    public void aCountDownCardBoundAgainToAnItemWithASubtitleShowsTheSubtitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both items share the title, styleType 21 and startTime, so the subtitle is their only
        // difference.
        ArticleItem plain = article("{\"id\":\"c1\",\"title\":\"the Games\",\"styleType\":21,\"startTime\":1893456000000}");
        ArticleItem subtitled = article("{\"id\":\"c2\",\"title\":\"the Games\",\"subtitle\":\"Opening ceremony\","
                + "\"styleType\":21,\"startTime\":1893456000000}");
        // A card bound once to the subtitled item is the reference for how it should look.
        BaseCard fresh = CardFactory.createCard(subtitled.getCardType(), app, card.eventHandler);
        fresh.bindData(0, subtitled);
        // Rebinding one card to the plain item and then to the subtitled one reproduces a reused
        // row, which must end up like the fresh card.
        BaseCard reused = CardFactory.createCard(plain.getCardType(), app, card.eventHandler);
        reused.bindData(0, plain);
        reused.bindData(1, subtitled);

        // The first TextView in depth-first order is taken as each card's title.
        TextView title = find(reused, TextView.class).get(0);
        TextView freshTitle = find(fresh, TextView.class).get(0);
        // text returns null when no TextView shows the subtitle, so a missing subtitle fails here
        // with a NullPointerException rather than an assertion message.
        assertEquals(View.VISIBLE, text(reused, "Opening ceremony").getVisibility());
        // Equal paddings show the earlier plain bind left no layout of its own behind.
        assertEquals(freshTitle.getPaddingTop(), title.getPaddingTop());
        assertEquals(freshTitle.getPaddingLeft(), title.getPaddingLeft());
    }

    /**
     * First TextView in depth-first order whose text equals shown, or null if none does.
     */
    private static TextView text(View root, String shown) {
        for (TextView text : find(root, TextView.class)) {
            if (shown.equals(text.getText().toString())) {
                return text;
            }
        }
        return null;
    }

    /**
     * Joins the URL of each ImageCardView's holder in tree order with one space between; a card
     * with no image views gives an empty string.
     */
    private static String urls(View root) {
        StringBuilder sb = new StringBuilder();
        for (ImageCardView image : find(root, ImageCardView.class)) {
            String url = ((FadeImageHolder) image.imageHolder).getUrl();
            sb.append(sb.length() > 0 ? " " : "").append(url);
        }
        return sb.toString();
    }

    /**
     * Pre-order walk: the root is tested before its children, and children are visited in index
     * order, so results come out top of the tree first.
     */
    private static <T> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static ArticleItem article(String json) throws Exception {
        return ArticleItem.fromJson(new JSONObject(json), false);
    }
}
