/*
 * Turns a card type code into a new card of the matching BaseCard subclass and hands it the list's
 * event handler. createCard holds a single switch with one case per type. LARGE_CARD and
 * SMALL_CARD share one class, told apart by a flag. Any code that is not listed gets a
 * CompactCard, so a card is always returned. create only forwards to createCard.
 */
package com.uc.infoflow.yunos.channel.widget.factory;

import android.content.Context;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.widget.card.ArticleCard;
import com.uc.infoflow.yunos.channel.widget.card.CompactCard;
import com.uc.infoflow.yunos.channel.widget.card.EmptyCard;
import com.uc.infoflow.yunos.channel.widget.card.FullWidthCard;
import com.uc.infoflow.yunos.channel.widget.card.TextCard;
import com.uc.infoflow.yunos.channel.widget.card.TextImageCard;
import com.uc.infoflow.yunos.channel.widget.card.ThreeImageCard;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.infoflow.yunos.channel.widget.imagecard.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.interest.CategoryChannelView;
import com.uc.infoflow.yunos.channel.widget.interest.InterestCardView;
import com.uc.infoflow.yunos.channel.widget.interest.InterestTextCardView;
import com.uc.infoflow.yunos.channel.widget.interest.SportsChannelView;
import com.uc.infoflow.yunos.channel.widget.olympic.CountDownCard;
import com.uc.infoflow.yunos.channel.widget.olympic.ListCard;
import com.uc.infoflow.yunos.channel.widget.olympic.RankCard;
import com.uc.infoflow.yunos.channel.widget.special.SpecialFootCard;
import com.uc.infoflow.yunos.channel.widget.special.SpecialHeadCard;
import com.uc.infoflow.yunos.channel.widget.sportlive.DoubleSportLiveCard;
import com.uc.infoflow.yunos.channel.widget.sportlive.SingleSportLiveCard;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * Makes the card that shows one card type (ChannelTypes) and hands it the list's handler. A type
 * with no card of its own gets an empty row.
 */
public final class CardFactory {
    /**
     * Private, so the class is used only through its static methods.
     */
    private CardFactory() {
    }

    /**
     * Every call constructs a new card; nothing is cached, so reusing cards across list rows is up
     * to the caller.
     */
    public static BaseCard createCard(int cardType, Context context, ActionListener eventHandler) {
        BaseCard card;
        switch (cardType) {
            case ChannelTypes.TEXT:
                card = new TextCard(context);
                break;
            case ChannelTypes.TEXT_IMAGE:
                card = new TextImageCard(context);
                break;
            case ChannelTypes.MULTI_IMAGE:
                card = new ThreeImageCard(context);
                break;
            case ChannelTypes.LARGE_CARD:
            case ChannelTypes.SMALL_CARD:
                // The flag is true only for LARGE_CARD; SMALL_CARD, for example, builds
                // ArticleCard(context, false).
                card = new ArticleCard(context, cardType == ChannelTypes.LARGE_CARD);
                break;
            case ChannelTypes.IMAGE_CARD:
                card = new ImageCardView(context);
                break;
            case ChannelTypes.SPECIAL_HEAD:
                card = new SpecialHeadCard(context);
                break;
            case ChannelTypes.SPECIAL_FOOT:
                card = new SpecialFootCard(context);
                break;
            // EMPTY_CARD and PLACEHOLDER map to different classes (EmptyCard and FullWidthCard),
            // so they are not interchangeable.
            case ChannelTypes.EMPTY_CARD:
                card = new EmptyCard(context);
                break;
            case ChannelTypes.PLACEHOLDER:
                card = new FullWidthCard(context);
                break;
            case ChannelTypes.VIDEO_CARD:
                // The video and humorous card classes are written with their full package names
                // because they are not imported.
                card = new com.uc.infoflow.yunos.channel.widget.article.VideoCardWidget(context);
                break;
            case ChannelTypes.VIDEO:
                card = new com.uc.infoflow.yunos.channel.widget.video.VideoCardView2(context);
                break;
            case ChannelTypes.CARD_TYPE_HUMOROUS:
                card = new com.uc.infoflow.yunos.channel.widget.humorous.HumorousCardItem(context);
                break;
            case ChannelTypes.SINGLE_SPORT_LIVE:
                card = new SingleSportLiveCard(context);
                break;
            case ChannelTypes.DOUBLE_SPORT_LIVE:
                card = new DoubleSportLiveCard(context);
                break;
            case ChannelTypes.OLYMPIC_COUNT_DOWN:
                card = new CountDownCard(context);
                break;
            case ChannelTypes.OLYMPIC_LIST:
                card = new ListCard(context);
                break;
            case ChannelTypes.OLYMPIC_RANK:
                card = new RankCard(context);
                break;
            case ChannelTypes.INTEREST_TEXT_CARD:
                card = new InterestTextCardView(context);
                break;
            case ChannelTypes.INTEREST_SPORTS_CARD:
                card = new SportsChannelView(context);
                break;
            case ChannelTypes.INTEREST_IMAGE_CARD:
                card = new InterestCardView(context);
                break;
            case ChannelTypes.INTEREST_CATEGORY_CARD:
                card = new CategoryChannelView(context);
                break;
            // Any type code without a case, such as a code added later on the data side, falls
            // back to CompactCard rather than null.
            default:
                card = new CompactCard(context);
                break;
        }
        // Set after construction on whichever card was built, so no card constructor can see the
        // handler yet.
        card.setEventHandler(eventHandler);
        return card;
    }

    /**
     * Only forwards to createCard with the same arguments.
     */
    public static BaseCard create(int cardType, Context context, ActionListener eventHandler) {
        return createCard(cardType, context, eventHandler);
    }
}
