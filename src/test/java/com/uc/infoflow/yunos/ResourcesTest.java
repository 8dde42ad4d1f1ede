package com.uc.infoflow.yunos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.List;

/**
 * The resources and the manifest as the code reaches them: layouts by R, theme resources by the
 * names the code passes, the ids the code writes as numbers, and the intents the code sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /** The naming rule of the theme: file name less its extension, lower case, [a-z0-9_]. */
    private int byName(String name, String type) {
        String n = name;
        for (String ext : new String[] {".9.png", ".png", ".jpg", ".xml", ".webp"}) {
            if (n.endsWith(ext)) {
                n = n.substring(0, n.length() - ext.length());
                break;
            }
        }
        n = n.toLowerCase().replaceAll("[^a-z0-9_]", "_");
        return res.getIdentifier(n, type, context.getPackageName());
    }

    private static int stateColor(StateListDrawable d, int[] state) {
        d.setState(state);
        return ((GradientDrawable) d.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void lockScreenLayoutHoldsTheViewsTheActivityBinds() {
        View root = LayoutInflater.from(context).inflate(R.layout.notification_lockscreen_main, null);
        for (int id : new int[] {R.id.background, R.id.icon, R.id.style3Image}) {
            assertTrue(root.findViewById(id) instanceof ImageView);
        }
        for (int id : new int[] {R.id.clock_month, R.id.clock_day, R.id.clock_hour, R.id.clock_minute,
                R.id.style1Title, R.id.style1Text, R.id.style2Title, R.id.style2Text, R.id.style3Title,
                R.id.style3Text}) {
            assertTrue(root.findViewById(id) instanceof TextView);
        }
        for (int id : new int[] {R.id.notification_lockscreen_inc_msg_style_1,
                R.id.notification_lockscreen_inc_msg_style_2, R.id.notification_lockscreen_inc_msg_style_3,
                R.id.maskLayer2}) {
            assertNotNull(root.findViewById(id));
        }
        // the activity adds the navigation bar height to this bottom margin
        assertTrue(root.findViewById(R.id.close_button).getLayoutParams() instanceof RelativeLayout.LayoutParams);
    }

    @Test
    public void pictureModeLayoutsInflateIntoTheirRelativeLayouts() {
        RelativeLayout tip = new RelativeLayout(context);
        LayoutInflater.from(context).inflate(R.layout.picturemode_guide_tip_view, tip, true);
        assertTrue(tip.findViewById(R.id.picture_mode_left_tip_image) instanceof ImageView);
        assertTrue(tip.findViewById(R.id.picture_mode_right_tip_image) instanceof ImageView);

        RelativeLayout loading = new RelativeLayout(context);
        LayoutInflater.from(context).inflate(R.layout.picturemode_loading_view, loading, true);
        assertTrue(loading.findViewById(R.id.picture_mode_loading_image) instanceof ImageView);
        assertTrue(loading.findViewById(R.id.picture_mode_loading_text) instanceof com.uc.framework.ui.widget.TextView);
    }

    @Test
    public void themeDrawablesResolveByTheNamesTheCodePasses() {
        for (String name : new String[] {"iconRefresh.png", "Fine1.png", "e_01smile.png", "video_card1.jpg",
                "icon_empty.svg", "drama_playing_flag", "infoflow_menu_item_qq.xml"}) {
            int id = byName(name, "drawable");
            assertNotEquals(name, 0, id);
            assertNotNull(name, res.getDrawable(id, null));
        }
        // names with a dot before ".9.png" and bare names are stretchable backgrounds
        for (String name : new String[] {"toolbar_bg.fixed.9.png", "player_center_hint_background.png.9.png",
                "prompt_tip_bg.9.png", "drama_playing_flag"}) {
            assertTrue(name, res.getDrawable(byName(name, "drawable"), null) instanceof NinePatchDrawable);
        }
        // a button background tells pressed from normal
        StateListDrawable ok = (StateListDrawable) res.getDrawable(byName("dialog_recommend_okbt.xml", "drawable"), null);
        assertNotEquals(stateColor(ok, new int[] {android.R.attr.state_pressed}), stateColor(ok, new int[0]));
    }

    @Test
    public void rollPointListHoldsTheThreeDotsByName() {
        LayerDrawable list = (LayerDrawable) res.getDrawable(
                byName("network_check_roll_point_patchdrawable.xml", "drawable"), null);
        for (String dot : new String[] {"roll_point_1", "roll_point_2", "roll_point_3"}) {
            Drawable d = list.findDrawableByLayerId(byName(dot, "id"));
            assertNotNull(dot, d);
        }
    }

    @Test
    public void themeColoursHaveDayAndNightValues() {
        int dayBackground = res.getColor(byName("default_background_color", "color"), null);
        int dayText = res.getColor(byName("default_black", "color"), null);
        assertNotEquals(dayBackground, dayText);
        int white = res.getColor(byName("absolute_white", "color"), null);

        RuntimeEnvironment.setQualifiers("+night");
        Resources night = RuntimeEnvironment.getApplication().getResources();
        int nightBackground = night.getColor(byName("default_background_color", "color"), null);
        assertNotEquals(dayBackground, nightBackground);
        assertNotEquals(nightBackground, night.getColor(byName("default_black", "color"), null));
        // an absolute colour stays the same at night
        assertEquals(white, night.getColor(byName("absolute_white", "color"), null));
    }

    @Test
    public void numericIdsTheCodeWritesKeepTheirResources() throws Exception {
        // PushNotifier and MorningAudioNotifier build android.resource://<package>/2131099648
        assertEquals(2131099648, R.raw.default_push_sound);
        try (InputStream in = res.openRawResource(2131099648)) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
        // DateText reads its pattern through TimeFormatStyleable
        assertEquals(R.attr.timeFormat, TimeFormatStyleable.TimeFormat[0]);
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.timeFormat, "HH:mm").build();
        TypedArray a = context.obtainStyledAttributes(attrs, TimeFormatStyleable.TimeFormat);
        assertEquals("HH:mm", a.getString(TimeFormatStyleable.TimeFormat_timeFormat));
        a.recycle();
    }

    @Test
    public void stringsTakeTheArgumentsTheirCallersPass() {
        String download = String.format(res.getString(R.string.download_dialog_format), "a.apk", "1.2MB");
        assertTrue(download, download.contains("a.apk") && download.contains("1.2MB"));
        assertTrue(String.format(res.getString(R.string.infoflow_olympic_count_down_title), "里约奥运").contains("里约奥运"));
        assertTrue(String.format(res.getString(R.string.weather_quality), "优").contains("优"));
        // the callers replace these markers
        assertTrue(res.getString(R.string.infoflow_load_data_tip).contains("$"));
        assertTrue(res.getString(R.string.infoflow_wemida_other_article).contains("$"));
        assertTrue(res.getString(R.string.infoflow_wemida_follow_and_read).contains("*"));
        assertTrue(res.getString(R.string.share_optimize_copy_right).contains("#link_text#"));
        // ToastView measures one character with it
        assertEquals(1, res.getString(R.string.toast_text_one_word_width).length());
    }

    @Test
    public void manifestRoutesTheIntentsTheCodeSends() {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a.html")).setPackage(pkg);
        ResolveInfo activity = pm.resolveActivity(link, 0);
        assertNotNull(activity);
        assertEquals("com.uc.infoflow.yunos.main.InfoFlowActivity", activity.activityInfo.name);

        for (String action : new String[] {"com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY",
                "com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY_CANCEL"}) {
            List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(action).setPackage(pkg), 0);
            assertEquals(action, 1, receivers.size());
            assertEquals("com.uc.infoflow.yunos.main.PermanentAlarmReceiver", receivers.get(0).activityInfo.name);
        }
        // PushClient starts and binds the push service by class name
        Intent push = new Intent().setClassName(context, "com.uc.base.push.shell.PushProxyService");
        assertNotNull(pm.resolveService(push, 0));
        Intent lock = new Intent().setClassName(context, "com.uc.base.push.lockscreen.PushLockScreenActivity");
        assertNotNull(pm.resolveActivity(lock, 0));
    }
}
