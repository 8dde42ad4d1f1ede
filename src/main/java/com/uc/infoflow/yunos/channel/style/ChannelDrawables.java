/*
 * Static helpers for the channel feed UI: builders for shape, gradient and state-list drawables
 * and colour lists, colour and bitmap filters for night mode, parsers that pull ids and flags out
 * of URLs, and checks that combine device facts with CloudConfig values and an A/B group. The
 * methods do not call each other except for small reuse among the drawable builders and URL
 * parsers. The only shared state is a set of lazily filled static fields: three ColorFilter
 * instances created on first use and then reused, and cached answers for the WebP probe, small
 * density and whether a lentp mismatch has been reported. The enabled flag set through setEnabled
 * is read only by isAnimationSupported.
 */
package com.uc.infoflow.yunos.channel.style;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;

import com.uc.feed.sdk.data.model.ContentSource;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.url.UrlUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.CloudConfig;
import android.graphics.drawable.StateListDrawable;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.abtest.AbTestGroup;
import com.uc.infoflow.yunos.business.abtest.AbTestHelper;
import com.uc.infoflow.yunos.channel.city.ChannelInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelDrawables {

    /**
     * Defaults to true; only isAnimationSupported reads it, so turning it off forces that check to
     * false at any API level.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        ChannelDrawables.enabled = enabled;
    }

    /** Night mode color filter, used to darken/grey images. */
    private static ColorFilter nightFilter;
    /** Filter that turns every pixel white. */
    private static ColorFilter whiteFilter;
    /** Filter that turns every pixel black. */
    private static ColorFilter blackFilter;

    /** Pattern to detect the sm_article_id parameter in URLs. */
    private static final String PARAM_SM_ARTICLE_ID = "sm_article_id";
    /** Pattern to detect the dl_type parameter in URLs. */
    private static final String PARAM_DL_TYPE = "dl_type";

    /** Whether the lentp CPU-type mismatch has already been reported. */
    private static boolean lentpMismatchReported = false;
    /**
     * Whether the device decodes WebP images.
     * -1 = unknown, 1 = supported, 0 = unsupported.
     */
    private static int webpSupported = -1;

    /** Cached small-density decision. -1 = unknown, 1 = enabled, 2 = disabled. */
    private static int smallScreen = -1;

    /** Extract the sm_article_id parameter from the given URL. Returns "" if not found. */
    public static String extractSmArticleId(String url) {
        // Starts as empty so a null or empty URL skips the lookup; otherwise the value is whatever
        // UrlUtils.getParam yields for sm_article_id.
        String result = "";
        if (!StringUtils.isEmpty(url)) {
            result = UrlUtils.getParam(url, PARAM_SM_ARTICLE_ID);
        }
        return result;
    }

    /** Extract the dl_type parameter from the given URL. Returns "" if not found. */
    public static String extractDlType(String url) {
        String result = "";
        if (!StringUtils.isEmpty(url)) {
            result = UrlUtils.getParam(url, PARAM_DL_TYPE);
        }
        return result;
    }

    /** Resolve the channel id from article or URL (dl_type param). Returns -1 if unresolvable. */
    public static int resolveChannelId(ContentSource article, String url) {
        // -1 is the fallback both when there is no article and when the URL has no usable dl_type.
        int channelId = -1;
        // An article wins even when a URL is also given; its channelId is used as is.
        if (article != null) {
            channelId = article.channelId;
        } else if (url != null && url.contains(PARAM_SM_ARTICLE_ID)) {
            String dlTypeStr = extractDlType(url);
            if (!StringUtils.isEmpty(dlTypeStr)) {
                try {
                    // A non-numeric dl_type such as "abc" throws here and leaves -1.
                    channelId = Integer.parseInt(dlTypeStr);
                } catch (NumberFormatException e) {
                    // keep -1
                }
            }
        }
        return channelId;
    }

    public static boolean isAnimationSupported() {
        // Needs API 11 (Honeycomb) or later as well as the enabled flag.
        return enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Create a stroke-only rectangle shape drawable. */
    public static ShapeDrawable createStrokeRect(int color, int alpha, float strokeWidth) {
        RectShape shape = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        // STROKE draws only the outline, so the interior of the rectangle stays transparent.
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth(strokeWidth);
        drawable.getPaint().setColor(color);
        // Paint.setColor also sets the alpha byte, so alpha must be applied after the colour or it
        // would be overwritten.
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }

    /** Create a solid-fill rectangle shape drawable. */
    public static ShapeDrawable createFillRect(int color) {
        RectShape shape = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static Drawable createColorSelector(int normalColor, int pressedColor) {
        StateListDrawable selector = new StateListDrawable();
        // A state list uses the first entry whose states all match, and the empty set matches
        // everything, so the pressed entry must be added first.
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        selector.addState(new int[0], new ColorDrawable(normalColor));
        return selector;
    }

    /** Create a uniform rounded-rectangle drawable with the same corner radius on all corners. */
    public static ShapeDrawable createUniformRoundRect(int innerRadius, int color) {
        return createRoundRect(innerRadius, innerRadius, innerRadius, innerRadius, color);
    }

    /** A rounded rectangle filled with color at the given alpha (0-255). */
    public static ShapeDrawable createRoundRectDrawable(int color, int alpha, int radius) {
        // Alpha is set on the Paint after createRoundRect applied the colour, so it replaces the
        // colour's own alpha byte.
        ShapeDrawable drawable = createUniformRoundRect(radius, color);
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }

    /** A rounded outline strokeWidth wide in color, with no fill. */
    public static GradientDrawable createStrokeDrawable(int radius, int strokeWidth, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, color);
        // Colour 0 is fully transparent, leaving only the stroke visible.
        drawable.setColor(0);
        return drawable;
    }

    /** Create a rounded-rectangle drawable with independent corner radii. */
    public static ShapeDrawable createRoundRect(int topLeft, int topRight, int bottomRight, int bottomLeft, int color) {
        // RoundRectShape takes eight values, an x and a y radius per corner clockwise from
        // top-left; each pair gets the same value so corners are circular arcs, e.g. topLeft 8
        // sets radii[0] and radii[1] to 8.
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        // Null inset and inner radii give a solid rounded rectangle with no cut-out.
        RoundRectShape rect = new RoundRectShape(radii, null, null);
        ShapeDrawable bgDr = new ShapeDrawable();
        bgDr.setShape(rect);
        bgDr.getPaint().setColor(color);
        return bgDr;
    }

    /** Create a filled rectangle with a 1px border and rounded corners. */
    public static GradientDrawable createBorderedRect(int strokeColor, int fillColor, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Stroke width is a fixed 1 pixel for every density.
        gradientDrawable.setStroke(1, strokeColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(fillColor);
        return gradientDrawable;
    }

    /** Create a circular outlined drawable with transparent fill. */
    public static GradientDrawable createCircle(int circleSize, int strokeWidth, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Integer division: a circleSize of 41 gives radius 20. The shape is a circle only when
        // the bounds set later are circleSize square; wider bounds give a pill.
        gradientDrawable.setCornerRadius(circleSize / 2);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setColor(0);
        return gradientDrawable;
    }

    /** Create a solid circular shape drawable. */
    public static ShapeDrawable createArcDrawable(int color, int width, int height) {
        // A 360-degree sweep from 0 fills the whole oval; it is a circle only when width equals
        // height.
        ArcShape arcShape = new ArcShape(0.0f, 360.0f);
        ShapeDrawable dot = new ShapeDrawable(arcShape);
        // Intrinsic size lets wrap-content views size the dot without explicit bounds.
        dot.setIntrinsicWidth(width);
        dot.setIntrinsicHeight(height);
        dot.getPaint().setColor(color);
        dot.getPaint().setStyle(Paint.Style.FILL);
        return dot;
    }

    /** Create a state selector of bordered rectangles whose border color changes when pressed. */
    public static StateListDrawable createGradientSelector(int startColor, int endColor, int solidColor) {
        // endColor becomes the pressed border and startColor the normal border; both share
        // solidColor as fill and have square corners (radius 0).
        GradientDrawable gradientDrawable = createBorderedRect(endColor, solidColor, 0.0f);
        GradientDrawable gradientDrawable2 = createBorderedRect(startColor, solidColor, 0.0f);
        StateListDrawable gradient = new StateListDrawable();
        gradient.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
        gradient.addState(new int[0], gradientDrawable2);
        return gradient;
    }

    /** Create a rounded-rectangle state selector sharing one border color, with a fill per state. */
    public static StateListDrawable createRectSelector(int normalColor, int pressedColor, int backgroundColor, int radius) {
        // normalColor is the border in both states; pressedColor and backgroundColor are the
        // fills.
        GradientDrawable gradientDrawable = createBorderedRect(normalColor, pressedColor, radius);
        GradientDrawable gradientDrawable2 = createBorderedRect(normalColor, backgroundColor, radius);
        // Shape 0 is GradientDrawable.RECTANGLE, so the corner radius rounds a rectangle rather
        // than an oval.
        gradientDrawable.setShape(0);
        gradientDrawable2.setShape(0);
        StateListDrawable gradient = new StateListDrawable();
        gradient.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
        gradient.addState(new int[0], gradientDrawable2);
        return gradient;
    }

    public static StateListDrawable createPressedColorSelector(int pressedColor) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // The unpressed state draws nothing, so whatever is behind the view shows through.
        selector.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return selector;
    }

    public static ChannelInfo parseChannelInfo(String url) {
        ChannelInfo channelInfo = new ChannelInfo();
        // Style 12 is what empty or unrecognised URLs get; interval, mode and showTitle are not
        // touched in that case.
        channelInfo.style = 12;
        if (!TextUtils.isEmpty(url)) {
            // This prefix is tested first. contains finds it anywhere, but substring assumes it
            // starts at index 0; e.g. "ext:iflow_open_channel_200" gives interval 200 and style 5,
            // with 100 passed as parseLong's default.
            if (url.contains("ext:iflow_open_channel_")) {
                channelInfo.interval = StringUtils.parseLong(url.substring("ext:iflow_open_channel_".length()), 100L);
                channelInfo.style = 5;
            } else if (url.contains("ext:info_flow_open_channel")) {
                // Splitting on ':' puts the query in tmps[2], e.g.
                // "ext:info_flow_open_channel:ch_id=10&from=3&type=a&hide_add_btn=1" yields
                // interval 10, style 3, mode "a" and showTitle false; text after a third colon is
                // ignored.
                String[] tmps = url.split(":");
                if (tmps != null && tmps.length > 2) {
                    for (String tmp : tmps[2].split("&")) {
                        String[] tmpsKV = tmp.split("=");
                        // Pairs without '=' or with an empty value are skipped, because split
                        // drops trailing empty strings ("ch_id=" gives one element); unknown keys
                        // are ignored.
                        if (tmpsKV != null && tmpsKV.length > 1) {
                            if (tmpsKV[0].equals("ch_id")) {
                                channelInfo.interval = StringUtils.parseLong(tmpsKV[1], 0L);
                            } else if (tmpsKV[0].equals("from")) {
                                channelInfo.style = StringUtils.parseInt(tmpsKV[1], 0);
                            } else if (tmpsKV[0].equals("type")) {
                                channelInfo.mode = tmpsKV[1];
                            } else if (tmpsKV[0].equals("hide_add_btn")) {
                                // Any value other than "1" keeps showTitle true.
                                channelInfo.showTitle = !"1".equals(tmpsKV[1]);
                            }
                        }
                    }
                }
            }
        }
        return channelInfo;
    }

    public static boolean isHumorousChannelClosed(long j) {
        // Only channel 10013 can be closed; every other id returns false without reading the
        // config.
        if (10013 != j) {
            return false;
        }
        // The cloud value is a comma-separated list of device models; when it is empty the single
        // hard-coded model is matched instead.
        String string = CloudConfig.getInstance().getValue("infoflow_humorous_channel_close_hwac");
        if (StringUtils.isEmpty(string)) {
            return matchesDeviceModel("LA-Q1");
        }
        return matchesDeviceModel(string);
    }

    /** Check if the current device model matches any in the comma-separated list (case-insensitive). */
    private static boolean matchesDeviceModel(String modelList) {
        if (!StringUtils.isEmpty(modelList)) {
            // Each entry must equal Build.MODEL ignoring case; a partial match does not count.
            String[] modelArray = StringUtils.split(modelList, ",");
            if (modelArray.length > 0) {
                String currentModel = Build.MODEL;
                for (String model : modelArray) {
                    if (model.equalsIgnoreCase(currentModel)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static ColorStateList createTextColorList(int normalColor, int focusedColor, int disabledColor) {
        // ColorStateList takes the first matching state set, so pressed and focused win over
        // enabled, and the negated state_enabled entry catches disabled views; e.g. a pressed,
        // enabled view gets focusedColor.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_enabled}, {-android.R.attr.state_enabled}},
                new int[]{focusedColor, focusedColor, normalColor, disabledColor});
    }

    public static int[] getDeleteSize() {
        // One dimension resource, truncated to int, is used for both width and height.
        int deleteSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_delete_size);
        return new int[]{deleteSize, deleteSize};
    }

    /**
     * Keeps only items whose selected flag is set, in their original order; every element must be
     * a ChannelItem or the cast throws, and a null input yields a new empty list.
     */
    public static List filterVisible(List channelList) {
        List result = new ArrayList();
        if (channelList != null) {
            Iterator it = channelList.iterator();
            while (it.hasNext()) {
                ChannelItem channel = (ChannelItem) it.next();
                if (channel.selected) {
                    result.add(channel);
                }
            }
        }
        return result;
    }

    public static boolean isExchangeCard(ArticleBase extra) {
        if (extra == null) {
            return false;
        }
        // Matches either of the two exchange-card ids by exact string equality.
        return "apps_exchange_new_card".equals(extra.getId()) || "apps_exchange_active_card".equals(extra.getId());
    }

    public static boolean isLentpEnabled() {
        // The config value selects the rule: "0" disables at once, "1" enables on CPU type 1, "2"
        // enables on CPU type 1 only for a primary or secondary platform; any other value leaves
        // result false.
        String lentpConfig = CloudConfig.getInstance().getValue("infoflow_webview_lentp");
        boolean result = false;
        if ("0".equals(lentpConfig)) {
            return false;
        }
        // Only ABIs starting with armv7 can enable it; every other ABI returns false.
        if (DeviceUtil.getCpuAbi().startsWith("armv7")) {
            // CPU type 0 reports e_lentp_not_match once per process, guarded by the static flag,
            // and returns false; type 1 applies the config rules; other types fall through to
            // false.
            switch (DeviceUtil.getCpuType()) {
                case 0:
                    if (!lentpMismatchReported) {
                        HomeStatReporter.getInstance();
                        HomeStatReporter.reportException("e_lentp_not_match", "");
                        lentpMismatchReported = true;
                    }
                    break;
                case 1:
                    if ("1".equals(lentpConfig)) {
                        result = true;
                        break;
                    } else if ("2".equals(lentpConfig) && (DeviceUtil.isPrimaryPlatform() || DeviceUtil.isSecondaryPlatform())) {
                        result = true;
                        break;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Strips every leading copy of prefix while remembering the text before the last strip; with
     * requirePrefix false the fully stripped text is returned.
     */
    public static String stripPrefix(String raw, String prefix, boolean requirePrefix) {
        String stripped = "";
        String remaining = raw;
        while (remaining.startsWith(prefix)) {
            // indexOf is 0 here because startsWith held, so exactly one prefix is dropped per
            // pass.
            String result = remaining.substring(remaining.indexOf(prefix) + prefix.length());
            stripped = remaining;
            remaining = result;
        }
        return (!requirePrefix || remaining.startsWith("http://") || remaining.startsWith("https://")) ? remaining : stripped;
    }

    public static int getTransparentColor(boolean alpha) {
        // #00FFFFFF has alpha 0, so both branches are fully transparent; they differ only in the
        // RGB bits, white versus black.
        return alpha ? Color.parseColor("#00FFFFFF") : 0;
    }

    /**
     * Apply the night-mode cover color to a pure color if night mode is active.
     * Returns the color unchanged in day mode.
     */
    /** A colour the feed writes as hex ("#ff6600" or "ff6600"); 0 when it is none. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            // Parsing as a long lets eight-digit ARGB values above 0x7FFFFFFF fit before the cast
            // keeps the low 32 bits; a six-digit value such as "ff6600" gives 0x00FF6600, whose
            // alpha is 0. Invalid hex returns 0.
            return (int) Long.parseLong(color.startsWith("#") ? color.substring(1) : color, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int applyNightMode(int color) {
        // Reads the night_cover resource on every call and blends it with the input through
        // ResourceUtil.blendColor.
        if (ResourceUtil.isNightMode()) {
            return ResourceUtil.blendColor(AppContextHolder.getResources().getColor(R.color.night_cover), color);
        }
        return color;
    }

    /** Apply the night-mode color filter to a drawable (darken/grey effect). No-op in day mode. */
    public static Drawable applyNightFilter(Drawable drawable) {
        if (ResourceUtil.isNightMode() && drawable != null) {
            // Created on first night-mode use and then shared by every drawable.
            if (nightFilter == null) {
                nightFilter = new LightingColorFilter(-7829368, 2135180356);
            }
            // The drawable is changed in place and returned; nothing here removes the filter, so a
            // drawable filtered in night mode keeps it after a switch to day mode unless a caller
            // clears it.
            drawable.setColorFilter(nightFilter);
        }
        return drawable;
    }

    public static Bitmap applyWhiteFilter(Bitmap bitmap) {
        // Null or recycled input returns null; otherwise a new ARGB_8888 bitmap of the same size
        // is returned and the input is left as it was.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (whiteFilter == null) {
            whiteFilter = new LightingColorFilter(-1, -1);
        }
        Bitmap res = null;
        try {
            res = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setColorFilter(whiteFilter);
            Canvas c = new Canvas();
            c.setBitmap(res);
            // LightingColorFilter changes only RGB, so the copy keeps the source's alpha and
            // shape.
            c.drawBitmap(bitmap, 0.0f, 0.0f, p);
        } catch (Exception e) {
            // Any Exception during allocation or drawing yields null, so callers must handle null
            // even for valid input.
            res = null;
        }
        return res;
    }

    public static Bitmap applyBlackFilter(Bitmap bitmap) {
        // Same flow as applyWhiteFilter but with the black filter: null for null, recycled or
        // failing input, else a new same-size copy.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (blackFilter == null) {
            blackFilter = new LightingColorFilter(-16777216, 0);
        }
        Bitmap res = null;
        try {
            res = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setColorFilter(blackFilter);
            Canvas c = new Canvas();
            c.setBitmap(res);
            c.drawBitmap(bitmap, 0.0f, 0.0f, p);
        } catch (Exception e) {
            res = null;
        }
        return res;
    }

    public static long parseCid(String url) {
        // -1 marks an empty URL or a missing or empty cid parameter.
        long cid = -1;
        if (StringUtils.isNotEmpty(url)) {
            String cidStr = UrlUtils.getParam(url, "cid");
            if (StringUtils.isNotEmpty(cidStr)) {
                try {
                    // How a non-numeric cid is handled is up to StringUtils.parseLong; its default
                    // here is 0, unlike the -1 for a missing cid.
                    cid = StringUtils.parseLong(cidStr, 0L);
                } catch (Exception e) {
                }
            }
        }
        return cid;
    }

    public static String resetVideoFlags(String rollingUrl) {
        if (rollingUrl == null) {
            return null;
        }
        // replaceAll takes a regex, but these literals have no special characters; only the exact
        // "=1" forms are turned to "=0".
        return rollingUrl.replaceAll("ignore_video=1", "ignore_video=0").replaceAll("from_comments=1", "from_comments=0");
    }

    public static boolean isWebpSupported() {
        // Gates run in order: the cloud switch must be "1", the API level must be at least 17
        // (JELLY_BEAN_MR1) but not 18 (JELLY_BEAN_MR2), and only then the cached probe is used.
        if (!"1".equals(CloudConfig.getInstance().getValue("infoflow_image_webp_enable"))) {
            return false;
        }
        if (Build.VERSION_CODES.JELLY_BEAN_MR2 == Build.VERSION.SDK_INT || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        // The embedded byte array is decoded at most once per process; a non-null bitmap caches 1,
        // null or an exception caches 0, and later calls reuse the answer.
        if (webpSupported == -1) {
            byte[] buffer = {82, 73, 70, 70, 26, 0, 0, 0, 87, 69, 66, 80, 86, 80, 56, 76, 13, 0, 0, 0, 47, 0, 0, 0, 16, 7, 16, 17, 17, -120, -120, -2, 7, 0};
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                if (bitmap != null) {
                    webpSupported = 1;
                    // The decoded bitmap is needed only for the test, so it is recycled at once.
                    bitmap.recycle();
                } else {
                    webpSupported = 0;
                }
            } catch (Exception e) {
                webpSupported = 0;
            }
        }
        return webpSupported == 1;
    }

    public static boolean isSmallDensity() {
        // The answer is cached once it is 1 or 2; when the group is NONE and the cloud switch is
        // not "1", smallScreen stays -1 and the next call evaluates again.
        if (smallScreen == -1) {
            // More than 518400 pixels rules it out; e.g. 720x1280 = 921600 caches 2, while 480x800
            // = 384000 goes on to the A/B check.
            if (DeviceUtil.screenWidth * DeviceUtil.screenHeight > 518400) {
                smallScreen = 2;
                return false;
            }
            AbTestGroup group = AbTestHelper.getGroup("1001");
            // Group B of test "1001" enables it, NONE defers to the enable_smalldensity cloud
            // value, and any other group disables it.
            if (AbTestGroup.B == group) {
                smallScreen = 1;
            } else if (group == AbTestGroup.NONE) {
                if ("1".equals(CloudConfig.getInstance().getValue("enable_smalldensity"))) {
                    smallScreen = 1;
                }
            } else {
                smallScreen = 2;
            }
        }
        return smallScreen == 1;
    }

    public static boolean isChannelListChanged(List oldList, List newList) {
        // A null list or a size difference counts as a change; two null lists also return true.
        if (oldList == null || newList == null || oldList.size() != newList.size()) {
            return true;
        }
        // Compares position by position, so the same channels in a new order count as changed;
        // only name, selected, id and sortOrder are compared.
        for (int i = 0; i < oldList.size(); i++) {
            if (!StringUtils.equals(((ChannelItem) oldList.get(i)).name, ((ChannelItem) newList.get(i)).name)) {
                return true;
            }
            if (((ChannelItem) oldList.get(i)).selected != ((ChannelItem) newList.get(i)).selected) {
                return true;
            }
            if (((ChannelItem) oldList.get(i)).id != ((ChannelItem) newList.get(i)).id) {
                return true;
            }
            if (((ChannelItem) oldList.get(i)).sortOrder != ((ChannelItem) newList.get(i)).sortOrder) {
                return true;
            }
        }
        return false;
    }

    public static Drawable createPressedRoundSelector(int normalColor, int pressedColor) {
        StateListDrawable item = new StateListDrawable();
        // A fixed 12-pixel corner radius for both states; pressed is added first so it wins over
        // the catch-all normal entry.
        ShapeDrawable pressedBg = createUniformRoundRect(12, pressedColor);
        item.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        ShapeDrawable normalBg = createUniformRoundRect(12, normalColor);
        item.addState(new int[0], normalBg);
        return item;
    }

    /**
     * Whether an article card of type 30, flagged visible by its display info,
     * should be shown; never when skipCustomData is set.
     */
    public static boolean isDisplayable(ArticleItem item, boolean skipCustomData) {
        // Short-circuiting checks item for null before getCardInfo and getDisplayInfo are called;
        // their results are used without a check, so they must be non-null for any non-null item.
        return item != null
                && item.getCardInfo().cardType == 30
                && (item.getDisplayInfo().visible)
                && !skipCustomData;
    }
}
