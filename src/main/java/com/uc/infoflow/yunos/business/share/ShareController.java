/*
 * Runs the share flow for the framework: it answers share queries and messages, shows a platform
 * picker popup, a share editor window and an image preview, and hands the final intent to
 * ShareLauncher, which may shorten the URL first. A web-page share is a token handshake:
 * requestShareInfo sets a token and asks for a screenshot, MSG_SHARE_BITMAP_READY keeps the bitmap
 * only for that token, and MSG_PREPARE_SHARE either passes page data to ShareBridge or clears the
 * session and posts MSG_START_SHARE. From there startShare opens the picker, a selection goes to
 * doShare, and doShare either sends the share, opens the editor, or parks the target until
 * authorization returns. The tokens, bitmap, pending intent and the lazily created windows are
 * shared state, and the dismiss methods reset the windows.
 */
package com.uc.infoflow.yunos.business.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewTreeObserver;

import com.uc.base.system.ImageStorage;
import com.uc.base.system.SystemHelper;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ShareBridge;
import com.uc.base.util.text.StringUtils;
import com.uc.config.Settings;
import com.uc.framework.AbstractController;
import com.uc.framework.EventIds;
import com.uc.framework.WindowHelper;
import com.uc.framework.MessageIds;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.jsinject.JsEventDispatcher;
import com.uc.infoflow.yunos.webcontent.JsInjector;
import com.uc.infoflow.yunos.business.share.auth.AuthResult;
import com.uc.infoflow.yunos.business.doodle.emotion.EmotionManager;
import com.uc.infoflow.yunos.business.share.campaign.ActiveEmotion;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;
import com.uc.infoflow.yunos.webcontent.client.WebContentListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import com.uc.framework.event.Event;
import com.uc.framework.BaseWindow;

public final class ShareController extends AbstractController implements ShareListener, ImagePreviewListener, ShareEditorListener {
    /**
     * Taken once from the activity's decor view. The editor's global layout listener is added to
     * it on every showShareEditor and removed only in dismissShareEditor.
     */
    private ViewTreeObserver viewTreeObserver;
    private ImagePreview imagePreview;
    private ShareEditor shareEditor;
    private SharePlatformWindow sharePopup;
    /**
     * When non-empty, doShare copies it into the target intent's "file" extra and clears it, so it
     * applies to a single share.
     */
    private String pendingFilePath;
    private Intent pendingIntent;
    /**
     * Set by MSG_SET_SHARE_TOKEN. A bitmap arriving with MSG_SHARE_BITMAP_READY is kept only when
     * its token equals this one, so late screenshots from older requests are dropped.
     */
    private String pendingBitmapToken;
    private ShareLauncher shareLauncher;
    /**
     * Stays -1 until startShare reads the "entrance_type" extra, and it is -1 again when that
     * extra is absent.
     */
    private int entranceType = -1;
    /**
     * Raw list of ShareStateListener objects, managed through the add and remove messages. Add
     * does not check for an existing entry, so one listener can appear twice.
     */
    private ArrayList mListeners = new ArrayList<>();
    /**
     * Targets waiting for authorization, keyed by target id. doShare puts a target here, and
     * handleAuthResult removes it and opens the editor once authorization succeeds.
     */
    private HashMap pendingPlatformShares = new HashMap<>(1);
    private BroadcastReceiver shareReceiver = new ShareReceiver(this);
    /**
     * Set together with pendingBitmapToken. MSG_PREPARE_SHARE writes mBitmap to a file only when
     * the intent's "token" extra equals this value.
     */
    private String requestToken = null;
    private Bitmap mBitmap = null;
    String pendingShareToken = null;
    JSONObject pendingShareData = null;
    /**
     * Source for getPlatforms and for the id lookup in getTargetById.
     */
    private ShareTargetList recentTargets = new ShareTargetList();

    /**
     * Registers shareReceiver for the "action_local_share" action. Because the filter declares a
     * data type, only intents that carry a MIME type can match it. If registering throws, the
     * receiver is unregistered and registered once more with a new filter. Every exception is
     * logged and swallowed, so the constructor always goes on to create the launcher.
     */
    public ShareController(Environment env) {
        super(env);
        android.content.IntentFilter intentFilter = new android.content.IntentFilter("action_local_share");
        try {
            intentFilter.addDataType("*/*");
        } catch (android.content.IntentFilter.MalformedMimeTypeException e) {
            AssertHelper.logCaught();
        }
        try {
            mContext.registerReceiver(shareReceiver, intentFilter);
        } catch (Exception e) {
            AssertHelper.logCaught();
            try {
                mContext.unregisterReceiver(shareReceiver);
            } catch (Exception e2) {
                AssertHelper.logCaught();
            }
            android.content.IntentFilter f = new android.content.IntentFilter("action_local_share");
            try {
                f.addDataType("*/*");
            } catch (android.content.IntentFilter.MalformedMimeTypeException e3) {
                AssertHelper.logCaught();
            }
            try {
                mContext.registerReceiver(shareReceiver, f);
            } catch (Exception e4) {
                AssertHelper.logCaught();
            }
        }
        this.shareLauncher = new ShareLauncher(this.mContext);
    }

    @Override
    public final Object queryMessage(Message message) {
        Object result = null;
        if (message.what == MessageIds.MSG_QUERY_SHARE_IMAGE) {
            if (message.obj == null) {
                // With no URL, the result is a bitmap captured from the current window's content
                // view.
                result = ImageStorage.captureBitmap(windowManager.getCurrentWindow().getContentView());
            } else {
                String imageUrl = (String) message.obj;
                if (imageUrl != null) {
                    // With a URL, the lookup is forwarded as another sync query, and its String
                    // result is returned.
                    result = (String) dispatcher.querySync(MessageIds.MSG_QUERY_IMAGE_BY_URL, imageUrl);
                }
            }
        } else if (message.what == MessageIds.MSG_REQUEST_WEB_SHARE) {
            requestShareInfo(message);
        } else if (message.what == MessageIds.MSG_GET_PENDING_SHARE_DATA) {
            // The pending page data is returned only to a caller holding the same token. For
            // example, asking with "a" while pendingShareToken is "b" gives null, and so does a
            // null obj.
            result = (message.obj == null || !((String) message.obj).equals(this.pendingShareToken)) ? null : this.pendingShareData;
        }
        return result;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MessageIds.MSG_SHOW_SHARE_PLATFORM) {
            if (message.obj instanceof Intent) {
                showSharePlatform((Intent) message.obj, message.arg1);
            }
        } else if (message.what == MessageIds.MSG_SHOW_SHARE_EDITOR) {
            if (message.obj instanceof ShareTarget) {
                showShareEditor((ShareTarget) message.obj);
            }
        } else if (message.what == MessageIds.MSG_SHOW_IMAGE_PREVIEW) {
            if (message.obj instanceof String) {
                boolean showDelete;
                // Only arg1 == 1 shows the delete button. Every other value hides it.
                if (message.arg1 == 1) {
                    showDelete = true;
                } else {
                    showDelete = false;
                }
                String imagePath = (String) message.obj;
                // The preview is created once and reused until dismissImagePreview releases it and
                // sets the field to null.
                if (this.imagePreview == null) {
                    this.imagePreview = new ImagePreview(this.mContext, this);
                    this.imagePreview.listener = this;
                }
                panelManager.hidePanels();
                ImagePreview imagePreview = this.imagePreview;
                // A null path still pushes the preview window, just in its failed state.
                if (imagePath == null) {
                    imagePreview.showLoadFailed();
                } else {
                    if (showDelete) {
                        imagePreview.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        imagePreview.deleteButton.setVisibility(View.GONE);
                    }
                    if (imagePath.startsWith("file://")) {
                        imagePath = imagePath.substring(7);
                    }
                    imagePreview.imagePath = imagePath;
                    File file = new File(imagePath);
                    if (file.exists()) {
                        int[] imageSize = new int[2];
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Bounds-only decoding reads the width and height without allocating pixel
                        // memory.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, options);
                        imageSize[0] = options.outWidth;
                        imageSize[1] = options.outHeight;
                        String formatFileSize = Formatter.formatFileSize(imagePreview.getContext(), file.length());
                        int loadWidth = DeviceUtil.screenWidth;
                        int loadHeight = DeviceUtil.screenHeight;
                        // The load size is the smaller of the screen and the image on each axis. A
                        // 4000x3000 image on a 1080x1920 screen loads at 1080x1920, while a
                        // 200x100 image stays 200x100.
                        if (imageSize[0] < loadWidth) {
                            loadWidth = imageSize[0];
                        }
                        if (imageSize[1] < loadHeight) {
                            loadHeight = imageSize[1];
                        }
                        ThemePackage themePackage = ThemeManager.getInstance().theme;
                        Drawable drawable = themePackage.loadDrawable(imagePath, false, false, loadWidth, loadHeight);
                        if (drawable == null) {
                            imagePreview.showLoadFailed();
                        } else {
                            // Images outside the temporary folder are handed to the theme
                            boolean isTempImage = imagePreview.imagePath != null && imagePreview.imagePath.startsWith(ImageStorage.getTempDir());
                            if (!isTempImage) {
                                themePackage.cacheDrawable(drawable);
                            }
                            imagePreview.imageView.setVisibility(View.VISIBLE);
                            imagePreview.sizeText.setVisibility(View.VISIBLE);
                            String sizeLabel = ThemePackage.getString(R.string.share_image_preview_size);
                            imagePreview.sizeText.setText(sizeLabel + formatFileSize);
                            imagePreview.imageView.setImageDrawable(drawable);
                        }
                    } else {
                        imagePreview.showLoadFailed();
                    }
                }
                // The window is pushed on every path, whether or not the image loaded.
                windowManager.pushWindow(this.imagePreview, true);
            }
        } else if (message.what == MessageIds.MSG_SET_SHARE_TOKEN) {
            // Both tokens get the same value, which starts a new session. A previously stored
            // mBitmap is not cleared here.
            this.requestToken = (String) message.obj;
            this.pendingBitmapToken = (String) message.obj;
        } else if (message.what == MessageIds.MSG_SHARE_BITMAP_READY) {
            // Expects obj as {Bitmap, token String}. A null bitmap or a token that does not match
            // leaves mBitmap unchanged.
            Object[] objArr = (Object[]) message.obj;
            Bitmap bitmap = (Bitmap) objArr[0];
            if (StringUtils.equals((String) objArr[1], this.pendingBitmapToken) && bitmap != null) {
                this.mBitmap = bitmap;
            }
        } else if (message.what == MessageIds.MSG_PREPARE_SHARE) {
            if (message.obj instanceof Intent) {
                this.pendingIntent = (Intent) message.obj;
                String token = this.pendingIntent.getStringExtra("token");
                String filePath;
                // The bitmap is saved and attached as the "file" extra only for the session token.
                // Otherwise filePath stays null.
                if (this.mBitmap != null && StringUtils.equals(token, this.requestToken)) {
                    filePath = ImageStorage.saveBitmap(this.mBitmap, false);
                    this.pendingIntent.putExtra("file", filePath);
                } else {
                    filePath = null;
                }
                Message startMessage = Message.obtain();
                startMessage.what = MessageIds.MSG_START_SHARE;
                startMessage.obj = this.pendingIntent;
                // If page data waits for the same token, the share goes to ShareBridge and the
                // method returns without clearing the pending fields or posting MSG_START_SHARE.
                if (this.pendingShareData != null && StringUtils.equals(token, this.pendingShareToken)) {
                    JSONObject shareData = this.pendingShareData;
                    if (shareData != null) {
                        String[] shareArgs = toShareArgs(shareData);
                        // toShareArgs has just copied "screenshotRect" into "share_rect". So the
                        // image path is passed only when the page gave no screenshot rectangle and
                        // a file was saved.
                        if (StringUtils.isEmpty(shareData.optString("share_rect")) && StringUtils.isNotEmpty(filePath)) {
                            ShareBridge.getInstance().shareWithImage(shareArgs, filePath);
                            return;
                        } else {
                            ShareBridge.getInstance().share(shareArgs);
                            return;
                        }
                    }
                }
                // Clears the whole session before the intent moves on. startMessage already holds
                // the intent reference, so clearing pendingIntent does not affect it.
                this.pendingShareToken = null;
                this.pendingShareData = null;
                this.mBitmap = null;
                this.pendingBitmapToken = null;
                this.requestToken = null;
                this.pendingIntent = null;
                // The posted MSG_START_SHARE comes back through this method to startShare, with
                // arg1 left at 0.
                dispatcher.sendMessage(startMessage, 0L);
            }
        } else if (message.what == MessageIds.MSG_START_SHARE) {
            if (message.obj instanceof Intent) {
                startShare((Intent) message.obj, message.arg1);
            }
        } else if (message.what == MessageIds.MSG_ADD_SHARE_LISTENER) {
            // The instanceof test already rejects null.
            if (message.obj != null && message.obj instanceof ShareStateListener) {
                this.mListeners.add(message.obj);
            }
        } else if (message.what == MessageIds.MSG_REMOVE_SHARE_LISTENER) {
            if (message.obj != null && (message.obj instanceof ShareStateListener)) {
                this.mListeners.remove(message.obj);
            }
        } else if (message.what == MessageIds.MSG_AUTH_RESULT) {
            if (message.obj instanceof AuthResult) {
                handleAuthResult((AuthResult) message.obj);
            }
        } else if (message.what == MessageIds.MSG_SHARE_INTENT) {
            if (message.obj instanceof Intent) {
                Intent intent = (Intent) message.obj;
                // Looks the target up by the id stored in the intent. An empty or unknown id gives
                // a new ShareTarget of type 2, which takes doShare's system-intent branch.
                ShareTarget target = getTargetById(ShareIntentBuilder.getTargetId(intent));
                if (target == null) {
                    target = new ShareTarget();
                    target.type = 2;
                }
                String filePath = ShareIntentBuilder.getImagePath(intent);
                // The "mine_type" extra records whether the share carries an image, and the image
                // path is copied into "file" so later steps find it.
                if (TextUtils.isEmpty(filePath)) {
                    intent.putExtra("mine_type", "text/plain");
                } else {
                    intent.putExtra("mine_type", "image/*");
                    intent.putExtra("file", filePath);
                }
                target.intent = intent;
                doShare(target);
            }
        } else if (message.what == MessageIds.MSG_SHARE_TARGET_WITHOUT_URL) {
            if (message.obj instanceof ShareTarget) {
                ShareTarget target = (ShareTarget) message.obj;
                // Forces source type 2 and an empty url. With an empty url, dispatchShare builds
                // no share URL, so no short link is requested there.
                target.intent.putExtra("source_type", 2);
                target.intent.putExtra("url", "");
                doShare(target);
            }
        } else if (message.what == MessageIds.MSG_SHARE_TARGET) {
            if (message.obj instanceof ShareTarget) {
                doShare((ShareTarget) message.obj);
            }
        } else if (message.what == MessageIds.MSG_REQUEST_WEB_SHARE) {
            requestShareInfo(message);
        }
    }

    /**
     * Creates the popup lazily and rebinds the intent on every call. The container is added to the
     * window manager only when it has no parent, so a second call while the popup is showing just
     * rebinds it. The show is recorded every time.
     */
    private void showSharePlatform(Intent intent, int showMode) {
        if (this.sharePopup == null) {
            this.sharePopup = new SharePlatformWindow(this.mContext);
            this.sharePopup.listener = this;
        }
        this.sharePopup.bindIntent(intent);
        this.sharePopup.showMode = showMode;
        SharePlatformWindow sharePlatformWindow = this.sharePopup;
        if (sharePlatformWindow.container.getParent() == null) {
            // With the "AnimationIsOpen" setting off, the window animation is cleared and the fade
            // runs without animation.
            if (Settings.getBoolean("AnimationIsOpen", false)) {
                if (sharePlatformWindow.isPortrait()) {
                    sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformPortAnim;
                } else {
                    sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformLandAnim;
                }
                sharePlatformWindow.postFade(true);
            } else {
                sharePlatformWindow.windowParams.windowAnimations = 0;
                sharePlatformWindow.postFade(false);
            }
            WindowHelper.addView(sharePlatformWindow.mContext, sharePlatformWindow.container, sharePlatformWindow.windowParams);
        }
        ShareIntentBuilder.recordShow(intent);
    }

    /**
     * Does nothing for a null target. Otherwise it fills the editor from the target's intent
     * extras and pushes the editor window.
     */
    private void showShareEditor(ShareTarget target) {
        if (target != null) {
            if (this.shareEditor == null) {
                this.shareEditor = new ShareEditor(this.mContext, this);
                this.shareEditor.listener = this;
            }
            if (this.viewTreeObserver == null) {
                // Casts mContext to Activity, so this controller expects an Activity context.
                this.viewTreeObserver = ((Activity) this.mContext).getWindow().getDecorView().getViewTreeObserver();
            }
            if (this.shareEditor != null) {
                this.viewTreeObserver.addOnGlobalLayoutListener(this.shareEditor.getGlobalLayoutListener());
            }
            ShareEditor shareEditor = this.shareEditor;
            if (target != null) {
                ThemePackage theme = ThemeManager.getInstance().theme;
                shareEditor.shareTarget = target;
                int sourceType = ShareIntentBuilder.getSourceType(target.intent);
                // The target was just stored on the editor, so this checks its id. For a text-only
                // platform with source type 0, the "file" extra is blanked so no image gets
                // attached.
                if (ShareTarget.isTextOnlyPlatform(shareEditor.shareTarget.id) && sourceType == 0) {
                    target.intent.putExtra("file", "");
                }
                shareEditor.setTitle(ThemePackage.getString(R.string.share_edit_title_share_to) + target.title);
                ShareContentPanel contentPanel = shareEditor.contentPanel;
                contentPanel.shareTarget = target;
                String content = ShareIntentBuilder.getContent(target.intent);
                // Null or whitespace-only content hides the content area. Only non-blank content
                // sets hasContent, which sendShare later reads.
                if (content == null || content.trim().length() == 0) {
                    contentPanel.hideContent();
                } else {
                    contentPanel.hasContent = true;
                    contentPanel.contentText.setText(content);
                }
                sourceType = ShareIntentBuilder.getSourceType(target.intent);
                // The type indicator is shown only for source types 2 and 3.
                if (sourceType == 2 || sourceType == 3) {
                    contentPanel.typeIndicator.setVisibility(View.VISIBLE);
                } else {
                    contentPanel.typeIndicator.setVisibility(View.GONE);
                }
                String imagePath = ShareIntentBuilder.getImagePath(target.intent);
                contentPanel.imageAttachment.setImage(imagePath, true);
                // The thumbnail's delete button is hidden only for source type 2.
                boolean showDelete = ShareIntentBuilder.getSourceType(target.intent) != 2;
                ShareThumbnailView attachment = contentPanel.imageAttachment;
                if (showDelete) {
                    attachment.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    attachment.deleteButton.setVisibility(View.GONE);
                }
                String editText = ShareIntentBuilder.getEditText(target.intent);
                if (editText != null) {
                    shareEditor.commentInput.setText(editText);
                    // Prefilled text is set now and completed again by fillCommentRunnable after
                    // 500 ms.
                    shareEditor.postDelayed(shareEditor.fillCommentRunnable, 500L);
                }
                boolean isPortrait = shareEditor.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                if (isPortrait) {
                    // In portrait the pending keyboard runnable is removed before a new one is
                    // posted, so repeated calls schedule only one keyboard show, 500 ms out.
                    shareEditor.removeCallbacks(shareEditor.showKeyboardRunnable);
                    shareEditor.postDelayed(shareEditor.showKeyboardRunnable, 500L);
                }
            }
            windowManager.pushWindow(this.shareEditor, true);
        }
    }

    @Override
    public final void onNotification(Event event) {
        int eventId = event.id;
        if (eventId == EventIds.EVENT_ORIENTATION_CHANGED) {
            if (this.sharePopup != null) {
                SharePlatformWindow sharePlatformWindow = this.sharePopup;
                boolean isPortrait = sharePlatformWindow.isPortrait();
                if (Settings.getBoolean("AnimationIsOpen", false)) {
                    if (isPortrait) {
                        sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformPortAnim;
                    } else {
                        sharePlatformWindow.windowParams.windowAnimations = R.style.SharePlatformLandAnim;
                    }
                } else {
                    sharePlatformWindow.windowParams.windowAnimations = 0;
                }
                sharePlatformWindow.buildLayout();
                sharePlatformWindow.bindIntent(sharePlatformWindow.intent);
            }
            panelManager.hidePanels();
        } else if (eventId == EventIds.EVENT_DISMISS_POPUPS) {
            // Dismissing the popup does not null the field here; that happens in the no-argument
            // onDismiss.
            if (this.sharePopup != null) {
                this.sharePopup.dismiss();
            }
        } else {
            eventId = EventIds.EVENT_THEME_CHANGED;
        }
    }

    @Override
    public final void onDismiss(boolean animated) {
        if (!dismissImagePreview(animated) && dismissShareEditor()) {
            for (int i = 0; i < this.mListeners.size(); i++) {
                this.mListeners.get(i);
            }
        }
    }

    @Override
    public final void onDismiss() {
        this.sharePopup = null;
    }

    /**
     * Acts only when the editor is the top window. It resets the keyboard height, removes the
     * layout listener added in showShareEditor, hides panels, pops the window without animation,
     * and releases the editor. The field is set to null, so the next show builds a new editor. The
     * return value tells whether it acted.
     */
    private boolean dismissShareEditor() {
        boolean dismissed;
        BaseWindow currentWindow = windowManager.getCurrentWindow();
        if (this.shareEditor == null || this.shareEditor != currentWindow) {
            dismissed = false;
        } else {
            if (!(this.viewTreeObserver == null || this.shareEditor == null)) {
                ShareEditor shareEditor = this.shareEditor;
                if (shareEditor.keyboardState != null) {
                    shareEditor.keyboardState.keyboardHeight = 0;
                }
                this.viewTreeObserver.removeGlobalOnLayoutListener(this.shareEditor.getGlobalLayoutListener());
            }
            panelManager.hidePanels();
            windowManager.popWindow(false);
            this.shareEditor.release();
            this.shareEditor = null;
            dismissed = true;
        }
        return dismissed;
    }

    /**
     * Acts only when the preview is the top window, and pops it with the caller's animation flag.
     * The return value tells whether it acted.
     */
    private boolean dismissImagePreview(boolean animated) {
        boolean dismissed;
        BaseWindow currentWindow = windowManager.getCurrentWindow();
        if (this.imagePreview == null || this.imagePreview != currentWindow) {
            dismissed = false;
        } else {
            windowManager.popWindow(animated);
            this.imagePreview.release();
            this.imagePreview = null;
            dismissed = true;
        }
        return dismissed;
    }

    /**
     * Marks the intent as a SEND action with the "isUCM" extra before the picker binds it.
     * entranceType is read first, so it reflects this intent.
     */
    void startShare(Intent intent, int showMode) {
        this.entranceType = intent.getIntExtra("entrance_type", -1);
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("isUCM", "true");
        showSharePlatform(intent, showMode);
    }

    /**
     * A short link is requested only when all of these hold: the content is non-empty, the network
     * is up, the content is not already a short URL, and the built share URL is non-empty and
     * differs from the content. A null shareUrl yields false.
     */
    private static boolean canShareDirectly(Intent intent, String shareUrl) {
        String content = ShareIntentBuilder.getContent(intent);
        return !StringUtils.isEmpty(content) && NetworkUtil.isNetworkAvailable() && !ShareLauncher.isShortUrl(content)
                && !StringUtils.isEmpty(shareUrl) && !content.equals(shareUrl);
    }

    /**
     * The listener loop runs only on failure. Platform code 0 is the only code mapped to an id,
     * and it is the hard-coded id that doShare parks targets under. On success, that target is
     * removed and shown in the editor. If none was parked, remove yields null and showShareEditor
     * ignores it.
     */
    private void handleAuthResult(AuthResult authResult) {
        if (authResult != null) {
            if (!authResult.success) {
                for (int i = 0; i < this.mListeners.size(); i++) {
                    this.mListeners.get(i);
                }
            }
            int platform = authResult.platform;
            String platformId = null;
            if (platform == 0) {
                platformId = "SinaWeibo";
            }
            if (platformId != null && authResult.success) {
                showShareEditor((ShareTarget) this.pendingPlatformShares.remove(platformId));
            }
        }
    }

    /**
     * Works only while the current window is a web content window. The token message is posted
     * with no delay and the screenshot request with a 500 ms delay, and both carry the caller's
     * token.
     */
    private void requestShareInfo(Message message) {
        if (message != null && (windowManager.getCurrentWindow() instanceof WebContentListener)) {
            String token = (String) message.obj;
            Message outgoing = Message.obtain();
            outgoing.what = MessageIds.MSG_REQUEST_SCREENSHOT;
            outgoing.obj = token;
            outgoing.arg1 = message.arg1;
            dispatcher.sendMessage(outgoing, 500L);
            outgoing = Message.obtain();
            outgoing.what = MessageIds.MSG_SET_SHARE_TOKEN;
            outgoing.obj = token;
            dispatcher.sendMessage(outgoing, 0L);
            WebContentListener webWindow = (WebContentListener) windowManager.getCurrentWindow();
            if (webWindow != null && webWindow.getWebView() != null) {
                String url = webWindow.getWebView().url;
                if (url == null || !url.startsWith("file://")) {
                    JsInjector.ensureInjected();
                    JSONObject shareEvent;
                    try {
                        // org.json parses this text leniently, so the unquoted key is accepted.
                        shareEvent = new JSONObject("{type:1}");
                    } catch (JSONException e) {
                        shareEvent = null;
                        AssertHelper.logError();
                    }
                    JsEventDispatcher.getInstance().dispatch("biz.onShare", shareEvent, webWindow.getWebView().mId, new WebShareInfoCallback(this, token));
                }
            }
        }
    }

    @Override
    public final void onPlatformSelected(ShareTarget target) {
        if (this.sharePopup != null) {
            this.sharePopup.dismiss();
        }
        doShare(target);
    }

    /**
     * Does nothing for a null target. Type-2 targets go through the system-intent branch; all
     * other types go through the page-event and dispatch path.
     */
    private void doShare(ShareTarget target) {
        if (target != null) {
            if (target.type == 2) {
                Intent intent = target.intent;
                if (intent != null) {
                    ThemePackage themePackage = ThemeManager.getInstance().theme;
                    // Works on a copy so the target's own intent stays unchanged. Unless the
                    // source type is 2, the stream extra is removed and the copy becomes plain
                    // text.
                    Intent shareIntent = ShareIntentBuilder.copyIntent(intent);
                    if (ShareIntentBuilder.getSourceType(shareIntent) != 2) {
                        shareIntent.removeExtra("android.intent.extra.STREAM");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("mine_type", "text/plain");
                    }
                    String content = shareIntent.getStringExtra("content");
                    String url = shareIntent.getStringExtra("url");
                    String sourceSuffix = shareIntent.getStringExtra("share_source_from");
                    if (TextUtils.isEmpty(sourceSuffix)) {
                        sourceSuffix = ThemePackage.getString(R.string.share_from_uc);
                    }
                    if (content != null) {
                        // Strips a trailing source suffix. For example, with suffix "S", the
                        // content "StoryS" becomes "Story". When the extra is empty, the suffix
                        // comes from a resource string. Null content becomes "".
                        if (content.endsWith(sourceSuffix)) {
                            content = content.substring(0, content.length() - sourceSuffix.length());
                        }
                    } else {
                        content = "";
                    }
                    ComponentName component = shareIntent.getComponent();
                    String packageName = component != null ? component.getPackageName() : null;
                    if (packageName == null) {
                        packageName = "";
                    }
                    // The package name fills both arguments, and "" is used when the copy has no
                    // component. A null url gives a null shareUrl, so no short link is requested.
                    String shareUrl = url != null ? ShareLauncher.buildShareUrl(url, packageName, packageName) : null;
                    boolean canShareDirectly = canShareDirectly(intent, shareUrl);
                    ShareCallback callback = new TextShareCallback(this, content, shareIntent);
                    if (canShareDirectly) {
                        this.shareLauncher.requestShortUrl(callback, url, true);
                        return;
                    } else {
                        // Without a short link, the callback runs at once with the original url.
                        callback.onResult(false, null, url);
                        return;
                    }
                }
                return;
            }
            Object state = requestSync(MessageIds.MSG_QUERY_SHARE_STATE);
            if (state != null) {
                state.toString();
            }
            JSONObject shareEvent;
            try {
                // target.id is inserted without escaping. An id containing a double quote fails to
                // parse, shareEvent becomes null, and no page event is sent.
                shareEvent = new JSONObject("{type:2,target:\"" + target.id + "\"}");
            } catch (JSONException e) {
                shareEvent = null;
                AssertHelper.logError();
            }
            // The share event goes to the page only when the JSON parsed and the top window shows
            // web content.
            if (!(shareEvent == null || !(windowManager.getCurrentWindow() instanceof WebContentListener))) {
                WebContentListener webWindow = (WebContentListener) windowManager.getCurrentWindow();
                if (webWindow != null && webWindow.getWebView() != null) {
                    JsEventDispatcher.getInstance().dispatch("biz.onShare", shareEvent, webWindow.getWebView().mId, null);
                }
            }
            Message message = Message.obtain();
            if (StringUtils.isNotEmpty(this.pendingFilePath) && target.intent != null) {
                target.intent.putExtra("file", this.pendingFilePath);
                this.pendingFilePath = null;
            }
            // Every id except the hard-coded one goes straight to dispatchShare. That one id first
            // checks authorization with a sync message, and any non-null reply counts as
            // authorized.
            if (!"SinaWeibo".equals(target.id)) {
                dispatchShare(target);
            } else {
                int platformId = SharePlatforms.getPlatformId(target.id);
                boolean authorized;
                if (ShareTarget.isWeibo(target.id)) {
                    Message checkMessage = Message.obtain();
                    checkMessage.obj = target;
                    checkMessage.what = MessageIds.MSG_CHECK_AUTH;
                    checkMessage.arg1 = platformId;
                    authorized = dispatcher.sendMessageSync(checkMessage) != null;
                } else {
                    authorized = true;
                }
                if (authorized) {
                    showShareEditor(target);
                } else {
                    // When not authorized, an auth request is posted and the target is parked by
                    // id, so handleAuthResult can resume it later.
                    message.what = MessageIds.MSG_REQUEST_AUTH;
                    message.arg1 = SharePlatforms.getPlatformId(target.id);
                    dispatcher.sendMessage(message, 0L);
                    this.pendingPlatformShares.put(target.id, target);
                }
            }
        }
    }

    @Override
    public final void onShareIntent(Intent intent) {
        Message message = Message.obtain();
        message.what = MessageIds.MSG_ON_SHARE_INTENT;
        message.obj = intent;
        dispatcher.sendMessage(message, 0L);
        if (this.sharePopup != null) {
            this.sharePopup.dismiss();
        }
        ActiveEmotion newPanel = EmotionManager.getInstance().getActiveEmotion();
        if (newPanel != null) {
            EmotionManager.getInstance();
            String panelId = newPanel.id;
            if (panelId != null) {
                Settings.setStringValue("share_new_emotion_panel", panelId);
            }
        }
    }

    @Override
    public final ArrayList getPlatforms() {
        return this.recentTargets.getTargets();
    }

    /**
     * Linear scan of recentTargets. The first target with an equal id wins. An empty id, or no
     * match, yields null.
     */
    private ShareTarget getTargetById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Iterator it = this.recentTargets.getTargets().iterator();
        while (it.hasNext()) {
            ShareTarget target = (ShareTarget) it.next();
            if (target.id != null && target.id.equals(id)) {
                return target;
            }
        }
        return null;
    }

    /**
     * Copies the page's keys to the names the share bridge reads. A missing key becomes "" through
     * optString. The passed object is modified in place, which here is pendingShareData itself.
     * The result is a one-element array holding the JSON text.
     */
    private static String[] toShareArgs(JSONObject shareData) {
        try {
            shareData.put("share_rect", shareData.optString("screenshotRect"));
            shareData.put("url", shareData.optString("sourceUrl"));
            shareData.put("invisible_platforms", shareData.optString("disableTarget"));
            shareData.put("share_source_from", shareData.optString("source"));
        } catch (JSONException e) {
            AssertHelper.logCaught();
        }
        return new String[]{shareData.toString()};
    }

    @Override
    public final void showImagePreview(String imagePath, boolean deletable) {
        Message message = Message.obtain();
        message.what = MessageIds.MSG_SHOW_IMAGE_PREVIEW;
        message.arg1 = deletable ? 1 : 0;
        message.obj = imagePath;
        dispatcher.sendMessage(message, 0L);
    }

    @Override
    public final void sendShare() {
        if (this.shareEditor != null) {
            ThemePackage theme = ThemeManager.getInstance().theme;
            ShareEditor shareEditor = this.shareEditor;
            String comment = shareEditor.commentInput.getText().toString();
            ShareContentPanel contentPanel = shareEditor.contentPanel;
            boolean nothingToShare = (comment != null && comment.trim().length() != 0) ? false
                    : contentPanel.hasContent ? false
                    : !(contentPanel.imageAttachment.imageChecked && contentPanel.hasImage());
            if (nothingToShare) {
                ToastManager.getInstance().show(ThemePackage.getString(R.string.share_send_failed_content_empty), 1);
            } else if (!NetworkUtil.isNetworkAvailable()) {
                ToastManager.getInstance().show(ThemePackage.getString(R.string.share_send_failed_network_error), 1);
            } else if (this.shareEditor.contentPanel.overWordLimit) {
                ToastManager.getInstance().show(ThemePackage.getString(R.string.share_send_failed_word_limit), 1);
            } else {
                ShareTarget target = this.shareEditor.shareTarget;
                ShareIntentBuilder builder = ShareIntentBuilder.create();
                Intent intent = shareEditor.shareTarget.intent;
                String content = ShareIntentBuilder.getContent(intent);
                String url = ShareIntentBuilder.getUrl(intent);
                int sourceType = ShareIntentBuilder.getSourceType(intent);
                String imagePath = ShareIntentBuilder.getImagePath(intent);
                String sourceFrom = ShareIntentBuilder.getSourceFrom(intent);
                if (shareEditor.contentPanel.hasContent) {
                    builder.content = content;
                }
                String text = shareEditor.commentInput.getText().toString();
                // A leading "//" is removed from the comment, so "//nice" is sent as "nice".
                builder.text = text != null && text.startsWith("//") ? text.substring(2) : text;
                builder.url = url;
                builder.sourceType = sourceType;
                if (sourceFrom != null) {
                    builder.sourceFrom = sourceFrom;
                }
                builder.shareFlag = ShareIntentBuilder.getShareFlag(intent);
                // The image is sent only if it is both checked and present. Otherwise the intent
                // is built as text/plain with no image path.
                if (shareEditor.contentPanel.imageAttachment.imageChecked && shareEditor.contentPanel.hasImage()) {
                    builder.imagePath = imagePath;
                    builder.mimeType = "image/*";
                } else {
                    builder.imagePath = null;
                    builder.mimeType = "text/plain";
                }
                Intent shareIntent = builder.buildIntent();
                shareIntent.setAction("android.intent.action.SEND");
                // The rebuilt intent replaces the target's intent before dispatch.
                // dismissShareEditor then closes the editor only if it is still the top window.
                target.intent = shareIntent;
                dispatchShare(target);
                dismissShareEditor();
                for (int i = 0; i < this.mListeners.size(); i++) {
                    this.mListeners.get(i);
                }
            }
        }
    }

    /**
     * The copy-link target puts the content on the clipboard. When the content is empty, the
     * current URL is fetched synchronously. If that is also empty, a toast is shown and nothing is
     * copied.
     */
    private void dispatchShare(ShareTarget target) {
        Intent shareIntent = ShareIntentBuilder.copyIntent(target.intent);
        if (ShareTarget.isCopyLink(target.id)) {
            String content = ShareIntentBuilder.getContent(shareIntent);
            if (StringUtils.isEmpty(content)) {
                Message message = Message.obtain();
                message.what = MessageIds.MSG_GET_CURRENT_URL;
                content = (String) dispatcher.sendMessageSync(message);
                if (StringUtils.isEmpty(content)) {
                    ToastManager toastManager = ToastManager.getInstance();
                    ThemePackage theme = ThemeManager.getInstance().theme;
                    toastManager.show(ThemePackage.getString(R.string.share_link_copy_prohibit), 0);
                    return;
                }
            }
            SystemHelper.copyToClipboard(content);
            ToastManager toastManager = ToastManager.getInstance();
            ThemePackage theme = ThemeManager.getInstance().theme;
            toastManager.show(ThemePackage.getString(R.string.share_link_copied_to_clipboard), 0);
        } else {
            String url = shareIntent.getStringExtra("url");
            // The third argument depends on the platform checks: a fixed string for the weibo
            // check, a package string for either of the two other checks, and null otherwise. An
            // empty url gives a null shareUrl.
            String shareUrl = StringUtils.isNotEmpty(url)
                    ? ShareLauncher.buildShareUrl(url, target.id,
                    ShareTarget.isWeibo(target.id) ? "webweibo"
                            : !ShareTarget.isWechatFriend(target.id) && !ShareTarget.isWechatTimeline(target.id) ? null : "com.tencent.mm") : null;
            boolean canShareDirectly = canShareDirectly(target.intent, shareUrl);
            ShareCallback callback = new PlatformShareCallback(this, shareIntent, target);
            if (canShareDirectly) {
                // The platform's launch runs in PlatformShareCallback, either after the short-link
                // request or right away with the long url. The last argument is false only for the
                // weibo check.
                this.shareLauncher.requestShortUrl(callback, url, !ShareTarget.isWeibo(target.id));
            } else {
                callback.onResult(false, null, url);
            }
        }
    }

    @Override
    public final void onEditorVisibilityChanged(boolean imageDeleted) {
        if (this.shareEditor != null && imageDeleted) {
            ShareEditor shareEditor = this.shareEditor;
            shareEditor.contentPanel.imageAttachment.setImageChecked(!imageDeleted);
        }
        dismissImagePreview(true);
    }
}
