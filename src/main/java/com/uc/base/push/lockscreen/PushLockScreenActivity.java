/*
 * Full-screen activity shown over the keyguard for one lock-screen push message. handleIntent
 * reads the LockScreenData from the intent, picks one of three layouts by numeric style (9, 10 or
 * 11) and fills it, finishing at once on missing data or an unknown style. While resumed,
 * ClockTicker refreshes the clock through mHandler; ScreenStateReceiver is registered in onCreate
 * and released in onDestroy. closeType records how the screen was left, and onDestroy reports it
 * with the data as message 21, while tapping the message opens UnLockActivity.
 */
package com.uc.base.push.lockscreen;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.image.ImageLoader;
import com.uc.base.push.PushErrorLog;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.push.handler.MessageRouterHolder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.video.StackBlur;

public class PushLockScreenActivity extends Activity implements View.OnClickListener {
    private ImageView background;
    private TextView style1Text;
    private TextView style1Title;
    private TextView style2Text;
    private TextView style2Title;
    private TextView style3Text;
    private TextView style3Title;
    private View style1Layout;
    private View style2Layout;
    private View style3Layout;

    TextView clockHour;
    TextView clockMinute;
    private ImageLoader imageLoader;
    private ImageView style3Image;
    private ImageView icon;
    private View closeButton;
    TextView clockMonth;
    TextView clockDay;

    private LockScreenData data;
    private View maskLayer2;
    /**
     * Stays -1 until set: 1 for the close button, 2 for tapping the message, 3 through
     * markClosedBySystem.
     */
    int closeType = -1;
    private ScreenStateReceiver screenReceiver = null;
    /**
     * Created on the thread that builds the activity, the main thread, so ClockTicker runs there
     * and can update views.
     */
    Handler mHandler = new Handler();
    private final Runnable clockTicker = new ClockTicker(this);

    boolean is24HourFormat() {
        // Only the stored value "24" means 24-hour; a missing setting or any other value gives
        // 12-hour.
        return "24".equals(Settings.System.getString(getContentResolver(), "time_12_24"));
    }

    /**
     * Returns the value it stores so a caller can use it directly.
     */
    int markClosedBySystem() {
        this.closeType = 3;
        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status and navigation bars
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Show when locked and dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_lockscreen_main);
        this.background = (ImageView) findViewById(R.id.background);
        clockMonth = (TextView) findViewById(R.id.clock_month);
        clockDay = (TextView) findViewById(R.id.clock_day);
        clockHour = (TextView) findViewById(R.id.clock_hour);
        clockMinute = (TextView) findViewById(R.id.clock_minute);
        this.style1Layout = findViewById(R.id.notification_lockscreen_inc_msg_style_1);
        this.style2Layout = findViewById(R.id.notification_lockscreen_inc_msg_style_2);
        this.style3Layout = findViewById(R.id.notification_lockscreen_inc_msg_style_3);
        this.icon = (ImageView) findViewById(R.id.icon);
        this.style1Title = (TextView) findViewById(R.id.style1Title);
        this.style1Text = (TextView) findViewById(R.id.style1Text);
        this.style2Title = (TextView) findViewById(R.id.style2Title);
        this.style2Text = (TextView) findViewById(R.id.style2Text);
        this.maskLayer2 = findViewById(R.id.maskLayer2);
        this.style3Title = (TextView) findViewById(R.id.style3Title);
        this.style3Text = (TextView) findViewById(R.id.style3Text);
        this.style3Image = (ImageView) findViewById(R.id.style3Image);
        this.closeButton = findViewById(R.id.close_button);
        this.closeButton.setOnClickListener(this);
        this.style1Layout.setOnClickListener(this);
        this.style2Layout.setOnClickListener(this);
        this.style3Layout.setOnClickListener(this);
        // When an on-screen navigation bar takes space, the close button's bottom margin grows by
        // that height so the bar does not cover it.
        int virtualNavHeight = getNavigationBarHeight();
        if (virtualNavHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
            layoutParams.bottomMargin += virtualNavHeight;
            this.closeButton.setLayoutParams(layoutParams);
        }
        // handleIntent may call finish, but onCreate still registers the receiver below; onDestroy
        // later unregisters it because the registered flag is then set.
        handleIntent(getIntent());
        this.screenReceiver = new ScreenStateReceiver(this, this);
        ScreenStateReceiver screenStateReceiver = this.screenReceiver;
        // USER_PRESENT is registered now only if the screen is already on; otherwise
        // ScreenStateReceiver adds it when SCREEN_ON arrives.
        if (!screenStateReceiver.registered) {
            screenStateReceiver.registered = true;
            IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.SCREEN_OFF");
            screenStateReceiver.mContext.registerReceiver(screenStateReceiver, screenFilter);
            if (((PowerManager) AppContextHolder.mAppContext.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                screenStateReceiver.registerUserPresent();
            }
            IntentFilter closeFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            screenStateReceiver.mContext.registerReceiver(screenStateReceiver.closeDialogReceiver, closeFilter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reuses this instance and replaces data, so onDestroy reports only the
        // latest message.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The data must arrive under "data" as a LockScreenData, the form that getBundle and
        // onClick produce.
        Parcelable parcelableData = intent.getParcelableExtra("data");
        if (parcelableData == null || !(parcelableData instanceof LockScreenData)) {
            finish();
            return;
        }
        this.data = (LockScreenData) parcelableData;
        // The show is logged before the style is checked. style must be a numeric string, since
        // Integer.valueOf throws on null or non-digits.
        PushErrorLog.logShow(this.data.id, this.data.style, "");
        // This first switch only sets visibility and rejects unknown styles; the second, reached
        // only for 9, 10 or 11, fills in the content.
        switch (Integer.valueOf(this.data.style).intValue()) {
            case 9:
                this.maskLayer2.setVisibility(View.GONE);
                this.style3Layout.setVisibility(View.GONE);
                this.style2Layout.setVisibility(View.GONE);
                this.style1Layout.setVisibility(View.VISIBLE);
                break;
            case 10:
                this.maskLayer2.setVisibility(View.VISIBLE);
                this.style2Layout.setVisibility(View.VISIBLE);
                this.style1Layout.setVisibility(View.GONE);
                this.style3Layout.setVisibility(View.GONE);
                break;
            case 11:
                this.maskLayer2.setVisibility(View.GONE);
                this.style2Layout.setVisibility(View.GONE);
                this.style1Layout.setVisibility(View.GONE);
                this.style3Layout.setVisibility(View.VISIBLE);
                break;
            default:
                finish();
                return;
        }
        Bitmap bg;
        switch (Integer.valueOf(this.data.style).intValue()) {
            case 9:
                bg = WallpaperManager.getInstance(this).getBitmap();
                this.background.setImageBitmap(bg);
                loadImage(this.data.icon, this.icon);
                this.style1Title.setText(this.data.title);
                this.style1Text.setText(this.data.text);
                break;
            case 10:
                // Style 10 loads the poster as the full background, with maskLayer2 made visible
                // by the first switch.
                loadImage(this.data.poster, this.background);
                this.style2Title.setText(this.data.title);
                this.style2Text.setText(this.data.text);
                break;
            case 11:
                bg = WallpaperManager.getInstance(this).getBitmap();
                Bitmap blurred;
                // Blurs a downscaled wallpaper, falling back to the original
                try {
                    // The wallpaper is scaled to one eighth per side before blurring, for example
                    // 1080 x 1920 to 135 x 240; catching Throwable also covers errors such as
                    // running out of memory, and then the unblurred wallpaper is shown.
                    blurred = StackBlur.blur(Bitmap.createScaledBitmap(bg, bg.getWidth() / 8, bg.getHeight() / 8, false), 8);
                    if (blurred == null) {
                        blurred = bg;
                    }
                } catch (Throwable th) {
                    blurred = bg;
                    AssertHelper.fail();
                }
                this.background.setImageBitmap(blurred);
                this.style3Title.setText(this.data.title);
                this.style3Text.setText(this.data.text);
                loadImage(this.data.poster, this.style3Image);
                break;
        }
    }

    // Swallows all key events
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors onCreate and is guarded by the flag, because unregistering a
        // receiver that is not registered throws.
        ScreenStateReceiver screenStateReceiver = this.screenReceiver;
        if (screenStateReceiver.registered) {
            screenStateReceiver.registered = false;
            screenStateReceiver.mContext.unregisterReceiver(screenStateReceiver);
            screenStateReceiver.unregisterUserPresent();
            screenStateReceiver.mContext.unregisterReceiver(screenStateReceiver.closeDialogReceiver);
        }
        // data is null when handleIntent rejected the intent, so nothing is reported then;
        // otherwise message 21 carries the data plus closeType.
        if (this.data != null) {
            Bundle bundle = this.data.getBundle();
            bundle.putInt("closeType", this.closeType);
            MessageRouterHolder.getInstance().handler.sendBizMessage(21, bundle);
            PushErrorLog.logClose(this.data.id, this.data.style, this.closeType);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns how many pixels the full display height exceeds the usable height, for example 1920
     * real minus 1794 usable gives 126; before API 17 or on any exception it returns 0.
     */
    private int getNavigationBarHeight() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return 0;
            }
            display.getRealMetrics(dm);
            Point point = new Point();
            display.getSize(point);
            if (dm.density <= 0.0f) {
                dm.density = 1.0f;
            }
            return dm.heightPixels - point.y;
        } catch (Exception e) {
            AssertHelper.fail();
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // closeType is set before finish so onDestroy, which runs afterwards, reports the right
        // reason. Every other view with this listener is one of the three message layouts.
        switch (v.getId()) {
            case R.id.close_button:
                this.closeType = 1;
                finish();
                return;
            default:
                this.closeType = 2;
                // The data goes under "data", where UnLockActivity finds it in its extras.
                Intent intent = new Intent(this, UnLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", this.data);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                return;
        }
    }

    private void loadImage(String url, ImageView imageView) {
        // The loader is created on first use and reused for every later image.
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader();
        }
        this.imageLoader.load(url, null, imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting at once shows the current time immediately; onPause removes the callback so no
        // ticks run while the activity is not in front.
        this.mHandler.post(this.clockTicker);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mHandler.removeCallbacks(this.clockTicker);
    }
}
