/*
 * Exercises the we-media data layer without any screens. It covers following and unfollowing with
 * the kept followed list, an account's home page, its messages and a column, a private-letter
 * chat, and how one request's answer reaches its observer. Before each test a FeedServer serving
 * stubs/feed-data is started, and ParamManager points wm_server_url_master at it. The shared
 * Components fields are also set to null before the tests obtain them through their getters.
 * Models report to the recorder observer, which appends every Event to events. The tests then
 * search those events with last() and poll for results with waitFor.
 */
package com.uc.infoflow.yunos.business.wemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.letters.chat.ListUpdateEvent;
import com.uc.infoflow.yunos.business.letters.chat.PrivateLetterList;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.subscribe.model.FieldType;
import com.uc.infoflow.yunos.business.subscribe.model.MenuInfo;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.PushMessage2;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.cache.ColumnLoadRequest;
import com.uc.infoflow.yunos.business.wemedia.cache.ColumnManager;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemCounter;
import com.uc.infoflow.yunos.business.wemedia.cache.ItemProvider;
import com.uc.infoflow.yunos.business.wemedia.cache.MessageManager;
import com.uc.infoflow.yunos.business.wemedia.cache.UserLoadRequest;
import com.uc.infoflow.yunos.business.wemedia.cache.WeMediaManager;
import com.uc.infoflow.yunos.business.wemedia.core.Components;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.wemedia.follow.EventCenter;
import com.uc.infoflow.yunos.business.wemedia.model.SubscriberEntry;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;
import com.uc.infoflow.yunos.business.wemedia.request.ErrorType;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;
import com.uc.stubs.feedserver.FeedServer;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeMediaTest {
    /**
     * Started in setUp and stopped in tearDown; tests check the POSTs it recorded by path with
     * getPosts.
     */
    private FeedServer server;
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<Event> events = new ArrayList<Event>();
    private final DataObserver recorder = new DataObserver() {
        @Override
        public void onData(Event event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        server = FeedServer.start(0, new File("stubs/feed-data"));
        // The base URL ends in "wemedia/", so a request path such as wemedias/wm_tech/follow
        // arrives as the /wemedia/wemedias/wm_tech/follow POST the tests count.
        ParamManager.getInstance().update(ParamType.CD,
                Collections.singletonMap("wm_server_url_master", server.getUrl("media.example") + "wemedia/"));
        // Each field is set to null here; the tests then reach these objects only through the
        // getDataCache, getDataStore, getListCache, getItemCache and getPageFetcher getters.
        Components components = ComponentsProvider.getComponents();
        components.dataCache = null;
        components.dataStore = null;
        components.listCache = null;
        components.itemCache = null;
        components.pageFetcher = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 500 rounds of a 10 ms sleep followed by idling the main looper, so work posted there
     * after a server answer gets to run. The last call is asserted, so a timeout fails the test
     * instead of returning.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Scans from the newest event back and returns the latest one of that type with that code, or
     * null. For example, with events [A/1, B/1, A/1], last(A, 1) returns the third.
     */
    private <T extends Event> T last(Class<T> type, int code) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i)) && events.get(i).code == code) {
                return type.cast(events.get(i));
            }
        }
        return null;
    }

    @Test
    public void followingAnAccountPostsItAndReloadsTheFollowedListWhichIsKept() throws Exception {
        Components components = ComponentsProvider.getComponents();
        final SubscribeListModel followed = components.getDataCache();
        EventCenter followStore = components.getDataStore();
        // The followed-list model and the recorder both observe the follow store, so
        // updateFollowState reaches both.
        followStore.addObserver(followed);
        followStore.addObserver(recorder);

        // The reader follows nothing at first.
        followStore.updateFollowState("wm_food", true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return followed.items.size() == 1;
            }
        });
        followStore.updateFollowState("wm_tech", true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return followed.items.size() == 2;
            }
        });

        // Exactly one follow POST for wm_tech.
        assertEquals(1, server.getPosts("/wemedia/wemedias/wm_tech/follow").size());
        // The latest ArticleEvent with code MODE_ONE carries the account id in message and the new
        // state in followed.
        ArticleEvent event = last(ArticleEvent.class, ItemKind.MODE_ONE);
        assertEquals("wm_tech", event.message);
        assertTrue(event.followed);
        // Position 0 of the data source holds wm_tech, which was followed second; position 1 of
        // items holds wm_food.
        BadgeInfo newest = (BadgeInfo) followed.createDataSource().invoke(0);
        // Unread: its two messages and the newest one's notification.
        assertEquals("wm_tech 科技前沿 3", newest.name + " " + newest.subTitle + " " + newest.unreadCount);
        assertEquals("新一代芯片发布", ((PushMessage2) newest.notifyInfo.messages.get(0)).articleTitle);
        assertEquals("wm_food", ((BadgeInfo) followed.items.get(1)).name);

        // The list is stored: a new model reads it back before asking the server.
        final List stored = new ArrayList();
        // queryAll reads the stored list asynchronously; the callback fills stored, and the wait
        // ends once both accounts are back.
        followed.controller.queryAll(new com.uc.infoflow.yunos.business.database.ResultCallback() {
            @Override
            public void onResult(Object result) {
                stored.addAll((List) result);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stored.size() == 2;
            }
        });
        // The stored order matches the list: wm_tech comes first.
        assertEquals("科技前沿", ((BadgeInfo) stored.get(0)).subTitle);

        // An unfollow takes the account off the list without asking the server for it again.
        followStore.updateFollowState("wm_food", false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return followed.items.size() == 1;
            }
        });
        // One unfollow POST for wm_food; wm_tech stays findable by its source id.
        assertEquals(1, server.getPosts("/wemedia/wemedias/wm_food/unfollow").size());
        assertNotNull(followed.findBySourceId("wm_tech"));
    }

    @Test
    public void anAccountsHomeIsFetchedStoredAndItsFollowStateWrittenBack() throws Exception {
        // The wait needs both the loaded data for wm_tech and an ItemCounter event with code
        // MODE_ONE.
        final WeMediaManager pages = ComponentsProvider.getComponents().getPageFetcher();
        pages.addObserver(recorder);
        pages.refreshWeMedia("wm_tech");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pages.dataFor("wm_tech").getData() != null && last(ItemCounter.class, ItemKind.MODE_ONE) != null;
            }
        });
        SubscriberInfo info = (SubscriberInfo) pages.dataFor("wm_tech").getData();
        // As served, wm_tech is not followed.
        assertEquals("科技前沿 欢迎关注科技前沿 false", info.wmName + " " + info.welcome + " " + info.isFollowed());
        // The second button is the 更多 menu, whose first sub-menu item is 关于.
        assertEquals("更多", ((MenuInfo) info.buttons.get(1)).name);
        assertEquals("关于", ((MenuInfo) ((MenuInfo) info.buttons.get(1)).subMenuList.get(0)).name);

        // A follow reaches the kept account; a new cache then reads the account, followed, from
        // the database.
        pages.onData(new ArticleEvent("wm_tech", true));
        assertTrue(info.isFollowed());
        // This second manager is separate from the one in Components. Its observer keeps only the
        // first MODE_ONE answer, so the value checked is the first one it delivers. That answer is
        // followed, although the server's copy says not followed.
        final WeMediaManager again = new WeMediaManager();
        final SubscriberInfo[] fromDb = new SubscriberInfo[1];
        again.addObserver(new DataObserver() {
            @Override
            public void onData(Event event) {
                if (event.code == ItemKind.MODE_ONE && fromDb[0] == null) {
                    fromDb[0] = (SubscriberInfo) again.dataFor("wm_tech").getData();
                }
            }
        });
        again.refreshWeMedia("wm_tech");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fromDb[0] != null;
            }
        });
        assertTrue(fromDb[0].isFollowed());
        // Columns and both buttons also survive the round trip.
        assertEquals("芯片", ((com.uc.infoflow.yunos.business.subscribe.model.SpecialColumn) fromDb[0].columns.get(0)).colName);
        assertEquals(2, fromDb[0].buttons.size());
    }

    @Test
    public void anAccountsMessagesAndColumnAreLoadedFromTheServerAndKept() throws Exception {
        Components components = ComponentsProvider.getComponents();
        final MessageManager messages = components.getListCache();
        // The stored messages are cleared, so this first load has to come from the server.
        messages.dataSource = components.getPageFetcher();
        messages.dataManager.clearAll();
        messages.addObserver(recorder);
        messages.loadMessages("wm_tech", true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return last(UserLoadRequest.class, ItemKind.MODE_ONE) != null;
            }
        });
        // Two NotifyInfo entries; the first, 今日推送, holds two messages.
        Invoker2 list = messages.getDataProvider("wm_tech");
        assertEquals(2, list.count());
        NotifyInfo first = (NotifyInfo) list.invoke(0);
        assertEquals("今日推送 2", first.title + " " + first.messages.size());
        assertEquals("http://news.example/a/1001", ((PushMessage2) first.messages.get(0)).articleUrl);

        // A new cache reads the kept messages back from the database.
        final MessageManager again = new MessageManager();
        again.dataSource = components.getPageFetcher();
        // The events are cleared so that last() sees only what the second manager reports.
        events.clear();
        again.addObserver(recorder);
        again.loadMessages("wm_tech", true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return last(UserLoadRequest.class, ItemKind.MODE_ONE) != null;
            }
        });
        NotifyInfo kept = (NotifyInfo) again.getDataProvider("wm_tech").invoke(0);
        // The second message of the first entry, as read back.
        assertEquals("芯片工艺简史", ((PushMessage2) kept.messages.get(1)).articleTitle);

        final ColumnManager columns = components.getItemCache();
        columns.addObserver(recorder);
        columns.fetchColumn("wm_tech", "c_chip", true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return last(ColumnLoadRequest.class, ItemKind.MODE_ONE) != null;
            }
        });
        // ItemProvider reads from the column manager; counts and items are looked up by the pair
        // of account id and column id, given to invoke as its args array.
        ItemProvider articles = new ItemProvider(columns);
        assertEquals(2, articles.count("wm_tech", "c_chip"));
        assertEquals("芯片工艺简史", ((com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle)
                articles.invoke(1, new Object[]{"wm_tech", "c_chip"})).title);
    }

    @Test
    public void aChatShowsTheLettersOfTheServerAndSendsANewOneEncrypted() throws Exception {
        final PrivateLetterList chat = new PrivateLetterList();
        chat.addObserver(recorder);
        // Bound to wm_tech with null as the second argument; requestHistory then loads the two
        // letters the server holds.
        chat.bindWemedia("wm_tech", null);
        chat.requestHistory();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chat.letters.size() == 2;
            }
        });
        EncodedValue mine = (EncodedValue) chat.letters.get(0);
        assertEquals("请问怎么投稿？", mine.getValue(FieldType.TYPE_PLAIN));
        assertTrue(mine.isEnabled());
        assertEquals("你好，欢迎关注科技前沿", ((EncodedValue) chat.letters.get(1)).getValue(FieldType.TYPE_PLAIN));
        // The last event reported is a ListUpdateEvent.
        assertTrue(events.get(events.size() - 1) instanceof ListUpdateEvent);

        final EncodedValue letter = new EncodedValue();
        letter.setValue("在吗", FieldType.TYPE_PLAIN);
        letter.enabledFlag = "1";
        chat.sendMessage(letter);
        // sendMessage sets status 1 before any answer. Once the server answers, the letter gets
        // the id letter_2001 and status 0.
        assertEquals(1, letter.status);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "letter_2001".equals(letter.id);
            }
        });
        assertEquals(0, letter.status);
        // The content field of the first POST decrypts with EncryptHelper to the typed text, so
        // the letter was sent encrypted.
        JSONObject sent = server.getPosts("/wemedia/users/letters/wemedias/wm_tech").get(0).json();
        assertEquals("在吗", EncryptHelper.decrypt(sent.getString("content")));
    }

    @Test
    public void anAnswerReachesItsObserverOnceAsSuccessOrAsAParseError() throws Exception {
        final List<Object> results = new ArrayList<Object>();
        RequestObserver observer = new RequestObserver() {
            @Override
            public void onError(RequestError error, List args) {
                results.add(error.type);
            }

            @Override
            public void onSuccess(Object result, List args) {
                results.add(result);
            }
        };
        // Each id gets a GET to wemedias/<id>/frontpage with the id as argument, parsed by
        // subscriberParser5. wm_none is expected to fail parsing; wm_tech is expected to succeed.
        SublistApi api = new SublistApi();
        for (String id : new String[]{"wm_none", "wm_tech"}) {
            WeMediaConfig builder = new WeMediaConfig();
            builder.appendPath("wemedias/").appendPath(id).appendPath("/frontpage").addArgs(id);
            builder.method = "GET";
            builder.parser = api.subscriberParser5;
            builder.build().observe(observer);
            // Each wait ends once at least one more result has arrived than before this request.
            final int before = results.size();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return results.size() > before;
                }
            });
        }
        // An extra sleep and idle give any second delivery for either request time to land. Two
        // results then means one per request, in request order.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertEquals(ErrorType.PARSE_ERROR, results.get(0));
        assertEquals("科技前沿", ((SubscriberEntry) results.get(1)).subscriber.wmName);
    }
}
