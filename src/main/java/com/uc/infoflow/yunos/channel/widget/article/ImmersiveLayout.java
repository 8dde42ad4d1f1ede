/*
 * Builds a full-screen immersive list: a LoadMoreListView fills the frame, and a translucent title
 * bar with a back button is stacked on top of it, with a spacer header so the first row starts
 * below the bar. Clicks on the back button, list items and a lazily built "next" button become
 * numbered events or adapter calls. Actions raised by the list arrive in handleAction and pass
 * unchanged to the ActionListener given to the constructor. Events from outside arrive in
 * dispatchEvent, which shows or hides the next button and relays some codes to the list's
 * children.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventListener;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class ImmersiveLayout extends FrameLayout
    implements EventListener, ActionListener
{

    /**
     * Assigned from outside; the scroll and item listeners read it with no null check, so it must
     * be set before the list is scrolled or tapped.
     */
    public ChannelAdapter adapter;
    private final boolean DEBUG = false;
    private final float fadeEndRatio = 0.1F;
    private final float fadeStartRatio = 0.5F;
    private ImageView backButton;
    /**
     * Package-private so the back and next click listeners can forward their codes straight to the
     * host.
     */
    ActionListener listener;
    private FrameLayout nextView;
    public LoadMoreListView listView;

    public ImmersiveLayout(Context context, ActionListener actionlistener)
    {
        super(context);
        listener = actionlistener;
        FrameLayout topBar = new FrameLayout(getContext());
        topBar.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_immersion_top_bg.png"));
        // Pins the bar to the top of the frame.
        topBar.setLayoutParams(new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.titlebar_height), Gravity.TOP));
        backButton = new ImageView(getContext());
        backButton.setAlpha(0.5F);
        int itemWidth = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.infoflow_titlebar_item_width);
        android.widget.FrameLayout.LayoutParams backParams = new android.widget.FrameLayout.LayoutParams(itemWidth, itemWidth);
        int margin = (int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.titlebar_action_item_padding);
        backParams.setMargins(margin, 0, margin, 0);
        backParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        backButton.setImageDrawable(ResourceUtil.getDrawable("infoflow_titlebar_back_wt.png"));
        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(new BackClickListener(this));
        topBar.addView(backButton);
        // Passing this layout as the list's ActionListener routes the list's actions through
        // handleAction to the host.
        listView = new LoadMoreListView(getContext(), this);
        // header keeps the first item below the title bar
        View header = new View(getContext());
        header.setMinimumHeight((int)ThemeManager.getInstance().currentTheme.getDimension(R.dimen.titlebar_height));
        listView.removeHeaderView(header);
        listView.addHeaderView(header);
        addView(listView, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the list, so the bar is drawn above the rows in FrameLayout child order.
        addView(topBar);
        listView.setOnScrollListener(new ImmersiveScrollListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Returns false for every code, including those it handles. Code 6 shows the next button and
     * sends code 7 to the list's children, code 10 hides the button, code 13 reaches the children
     * first and then hides it, and other codes are ignored.
     */
    public final boolean dispatchEvent(int i, EventBundle eventbundle, EventBundle eventbundle1)
    {
        switch(i)
        {
        default:
            break;

        case 6: // '\006'
            // Visibility 0 is View.VISIBLE, so the button is only re-shown when it is hidden.
            if(getNextView().getVisibility() != 0)
                getNextView().setVisibility(View.VISIBLE);
            listView.dispatchEvent(7, null, null);
            break;

        case 10: // '\n'
            hideNextView();
            break;

        case 13: // '\r'
            listView.dispatchEvent(13, null, null);
            hideNextView();
            break;
        }
        return false;
    }

    /**
     * Returns the host's own result, so the list sees the host's answer to each action.
     */
    public final boolean handleAction(int i, EventBundle eventbundle, EventBundle eventbundle1)
    {
        return listener.forwardEvent(i, eventbundle, eventbundle1);
    }

    private View getNextView()
    {
        // Built on first use and added hidden. Even hideNextView creates it.
        if(nextView == null)
        {
            nextView = new FrameLayout(getContext());
            Drawable drawable = ChannelDrawables.createPressedRoundSelector(ThemeManager.getInstance().currentTheme.getColor("infoflow_immersion_next_color"), ThemeManager.getInstance().currentTheme.getColor("infoflow_immersion_next_color"));
            nextView.setBackgroundDrawable(drawable);
            TextView textview = new TextView(getContext());
            textview.setText(ResourceUtil.getString(R.string.video_player_next));
            // Alpha byte 0x4D is 77 of 255, about 30% opaque white text.
            textview.setTextColor(Color.parseColor("#4Dffffff"));
            textview.setGravity(Gravity.CENTER);
            // Centres the label inside the button.
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // Equal 12dp side margins pad the label, and with it the wrap-content width of the
            // button.
            params.rightMargin = ResourceUtil.dpToPx(12F);
            params.leftMargin = ResourceUtil.dpToPx(12F);
            nextView.addView(textview, params);
            // The button is 30dp high and lifted by the toast
            // offset.
            params = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ResourceUtil.dpToPx(30F), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = (int)getContext().getResources().getDimension(R.dimen.toast_y_offset);
            addView(nextView, params);
            nextView.setVisibility(View.GONE);
            // Tapping sends code 396 to the host and hides the button again.
            nextView.setOnClickListener(new NextClickListener(this));
        }
        return nextView;
    }

    /**
     * Hides the button without notifying the host.
     */
    public final void hideNextView()
    {
        getNextView().setVisibility(View.GONE);
    }
}
