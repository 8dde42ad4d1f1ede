/*
 * Static factory for the row builders of the subscription and message lists, plus a display helper
 * backed by its own shared ImageLoader. Each create method returns a new builder bound to the
 * given context. Several method names map onto the same builder class, so for example
 * createTextWithLinkAdapter and createCardAdapter yield the same kind of row. listImageWidth is
 * computed once, when the class is first loaded.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.view.ItemViewBuilder;

public final class ListAdapterFactory {
    /**
     * Used by every display call made through this class, and kept apart from the loader in
     * AdapterFactory.
     */
    private static ImageLoader imageLoader = new ImageLoader();

    public static void display(String imageUrl, ImageView imageView, int picWidth) {
        imageLoader.display(imageUrl, imageView, picWidth);
    }

    /**
     * Builds the same kind of row as createPlaceholderAdapter.
     */
    public static ItemViewBuilder createPlaceholderAdapter2(Context _ctx) {
        return new PlaceholderAdapter(_ctx);
    }
    
    public static ItemViewBuilder createTextAdapter(Context _ctx) {
        return new TextAdapter(_ctx);
    }

    public static ItemViewBuilder createHeaderAdapter(Context _ctx) {
        return new HeaderAdapter(_ctx);
    }

    public static ItemViewBuilder createSubtitleAdapter(Context _ctx) {
        return new SubtitleAdapter(_ctx);
    }

    public static ItemViewBuilder createCardAdapter(Context _ctx) {
        return new CardAdapter(_ctx);
    }

    public static ItemViewBuilder createImageAdapter(Context _ctx) {
        return new ImageAdapter(_ctx);
    }

    public static ItemViewBuilder createDateAdapter(Context _ctx) {
        return new DateAdapter(_ctx);
    }

    public static ItemViewBuilder createDividerAdapter(Context _ctx) {
        return new DividerAdapter(_ctx);
    }

    public static ItemViewBuilder createTagAdapter(Context _ctx) {
        return new TagAdapter(_ctx);
    }

    public static ItemViewBuilder createPlaceholderAdapter(Context _ctx) {
        return new PlaceholderAdapter(_ctx);
    }

    public static ItemViewBuilder createEmptyAdapter(Context _ctx) {
        return new EmptyAdapter(_ctx);
    }

    public static ItemViewBuilder createLoadingAdapter(Context _ctx) {
        return new LoadingAdapter(_ctx);
    }

    public static ItemViewBuilder createAvatarAdapter(Context _ctx) {
        return new AvatarAdapter(_ctx);
    }

    public static ItemViewBuilder createTwoLineAdapter(Context _ctx) {
        return new TwoLineAdapter(_ctx);
    }

    public static ItemViewBuilder createSubscribeAdapter(Context _ctx) {
        return new SubscribeAdapter(_ctx);
    }

    public static ItemViewBuilder createSpacerAdapter(Context _ctx) {
        return new SpacerAdapter(_ctx);
    }

    /** Rows of the followed-accounts list, named by the rows they build. */
    public static ItemViewBuilder createTextWithLinkAdapter(Context _ctx) {
        // Returns a CardAdapter, exactly as createCardAdapter does.
        return new CardAdapter(_ctx);
    }

    public static ItemViewBuilder createTitleImageAdapter(Context _ctx) {
        // Returns a SubtitleAdapter, as createSubtitleAdapter does.
        return new SubtitleAdapter(_ctx);
    }

    public static ItemViewBuilder createTextLinkAdapter(Context _ctx) {
        // Returns an ImageAdapter, as createImageAdapter does.
        return new ImageAdapter(_ctx);
    }

    /** The divider rows between the cards of a message. */
    public static ItemViewBuilder createImageTextAdapter(Context _ctx) {
        // Returns a DividerAdapter, as createDividerAdapter does.
        return new DividerAdapter(_ctx);
    }

    /** The header row, the entry to adding accounts. */
    public static ItemViewBuilder createEntryAdapter(Context _ctx) {
        return new SearchBarAdapter(_ctx);
    }

    /** The row under each account. */
    public static ItemViewBuilder createFooterAdapter(Context _ctx) {
        // Returns a TagAdapter, the same builder that createTagAdapter gives.
        return new TagAdapter(_ctx);
    }

    // screen width minus 12dp margin on each side
    static final int listImageWidth = (int) (DeviceUtil.screenWidth - 2f * DensityUtil.dipToPx(AppContextHolder.getApplicationContext(), 12f));
}
