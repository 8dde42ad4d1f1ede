package com.uc.infoflow.yunos.business.subscribe.menu;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of text items separated by dividers, placed from the screen's top-right corner. It
 * re-themes itself on THEME_CHANGED. A click reports the item's id, not its position.
 */
public final class ContextMenuDialog extends BaseDialog
    implements android.view.View.OnClickListener, EventListener
{

    private OnMenuItemClickListener menuItemListener;
    /**
     * x is the gap between the menu's right edge and the screen's right edge, and y is the gap
     * from the top. Both are read in onStart, so set them before showing.
     */
    public Point offset;
    private LinearLayout container;
    private List dividers;
    private List menuItems;

    public ContextMenuDialog(Context context)
    {
        super(context, R.style.contextmenu);
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
        offset = new Point(0, 0);
        container = new LinearLayout(context);
        menuItems = new ArrayList();
        dividers = new ArrayList();
        // Items stack top to bottom.
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        // No items exist yet, so this only styles the container. setItems styles each item as it
        // adds it.
        applyTheme();
        getWindow().setWindowAnimations(R.style.setting_combomenu_anim);
    }

    private static void applyItemStyle(TextView textview, ThemePackage theme)
    {
        if (textview != null && theme != null)
        {
            int leftMargin = (int)ThemePackage.getDimen(R.dimen.ac_multiwin_manager_menu_item_left_margin);
            int rightMargin = (int)ThemePackage.getDimen(R.dimen.ac_multiwin_manager_menu_item_right_margin);
            textview.setTextColor(theme.getColor("theme_online_preview_button_text_color"));
            textview.setPadding(leftMargin, 0, rightMargin, 0);
        }
    }

    @Override
    public final void onClick(View view)
    {
        // The dialog closes before the listener runs, so it is closed even if the listener throws.
        // The tag is the id from ids that setItems stored.
        dismiss();
        if (menuItemListener != null)
        {
            Integer tag = (Integer)view.getTag();
            menuItemListener.onMenuItemClick(tag.intValue());
        }
    }

    @Override
    public final void onEvent(Event event)
    {
        if (event.id == EventIds.THEME_CHANGED)
        {
            applyTheme();
        }
    }

    /**
     * labels and ids are parallel arrays: ids needs at least as many entries as labels, and no label may be
     * null. Each call replaces every earlier item and the listener.
     */
    public final void setItems(String labels[], int ids[], OnMenuItemClickListener listener)
    {
        menuItemListener = listener;
        menuItems.clear();
        dividers.clear();
        container.removeAllViews();
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        int count = labels.length;
        Context context = getContext();
        int itemHeight = (int)ThemePackage.getDimen(R.dimen.ac_multiwin_manager_menu_item_height);
        int textSize = (int)ThemePackage.getDimen(R.dimen.ac_multiwin_manager_menu_item_text_size);
        // One view is built per label, empty ones included, so menuItems indices match the indices
        // of labels.
        for (int i = 0; i < count; i++)
        {
            MenuItemView menuitemview = new MenuItemView(this, context);
            menuitemview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
            menuitemview.setOnClickListener(this);
            ((TextView)menuitemview.getContent()).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ((TextView)menuitemview.getContent()).setGravity(Gravity.CENTER_VERTICAL);
            ((TextView)menuitemview.getContent()).setSingleLine();
            menuItems.add(menuitemview);
        }

        // Items with an empty label are left out; the others are separated by dividers
        int maxWidth = 0;
        for (int i = 0; i < count; i++)
        {
            if (labels[i].length() == 0)
            {
                continue;
            }
            if (container.getChildCount() != 0)
            {
                View divider = new View(getContext());
                // The line spans the full width and is 1px tall, with 1px of space above and below.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerParams.topMargin = 1;
                dividerParams.bottomMargin = 1;
                container.addView(divider, dividerParams);
                dividers.add(divider);
            }
            MenuItemView menuitemview = (MenuItemView)menuItems.get(i);
            TextView textview = (TextView)menuitemview.getContent();
            textview.setText(labels[i]);
            // The id, not the index, is what onClick reports.
            menuitemview.setTag(Integer.valueOf(ids[i]));
            // Padding is applied before measuring so the measured width includes the side margins.
            applyItemStyle(textview, theme);
            // 0x80000000 is AT_MOST, so the label measures at its natural width within the device
            // limits.
            textview.measure(android.view.View.MeasureSpec.makeMeasureSpec(DeviceUtil.windowWidth, View.MeasureSpec.AT_MOST), android.view.View.MeasureSpec.makeMeasureSpec(DeviceUtil.windowHeight, View.MeasureSpec.AT_MOST));
            maxWidth = Math.max(maxWidth, textview.getMeasuredWidth());
            container.addView(menuitemview);
        }

        // All items take the width of the widest label
        for (int i = 0; i < count; i++)
        {
            ((TextView)((MenuItemView)menuItems.get(i)).getContent()).setWidth(maxWidth);
        }

    }

    /**
     * Re-reads the background, padding and item colours from the current theme. This runs at
     * construction and again on every theme change.
     */
    private void applyTheme()
    {
        ThemePackage theme = ThemeManager.getInstance().currentTheme;
        int padding = (int)ThemePackage.getDimen(R.dimen.theme_online_preview_menu_padding);
        container.setBackgroundDrawable(theme.getDrawable("context_menu_bg.9.png"));
        container.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < menuItems.size(); i++)
        {
            applyItemStyle((TextView)((MenuItemView)menuItems.get(i)).getContent(), theme);
        }
    }

    @Override
    protected final void onStart()
    {
        super.onStart();
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // Measured against the screen size so the width is known before the window is positioned.
        container.measure(android.view.View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), android.view.View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int menuWidth = container.getMeasuredWidth();
        // Place the menu from the right edge, shifted by the offset
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Example: screen 1080, menu 300, offset.x 20 gives x = 760, leaving the right edge 20px
        // from the screen edge.
        windowParams.x = screenWidth - menuWidth - offset.x;
        windowParams.y = offset.y;
        // x and y count from the top-left corner.
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
    }
}
