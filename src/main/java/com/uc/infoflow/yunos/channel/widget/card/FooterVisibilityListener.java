/*
 * Toggle callback that hides ArticleCard's bottom bar when hidden is true and shows it otherwise,
 * writing straight to the card's package-private footer field.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.view.View;

import com.uc.infoflow.yunos.channel.widget.download.ToggleListener;

final class FooterVisibilityListener implements ToggleListener {
    final ArticleCard card;

    FooterVisibilityListener(ArticleCard card) {
        this.card = card;
    }

    @Override
    public final void onToggled(boolean hidden) {
        if (hidden) {
            this.card.footer.setVisibility(View.GONE);
        } else {
            this.card.footer.setVisibility(View.VISIBLE);
        }
    }
}
