/*
 * Checks that a favourite tapped while signed out is held through sign-in. It taps the first
 * FavoriteItem, expects the LoginWindow and no ChannelEventRegistry record for the article's url,
 * then signs in and waits for 收藏成功 with no second tap.
 */
package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The favourite of an article opened from the home list: signed out it opens sign-in, and the
 * article is saved once the user has signed in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleFavoriteTest {
    /**
     * A field so tearDown can stop the app after a failed assertion.
     */
    private AppUser user;

    @After
    public void tearDown() {
        if (user != null) {
            user.stop();
        }
    }

    @Test
    public void aFavouriteSignedOutIsSavedOnceSignedIn() throws Exception {
        user = AppUser.start(null);
        Article.openFromHome(user, "Recommended story 1");
        assertEquals("http://feed.example/a/r1.html", Article.window().webContainer.url);

        user.tapClass("FavoriteItem", 0);
        assertNotNull(user.findClass("LoginWindow", 0));
        // The tap alone records nothing while sign-in is pending.
        assertFalse(ChannelEventRegistry.isFavorite("http://feed.example/a/r1.html"));

        Article.signIn(user);
        // No second tap is made here; the save after sign-in comes from the tap made while signed
        // out.
        Article.until(user, () -> "收藏成功".equals(Article.toast()));
        assertEquals("收藏成功", Article.toast());
        assertTrue(ChannelEventRegistry.isFavorite("http://feed.example/a/r1.html"));
    }
}
