/*
 * Title bar shown above a web content window. It has a back icon on the left, a close icon just to
 * its right, a more icon and a search icon sharing the same right-hand slot, a centred content
 * area holding a bold title, and an optional full-size background image. The constructor runs
 * initViews, layoutViews and refreshTheme in that order; these are overridable hooks, so
 * subclasses can swap the views or their layout. Taps are turned into numeric action codes and
 * sent to actionListener. Callers reveal widgets afterwards through updateVisibility, showTitle
 * and showSearch, because everything except the back icon starts hidden.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * Receives the action codes produced in onClick; while it is null, taps do nothing.
     */
    protected ActionListener actionListener;
    protected ImageView backIcon;
    protected ImageView backgroundImage;
    protected ImageView closeIcon;
    protected LinearLayout contentLayout;
    /**
     * Dispatcher supplied at construction; it is a different interface from actionListener, and
     * clicks are not routed through it in this class.
     */
    protected com.uc.infoflow.yunos.base.event.ActionListener dispatcher;
    protected ImageView moreIcon;
    /**
     * Mode 1 is the only value under which updateVisibility will show or hide the close and more
     * icons.
     */
    protected int mode = 1;
    protected ImageView searchIcon;
    protected TextView titleText;
    /**
     * View ids; the same numbers serve as RelativeLayout anchors in layoutViews and as the switch
     * keys in onClick.
     */
    protected final int titleId = 1005;
    private final int backId = 1001;
    private final int closeId = 1003;
    private final int contentId = 1004;
    private final int moreId = 1002;
    private final int searchId = 1006;

    public TitleBarView(Context context, com.uc.infoflow.yunos.base.event.ActionListener actionDispatcher) {
        super(context);
        this.dispatcher = actionDispatcher;
        // Order matters: layoutViews adds views that initViews created, and refreshTheme colours
        // titleText. Because these run from the constructor, a subclass override executes before
        // the subclass's own field initialisers.
        initViews();
        layoutViews();
        refreshTheme();
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    protected void initViews() {
        this.backgroundImage = new ImageView(getContext());
        // Everything except the back icon starts hidden.
        this.backgroundImage.setVisibility(View.GONE);
        this.backIcon = new ImageView(getContext());
        this.backIcon.setId(1001);
        this.backIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_titlebar_back.png"));
        this.backIcon.setOnClickListener(this);
        this.moreIcon = new ImageView(getContext());
        this.moreIcon.setId(1002);
        this.moreIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_menu_item_more.xml"));
        this.moreIcon.setOnClickListener(this);
        this.moreIcon.setVisibility(View.GONE);
        this.closeIcon = new ImageView(getContext());
        this.closeIcon.setId(1003);
        this.closeIcon.setImageDrawable(ResourceUtil.getDrawable("infoflow_close.png"));
        this.closeIcon.setOnClickListener(this);
        this.closeIcon.setVisibility(View.GONE);
        this.contentLayout = new LinearLayout(getContext());
        this.contentLayout.setId(1004);
        this.contentLayout.setOnClickListener(this);
        this.contentLayout.setVisibility(View.GONE);
        this.searchIcon = new ImageView(getContext());
        this.searchIcon.setId(1006);
        this.searchIcon.setImageDrawable(ResourceUtil.getDrawable("wemedia_search_icon.png"));
        this.searchIcon.setOnClickListener(this);
        this.searchIcon.setVisibility(View.GONE);
        // initTitle only creates the title view; it gets attached later, by addTitleToContent
        // during layoutViews.
        initTitle();
    }

    protected void initTitle() {
        this.titleText = new TextView(getContext());
        // Keeps the current typeface family and only adds bold.
        this.titleText.setTypeface(this.titleText.getTypeface(), Typeface.BOLD);
        this.titleText.setText(ResourceUtil.getString(R.string.wemedia_subscribe_list_title));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((int) ResourceUtil.getDimension(R.dimen.wemedia_subscribe_list_title_text_size)));
    }

    protected void addTitleToContent() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.contentLayout.addView(this.titleText, params);
        // The title starts hidden; showTitle reveals it along with the content area.
        this.titleText.setVisibility(View.GONE);
    }

    protected void layoutViews() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the background image is drawn beneath every other child.
        addView(this.backgroundImage, params);
        params = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width), (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
        addView(this.backIcon, params);
        params = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width), (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_right_margin);
        addView(this.moreIcon, params);
        params = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width), (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        // Close icon sits just right of the back icon, relying on the back icon's id 1001.
        params.addRule(RelativeLayout.RIGHT_OF, 1001);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
        addView(this.closeIcon, params);
        params = new LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width), (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_height));
        // Same rules and margin as the more icon, so the search icon occupies the same spot and
        // overlaps it if both are visible.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_right_margin);
        addView(this.searchIcon, params);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The content area is centred across the whole bar and spans its full height, independent
        // of the side icons.
        addView(this.contentLayout, params);
        // Must run after contentLayout has been created and added; it attaches titleText to it.
        addTitleToContent();
    }

    @Override
    public void onClick(View v) {
        if (this.actionListener != null) {
            // Each tap sends event group 1000 with code 100000 plus the view id, e.g. tapping the
            // close icon (1003) sends 100003. Views with other ids, such as the title, are
            // ignored.
            switch (v.getId()) {
                case 1001:
                    this.actionListener.onAction(1000, 100001, null);
                    return;
                case 1002:
                    this.actionListener.onAction(1000, 100002, null);
                    return;
                case 1003:
                    this.actionListener.onAction(1000, 100003, null);
                    return;
                case 1004:
                    this.actionListener.onAction(1000, 100004, null);
                    return;
                case 1006:
                    this.actionListener.onAction(1000, 100006, null);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only stores the mode. Icons already shown keep their state; the mode matters only for later
     * updateVisibility calls.
     */
    protected void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
        }
    }

    public void onDataChanged(ActionData data) {
    }

    public void refreshTheme() {
        if (this.titleText != null) {
            this.titleText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        }
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }

    public final boolean isCloseShown() {
        // Only VISIBLE counts as shown; INVISIBLE returns false.
        return this.closeIcon != null && this.closeIcon.getVisibility() == View.VISIBLE;
    }

    /**
     * Takes widget codes rather than view ids: 100001 toggles the close icon and 100002 the more
     * icon. Boolean true gives VISIBLE (0) and false gives GONE (8). A non-Boolean value, another
     * code, or a mode other than 1 leaves everything unchanged.
     */
    public final void updateVisibility(int widgetId, Object visibilityObj) {
        switch (widgetId) {
            case 100001:
                if (this.closeIcon != null && (visibilityObj instanceof Boolean) && this.mode == 1) {
                    this.closeIcon.setVisibility(((Boolean) visibilityObj).booleanValue() ? 0 : 8);
                    return;
                }
                return;
            case 100002:
                if (this.moreIcon != null && (visibilityObj instanceof Boolean) && this.mode == 1) {
                    this.moreIcon.setVisibility(((Boolean) visibilityObj).booleanValue() ? 0 : 8);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * contentLayout starts GONE, so it has to be shown along with the title, or the title would
     * stay invisible.
     */
    public final void showTitle(String title) {
        if (this.titleText != null) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(title);
        }
    }

    /**
     * Nothing in this class hides the search icon again once it is shown.
     */
    public final void showSearch() {
        if (this.searchIcon != null) {
            this.searchIcon.setVisibility(View.VISIBLE);
        }
    }
}
