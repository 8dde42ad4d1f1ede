/*
 * Builds the new-user interest picking screen and animates its bubbles in. The constructor asks
 * the callback for the tag list (action 326). It then stacks a title, a horizontal GuideScrollView
 * and two bottom controls that start GONE: a submit button and a skip entry. The scroll view holds
 * a container 1.5 screens wide, with a decoration layer under up to 14 tag bubbles. Attaching to a
 * window launches staggered entry animations and fades in the skip entry. The package-private
 * fields (mLabelSet, mIsLocked, mSubmitBtn, mSkipEntry, the two alpha animators, mDecoLayout,
 * mRunningAnimators) are the state shared with the listener classes that handle clicks, scrolling
 * and animation updates.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.core.data.model.interest.tag.InterestTag;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.NewUserGuideKeys;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.settings.SettingFlags;
import com.uc.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 新用户引导，【自己填写的兴趣标签】UI
 *
 */
public final class InterestSelectView extends NewUserGuideBaseView {
    private float mDefaultOffset = -1;
    // 气泡在容器内的正常位置
    private CirclePosition mPositionRef = new CirclePosition(this);
    // 气泡在容器内的缩放
    private float mBubbleRefScale = 0.93f;
    private TextView mTitleTextView;

    private LinearLayout mContentLayout;
    private GuideScrollView mScrollView;
    // 背景装饰点、气泡的容器
    private FrameLayout mContainerLayout;
    /**
     * Set to 1.5 × screen width. Bubble and decoration lefts are fractions of it, and it is added
     * to each bubble's entry start offset.
     */
    private int mContainerWidth;
    /**
     * Content height minus mTopMargin; bubble radii and tops scale with it.
     */
    private int mContainerHeight;
    // 兴趣列表
    private List mInterestList;

    /**
     * Holds bubbles in the order they were added, which is also the stagger order of the entry
     * animation. A non-empty list stops fillBubbles from adding more.
     */
    private ArrayList mBubbleViews = new ArrayList();
    // 运行中的入场动画
    ArrayList mRunningAnimators = new ArrayList();
    /**
     * Shapes the 400 ms bubble entry animation.
     */
    private Interpolator mInterpolatorIn = new DecelerateInterpolator(1.8f);
    private Interpolator mInterpolatorDrawCircle = new DecelerateInterpolator(1.2f);

    private ArrayList mRecommendedViews = new ArrayList();

    private Random mRandom = new Random();
    /**
     * Counts the bubbles placed in the current fill and selects the slot in addBubble.
     */
    private int mIndex;
    /**
     * Holds the texts of the selected bubbles: TagClickListener adds and removes them, and
     * SubmitClickListener sends them. Whether the list is empty decides which bottom control
     * TagClickListener fades out.
     */
    ArrayList mLabelSet = new ArrayList();

    private GuideCallback mOnHorizontalScrollListener = new HorizontalScrollListener(this);
    private View.OnClickListener mOnTagClickListener = new TagClickListener(this);
    /**
     * Host that receives actions 324, 325 and 326 from this view and its listeners.
     */
    ActionListener mCallback;
    TextView mSkipEntry;
    Button mSubmitBtn;
    /**
     * Both alpha animators run 0 → 1 to fade in, and TagClickListener reverses them to fade out.
     */
    ValueAnimator mSubmitAlphaAnimator;
    ValueAnimator mSkipLabelAlphaAnimator;
    /**
     * Set after each handled tag click and cleared 350 ms later by ClickFlagResetRunnable;
     * TagClickListener ignores taps while it is set.
     */
    boolean mIsLocked;
    // 气泡容器topMargin
    private int mTopMargin;
    /**
     * Decoration layer, whose leftMargin HorizontalScrollListener moves with the scroll.
     */
    FrameLayout mDecoLayout;
    private RippleGuideView mDecoCircleA;
    private RippleGuideView mDecoCircleB;
    private ImageView mDecoImageA;
    private ImageView mDecoImageB;
    private ImageView mDecoImageC;
    /**
     * The letters do not follow the views: A and B belong to the circles, C to mDecoImageA, E to
     * mDecoImageB and D to mDecoImageC.
     */
    private FrameLayout.LayoutParams mLayoutParamA;
    private FrameLayout.LayoutParams mLayoutParamB;
    private FrameLayout.LayoutParams mLayoutParamC;
    private FrameLayout.LayoutParams mLayoutParamD;
    private FrameLayout.LayoutParams mLayoutParamE;

    // 显示提交按钮并播放渐显动画
    final void showSubmitButton() {
        // Guarded on visibility, so repeated calls while the button is shown do not restart the
        // fade.
        if (mSubmitBtn.getVisibility() != View.VISIBLE) {
            mSubmitBtn.setVisibility(View.VISIBLE);
            // This clears the StepHideAnimatorListener that TagClickListener adds before
            // reversing, so it does not fire when this fade-in ends. The alpha update listener
            // stays, because update listeners are kept in a separate list.
            mSubmitAlphaAnimator.removeAllListeners();
            mSubmitAlphaAnimator.start();
        }
    }

    public InterestSelectView(Context context, ActionListener callback) {
        super(context, callback);
        mCallback = callback;
        // Action 326 is sent with the bundle as its third argument, and the tag list is read back
        // from it under LIST_ALL_AVAILABLE_TAG. The result may be null or empty, which fillBubbles
        // checks.
        EventBundle eventBundle = EventBundle.obtain();
        mCallback.handleAction(326, null, eventBundle);
        mInterestList = (List) eventBundle.get(NewUserGuideKeys.LIST_ALL_AVAILABLE_TAG);
        // Recycled only after the list reference has been read out.
        eventBundle.recycle();

        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_dark"));
        // A 110 dp band above the bubbles; every bubble and decoration top adds it.
        mTopMargin = ResourceUtil.dpToPxI(110.0f);
        // h is the submit button's bottom margin and as is its height; both are taken out of the
        // content height below.
        int h = ResourceUtil.dpToPxI(50.0f);
        int as = (int) ResourceUtil.getDimension(R.dimen.new_user_guide_interest_select_btn_height);
        // 初始化标题文字
        mTitleTextView = new TextView(getContext());
        mTitleTextView.setClickable(false);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.new_user_guide_interest_select_title_text_size));
        mTitleTextView.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
        mTitleTextView.setTypeface(mTitleTextView.getTypeface(), Typeface.BOLD);
        mTitleTextView.setText(R.string.newuser_guide_interest_select_title);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.new_user_guide_interest_select_title_top_margin);
        addView(mTitleTextView, layoutParams);

        // 初始化内容区域，主要是标签气泡
        mContentLayout = new LinearLayout(getContext());
        addView(mContentLayout , new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mScrollView = new GuideScrollView(this, getContext());
        mScrollView.setSmoothScrollingEnabled(true);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setVerticalScrollBarEnabled(false);
        // 2 is View.OVER_SCROLL_NEVER, so neither end shows an overscroll effect.
        mScrollView.setOverScrollMode(2);
        // Scroll reports reach HorizontalScrollListener through this field, which drives the
        // decoration parallax.
        mScrollView.scrollCallback = mOnHorizontalScrollListener;
        // As tall as the screen; the width wraps the wider container inside.
        mContentLayout.addView(mScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceUtil.screenHeight));
        mContainerLayout = new FrameLayout(getContext());
        mContainerLayout.setPadding(0, 0, ResourceUtil.dpToPxI(20.0f), 0);
        mScrollView.addView(mContainerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 对内容区域的高度进行计算，
        int fitContentHeight = DeviceUtil.screenHeight - h - as - ResourceUtil.dpToPxI(5.0f) + SystemTimeUtils.getStatusBarHeight(getContext());
        // 画气泡的容器，横向大小是屏幕宽度的150%，高度是内容区域高度减去顶部留白。
        mContainerWidth = (int) (DeviceUtil.screenWidth * 1.5);
        // Example at 1080×1920, density 3, a 132 px button and a 72 px status bar: 1920 − 150 −
        // 132 − 15 + 72 = 1695 px of content. Minus the 330 px top margin this gives 1365, and the
        // width is 1080 × 1.5 = 1620.
        mContainerHeight = fitContentHeight - mTopMargin;
        // 初始化装饰元素
        mDecoLayout = new FrameLayout(getContext());
        // 1.左侧中部的装饰圆
        mDecoCircleA = new RippleGuideView(getContext());
        mDecoCircleA.setClickable(false);
        mDecoCircleA.defaultColor = ThemeManager.getInstance().theme.getColor("default_grey");
        mDecoCircleA.strokeWidth = 0;
        // Both deco circles have a radius of a quarter of the container height: 1365 × 0.25 =
        // 341.25, giving a 682 px square.
        float decoCircleRadius = mContainerHeight * 0.25f;
        int decoCircleWidth = (int) (decoCircleRadius * 2);
        mLayoutParamA = new FrameLayout.LayoutParams(decoCircleWidth, decoCircleWidth);
        // 竖直居中，整体靠左
        mLayoutParamA.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The negative margin of three quarters of the radius (−255 px for a 682 px circle) pushes
        // part of the circle past the left edge.
        mLayoutParamA.leftMargin = (int) (-decoCircleRadius * 0.75);
        mDecoCircleA.setLayoutParams(mLayoutParamA);
        mDecoLayout.addView(mDecoCircleA);
        // 2.屏幕底部右侧的点
        mDecoCircleB = new RippleGuideView(getContext());
        mDecoCircleB.setClickable(false);
        mDecoCircleB.defaultColor = ThemeManager.getInstance().theme.getColor("default_grey");
        mDecoCircleB.strokeWidth = 0;
        mLayoutParamB = new FrameLayout.LayoutParams(decoCircleWidth, decoCircleWidth);
        // 靠右下对齐
        mLayoutParamB.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mLayoutParamB.bottomMargin = ResourceUtil.dpToPxI(120.0f);
        mDecoCircleB.setLayoutParams(mLayoutParamB);
        mDecoLayout.addView(mDecoCircleB);
        // 3.伴星
        mDecoImageA = new ImageView(getContext());
        // 伴星8，旋转45度去画
        Bitmap bitmap = ((BitmapDrawable) ResourceUtil.getDrawable("new_user_tab_wemedia_hello_ornament8.png"))
                .getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(45);
        Bitmap rotatedBitmap = BitmapUtil.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        mDecoImageA.setImageDrawable(new BitmapDrawable(rotatedBitmap));
        int decoImageWidth = ResourceUtil.dpToPxI(30.0f);
        mLayoutParamC = new FrameLayout.LayoutParams(decoImageWidth, decoImageWidth);
        // 定位一致定位容器的坐标系
        mLayoutParamC.topMargin = (int) (mContainerHeight * 0.86f) + mTopMargin;
        mLayoutParamC.leftMargin = (int) (mContainerWidth * 0.12f);
        mDecoLayout.addView(mDecoImageA, mLayoutParamC);
        // 4.伴星
        mDecoImageB = new ImageView(getContext());
        mDecoImageB.setImageDrawable(ResourceUtil.getDrawable("new_user_tab_wemedia_hello_ornament2.png"));
        mLayoutParamE = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 定位一致定位容器的坐标系
        mLayoutParamE.topMargin = (int) (mContainerHeight * 0.85f) + mTopMargin;
        // 右侧用屏幕宽度定位
        mLayoutParamE.leftMargin = (int) (DeviceUtil.screenWidth * 0.9f);
        mDecoLayout.addView(mDecoImageB, mLayoutParamE);
        // 5.伴星
        mDecoImageC = new ImageView(getContext());
        // 伴星8
        mDecoImageC.setImageDrawable(ResourceUtil.getDrawable("new_user_tab_wemedia_hello_ornament8.png"));
        int decoSize = ResourceUtil.dpToPxI(15.0f);
        mLayoutParamD = new FrameLayout.LayoutParams(decoSize, decoSize);
        mLayoutParamD.topMargin = (int) (mContainerHeight * 0.25f) + mTopMargin;
        // Left is 0.8 of the screen width, not the container width, so this star sits on the first
        // screen: 1080 × 0.8 = 864 px.
        mLayoutParamD.leftMargin = (int) (DeviceUtil.screenWidth * 0.8f);
        mDecoLayout.addView(mDecoImageC, mLayoutParamD);
        // Added to the container before fillBubbles adds the bubbles, so FrameLayout draws the
        // bubbles above the decorations.
        mContainerLayout.addView(mDecoLayout);
        // 初始化兴趣点
        fillBubbles();
        // 初始化底部提交按钮
        mSubmitBtn = new Button(getContext());
        mSubmitBtn.setText(ResourceUtil.getString(R.string.newuser_guide_interest_select_btn));
        // Dark as the guide's background, on the white fill below.
        mSubmitBtn.setTextColor(ThemeManager.getInstance().theme.getColor("default_dark"));
        mSubmitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.new_user_guide_interest_select_btn_text_size));
        mSubmitBtn.setTypeface(mSubmitBtn.getTypeface(), Typeface.BOLD);
        // GONE until a first selection.
        mSubmitBtn.setVisibility(View.GONE);
        ShapeDrawable background = ChannelDrawables.createUniformRoundRect(ResourceUtil.dpToPxI(2.0f),
                ThemeManager.getInstance().theme.getColor("absolute_white"));
        mSubmitBtn.setBackgroundDrawable(background);
        // 水平居中，距底部 h
        FrameLayout.LayoutParams submitParams = new FrameLayout.LayoutParams((int) ResourceUtil
                .getDimension(R.dimen.new_user_guide_interest_select_btn_width),
                as);
        submitParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        submitParams.bottomMargin = h;
        addView(mSubmitBtn, submitParams);

        mSkipEntry = new TextView(getContext());
        mSkipEntry.setText(ResourceUtil.getString(R.string.newuser_guide_interest_select_enter));
        mSkipEntry.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        // 15 dp is converted to px because the size unit is px.
        mSkipEntry.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 15.0f));
        mSkipEntry.setVisibility(View.GONE);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        skipParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        skipParams.bottomMargin = ResourceUtil.dpToPxI(70.0f);
        addView(mSkipEntry, skipParams);

        // Skip taps go to EnterClickListener and submit taps to SubmitClickListener; both read
        // mLabelSet at tap time.
        mSkipEntry.setOnClickListener(new EnterClickListener(this));
        mSubmitBtn.setOnClickListener(new SubmitClickListener(this));
        // Runs 0 → 1 over 200 ms. ConfirmAlphaUpdateListener maps the value to the button's alpha,
        // and TagClickListener reverses the animator to fade the button out.
        mSubmitAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mSubmitAlphaAnimator.setDuration(200);
        mSubmitAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mSubmitAlphaAnimator.addUpdateListener(new ConfirmAlphaUpdateListener(this));

        // The same fade, applied to the skip entry through SkipAlphaUpdateListener.
        mSkipLabelAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mSkipLabelAlphaAnimator.setDuration(200);
        mSkipLabelAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mSkipLabelAlphaAnimator.addUpdateListener(new SkipAlphaUpdateListener(this));

        // Stores 4 under a fixed settings key each time this view is constructed.
        SettingFlags.setIntValue("5513D294196053E91ACB18B14EF3D2C6", 4);
    }

    /**
     * Fades the skip entry in only if it is not already visible. Clearing animator listeners first
     * drops any hide listener that TagClickListener attached before an earlier reverse.
     */
    final void showSkipLabel() {
        if (mSkipEntry.getVisibility() != View.VISIBLE) {
            mSkipEntry.setVisibility(View.VISIBLE);
            mSkipLabelAlphaAnimator.removeAllListeners();
            mSkipLabelAlphaAnimator.start();
        }
    }

    /**
     * Adds up to 14 bubbles from mInterestList, and only once. It does nothing when the list is
     * null or empty or when bubbles already exist.
     */
    private void fillBubbles() {
        // 最多展示14个气泡
        int count = 14;
        if (mInterestList != null && mInterestList.size() != 0 && mBubbleViews.size() == 0) {
            // The slot counter restarts so the first added bubble gets slot 0.
            mIndex = 0;
            int size = mInterestList.size();
            // count = min(size, 14), so a list of 5 gives 5.
            if (size <= count) {
                count = size;
            }
            // 从随机下标开始倒序添加至0，再添加其后的气泡
            int randomIndex = mRandom.nextInt(count);
            int i = randomIndex;

            while (i >= 0) {
                addBubble(i);
                i--;
            }
            for (i = randomIndex + 1; i < count; i++) {
                addBubble(i);
            }
        }
    }

    // 添加一个气泡组件到容器
    private void addBubble(int index) {
        // Places one tag in the next free slot. A null tag, or one with an empty name, gets no
        // view and uses no slot, so later tags shift into its place.
        RippleGuideView rippleGuideView = null;
        InterestTag tag = (InterestTag) mInterestList.get(index);
        if (tag != null) {
            if (!TextUtils.isEmpty(tag.name)) {
                // 定位参数
                CirclePosition position = mPositionRef;
                // mPositionRef is one shared object rewritten on every call. Its fields are copied
                // into the bubble's layout params below before the next call changes them.
                if (position != null) {
                    // 气泡圆半径 = 容器高度的15.5%到17%之间
                    if (DeviceUtil.getDeviceWidth() == 480 && DeviceUtil.getDeviceHeight() <= 800) {
                        // 小屏固定为容器高度的18%
                        position.radius = mContainerHeight * 0.18f;
                    } else {
                        // nextInt(15) yields 0–14, so the factor spans 0.155 to 0.169. With 1365
                        // px and a draw of 7: 1365 × 162 / 1000 = 221.13 px.
                        position.radius = mContainerHeight * (155 + mRandom.nextInt(15)) / 1000.0f;
                    }
                    // Fourteen fixed slots keyed by mIndex, each a fraction of the container width
                    // and height with mTopMargin added to the top; slot 0 instead uses a fixed 20
                    // dp left. Example, slot 9: left 1620 × 0.802 = 1299, top 1365 × 0.618 = 843,
                    // plus 330 gives 1173. The default case leaves the previous margins in place.
                    switch (mIndex) {
                        case 0:
                            position.leftMargin = ResourceUtil.dpToPxI(20.0f);
                            position.topMargin = (int) (mContainerHeight * 0.062) + mTopMargin;
                            break;
                        case 1:
                            position.leftMargin = (int) (mContainerWidth * 0.255);
                            position.topMargin = (int) (mContainerHeight * 0.016f) + mTopMargin;
                            break;
                        case 2:
                            position.leftMargin = (int) (mContainerWidth * 0.018f);
                            position.topMargin = (int) (mContainerHeight * 0.336f) + mTopMargin;
                            break;
                        case 3:
                            position.leftMargin = (int) (mContainerWidth * 0.078f);
                            position.topMargin = (int) (mContainerHeight * 0.606f) + mTopMargin;
                            break;
                        case 4:
                            position.leftMargin = (int) (mContainerWidth * 0.24f);
                            position.topMargin = (int) (mContainerHeight * 0.292f) + mTopMargin;
                            break;
                        case 5:
                            position.leftMargin = (int) (mContainerWidth * 0.335f);
                            position.topMargin = (int) (mContainerHeight * 0.572f) + mTopMargin;
                            break;
                        case 6:
                            position.leftMargin = (int) (mContainerWidth * 0.475f);
                            position.topMargin = (int) (mContainerHeight * 0.008f) + mTopMargin;
                            break;
                        case 7:
                            position.leftMargin = (int) (mContainerWidth * 0.48);
                            position.topMargin = (int) (mContainerHeight * 0.308f) + mTopMargin;
                            break;
                        case 8:
                            position.leftMargin = (int) (mContainerWidth * 0.555f);
                            position.topMargin = (int) (mContainerHeight * 0.608f) + mTopMargin;
                            break;
                        case 9:
                            position.leftMargin = (int) (mContainerWidth * 0.802f);
                            position.topMargin = (int) (mContainerHeight * 0.618f) + mTopMargin;
                            break;
                        case 10:
                            position.leftMargin = (int) (mContainerWidth * 0.722f);
                            position.topMargin = (int) (mContainerHeight * 0.338f) + mTopMargin;
                            break;
                        case 11:
                            position.leftMargin = (int) (mContainerWidth * 0.69f);
                            position.topMargin = (int) (mContainerHeight * 0.068f) + mTopMargin;
                            break;
                        case 12:
                            position.leftMargin = (int) (mContainerWidth * 0.912f);
                            position.topMargin = (int) (mContainerHeight * 0.038f) + mTopMargin;
                            break;
                        case 13:
                            position.leftMargin = (int) (mContainerWidth * 0.942f);
                            position.topMargin = (int) (mContainerHeight * 0.318f) + mTopMargin;
                            break;
                        default:
                            break;
                    }
                    // Incremented after placement, so the bubble below stores a 1-based slot
                    // number.
                    mIndex++;
                }
                // 标签名加载
                String name = tag.name;
                // 创建气泡组件
                CirclePosition position2 = mPositionRef;
                if (position2 != null) {
                    // Diameter = 2 × radius × 0.93, so 221.13 × 0.93 × 2 = 411 px.
                    int bubbleSize = (int) (position2.radius * mBubbleRefScale * 2.0f);
                    rippleGuideView = new RippleGuideView(getContext(), name, bubbleSize);
                    rippleGuideView.mIndex = mIndex;
                    float b = DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 1.0f);
                    rippleGuideView.ringPaint.setStrokeWidth(b);
                    // All bubbles share one TagClickListener, which handles selection.
                    rippleGuideView.setOnClickListener(mOnTagClickListener);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bubbleSize, bubbleSize);
                    // 靠左上对齐
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams.leftMargin = position2.leftMargin;
                    layoutParams.topMargin = position2.topMargin;
                    mContainerLayout.addView(rippleGuideView, layoutParams);
                }
            }
            // Only bubbles actually created are tracked; mBubbleViews drives the entry animations.
            if (rippleGuideView != null) {
                // 加入气泡视图组
                mBubbleViews.add(rippleGuideView);
                // 特殊气泡
                if (tag.recommended) {
                    // Bubbles whose tag is recommended are also kept in this list.
                    mRecommendedViews.add(rippleGuideView);
                }
            }
        }
    }

    /**
     * Runs on every attach. Each bubble is reset to scale 0 and animated in over 400 ms, starting
     * 20 ms after the previous one, and then the skip entry fades in.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        long startDelay = 0;
        // 气泡依次从右侧平移并放大入场
        for (int i = 0; i < mBubbleViews.size(); i++) {
            RippleGuideView rippleGuideView = (RippleGuideView) mBubbleViews.get(i);
            // Width and margins are read from FrameLayout params, so views with other params types
            // are skipped.
            if (rippleGuideView != null && (rippleGuideView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
                if (rippleGuideView.getVisibility() != View.VISIBLE) {
                    // 设置气泡可显示
                    rippleGuideView.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rippleGuideView
                        .getLayoutParams();
                int width = layoutParams.width;
                // Start offset = bubble center + container width, e.g. 1299 + 205 + 1620 = 3124
                // px. This puts the bubble a full container width to the right before it slides
                // back.
                int realTargetLeft = (layoutParams.leftMargin + (width / 2)) + mContainerWidth;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                valueAnimator.setDuration(400);
                valueAnimator.setStartDelay(startDelay);
                valueAnimator.setInterpolator(mInterpolatorIn);
                // Scaled to 0 before starting, so the bubble stays invisible during its start
                // delay.
                rippleGuideView.setScaleX(0.0f);
                rippleGuideView.setScaleY(0.0f);
                valueAnimator.addUpdateListener(new BubbleScaleUpdateListener(this, rippleGuideView, width , realTargetLeft));
                valueAnimator.addListener(new BubbleRemoveListener(this, valueAnimator));
                // Tracked until BubbleRemoveListener removes it when the animation ends.
                mRunningAnimators.add(valueAnimator);
                valueAnimator.start();
            }
            // The delay grows even for skipped entries. With 14 bubbles, the last one starts at
            // 260 ms and finishes at 660 ms.
            startDelay += 20;
        }
        showSkipLabel();
    }
    
}
