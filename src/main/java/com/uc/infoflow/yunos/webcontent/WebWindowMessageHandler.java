/*
 * Routes framework messages to the web windows it tracks. Windows are registered and unregistered
 * by add and remove messages, keyed by their hashCode in a sparse map paired with a
 * JsInjectScript, and kept in arrival order in a list whose last entry is reported as the top
 * window. Both handleMessage and handleEvent first pass every message through dispatchJsMessage,
 * which evaluates JavaScript, forwards JS results and JS-SDK calls to a window's inject script,
 * and rebroadcasts send-event messages. handleEvent then answers synchronous queries such as clip
 * capture, custom-view hiding and window type, while handleMessage delivers file chooser results.
 */
package com.uc.infoflow.yunos.webcontent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventHandler;
import com.uc.infoflow.yunos.base.jsinject.JsInjectScript;
import com.uc.infoflow.yunos.base.jsinject.JsMessage;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.webcontent.webwindow.CustomWebView;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class WebWindowMessageHandler extends EventHandler {
	/**
	 * Windows keyed by hashCode, the key that getWindow, captureClip and the window-type query
	 * look up.
	 */
	private SparseArray windowMap;
	/**
	 * Registration order; the last element is the one answered for MSG_TOP_WINDOW.
	 */
	private ArrayList windowList;
	/**
	 * One JsInjectScript per registered window, under the same hashCode key as windowMap; created
	 * on add and dropped on remove.
	 */
	private SparseArray jsInjectMap;

	public WebWindowMessageHandler(ActionListener eventDispatcher) {
		super(eventDispatcher);
		this.windowMap = new SparseArray();
		this.windowList = new ArrayList();
		this.jsInjectMap = new SparseArray();
	}

	@Override
	public final void handleMessage(Message message) {
		// JS messages are handled first, so they are processed whether they arrive through
		// handleMessage or handleEvent.
		dispatchJsMessage(message);
		if (message.what == MessageIds.MSG_FILE_CHOOSER_RESULT
				&& message.obj != null && message.obj instanceof Intent) {
			Uri data = ((Intent) message.obj).getData();
			// A result without data means the chooser was cancelled, which is answered with null.
			Uri[] results = data != null ? new Uri[] { data } : null;
			// The same result goes to every registered window that holds a file chooser callback,
			// not to a single window.
			for (int i = 0; i < this.windowMap.size(); i++) {
				int keyAt = this.windowMap.keyAt(i);
				WebViewWindow webViewWindow = (WebViewWindow) this.windowMap.get(keyAt);
				if (webViewWindow != null
						&& webViewWindow.fileChooserCallback != null) {
					webViewWindow.fileChooserCallback
							.onReceiveValue(results);
				}
			}
		}
	}

	@Override
	public final Object handleEvent(Message message) {
		dispatchJsMessage(message);
		Object result;
		if (message.what == MessageIds.MSG_CAPTURE_CLIP) {
			result = captureClip(message.arg1, (String) message.obj);
		} else if (MessageIds.MSG_HAS_CUSTOM_VIEW == message.what) {
			// hideCustomView is called on each window, so every window showing a custom view is
			// asked to hide it; the answer is true if at least one of them reported hiding
			// something.
			boolean anyHidden = false;
			for (int i = 0; i < this.windowMap.size(); i++) {
				int keyAt = this.windowMap.keyAt(i);
				WebViewWindow webViewWindow = (WebViewWindow) this.windowMap.get(keyAt);
				anyHidden = (webViewWindow == null || !webViewWindow.hideCustomView()) ? anyHidden : true;
			}
			result = Boolean.valueOf(anyHidden);
		} else if (MessageIds.MSG_WINDOW_TYPE == message.what) {
			// arg1 is the window key; an unknown key answers -1 rather than null.
			int i = message.arg1;
			WebViewWindow webViewWindow = getWindow(i);
			if (webViewWindow != null) {
				i = webViewWindow.windowType;
			} else {
				i = -1;
			}
			result = Integer.valueOf(i);
		} else {
			// Add and remove both answer null; removal clears the window from all three
			// collections so they stay in step.
			if (message.what == MessageIds.MSG_REMOVE_WINDOW) {
				if (!(message.obj == null || !(message.obj instanceof WebViewWindow))) {
					WebViewWindow baseWindow = (WebViewWindow) message.obj;
					if (baseWindow != null) {
						this.windowMap.remove(baseWindow.hashCode());
						this.windowList.remove(baseWindow);
						this.jsInjectMap.remove(baseWindow.hashCode());
					}
				}
			} else if (message.what == MessageIds.MSG_ADD_WINDOW) {
				if (!(message.obj == null || !(message.obj instanceof WebViewWindow))) {
					WebViewWindow baseWindow = (WebViewWindow) message.obj;
					if (baseWindow != null) {
						// A window added twice keeps one map entry, with a fresh JsInjectScript,
						// but appears twice in windowList.
						this.windowMap
								.append(baseWindow.hashCode(), baseWindow);
						this.windowList.add(baseWindow);
						this.jsInjectMap.append(baseWindow.hashCode(),
								new JsInjectScript());
					}
				}
			} else if (MessageIds.MSG_TOP_WINDOW == message.what) {
				// Returns directly instead of through result; null when no window is registered.
				return this.windowList.size() > 0
						? this.windowList.get(this.windowList.size() - 1) : null;
			}
			result = null;
		}
		return result;
	}

	private void dispatchJsMessage(Message message) {
		if (message.what == MessageIds.MSG_EVAL_JS) {
			if (message.obj instanceof HashMap) {
				HashMap hashMap = (HashMap) message.obj;
				if (hashMap != null) {
					// windowID is unboxed to an int, so the map must hold it; the js text is
					// handed to loadUrl, and an unknown window is ignored.
					WebViewWindow window = getWindow((Integer) hashMap.get("windowID"));
					if (window != null) {
						window.loadUrl((String) hashMap.get("js"));
					}
				}
			}
		} else if (message.what == MessageIds.MSG_JS_RESULT) {
			if (message.obj != null) {
				if (message.obj instanceof JsMessage) {
					JsMessage jsMessage = (JsMessage) message.obj;
					if (jsMessage != null && jsMessage.windowId >= 0) {
						getJsInject(jsMessage.windowId);
					}
				} else if (message.obj instanceof JsResult) {
					// A JsResult goes to its window's inject script via onResult; negative IDs and
					// windows without a script are skipped.
					JsResult jsResult = (JsResult) message.obj;
					if (jsResult != null && jsResult.windowId >= 0) {
						JsInjectScript jsInject = getJsInject(jsResult.windowId);
						if (jsInject != null) {
							jsInject.onResult(jsResult);
						}
					}
				}
			}
		} else if (message.what == MessageIds.MSG_JS_SDK_CALL) {
			// The call is answered in place by writing KEY_RESULT into the result bundle from the
			// same map, which the caller reads after dispatch returns.
			if (message.arg1 >= 0 && message.obj != null && (message.obj instanceof HashMap)) {
				int windowKey;
				HashMap hashMap = (HashMap) message.obj;
				EventBundle params = (EventBundle) hashMap.get("params");
				EventBundle resultBundle = (EventBundle) hashMap.get("result");
				windowKey = message.arg1;
				if (params != null && resultBundle != null) {
					int windowId;
					// arg1 selects the inject script; with no script registered under it, no
					// result is written.
					JsInjectScript jsInjectScript = (JsInjectScript) this.jsInjectMap.get(windowKey);
					if (jsInjectScript != null) {
						// Only calls whose KEY_TYPE is JS-SDK are handled; equals is called on
						// KEY_TYPE, so it must be present.
						if (((String) params.get(EventKeys.KEY_TYPE))
								.equals("JS-SDK")) {
							// args: method args, callback id, native-to-JS mode
							String[] args = (String[]) params
									.get(EventKeys.KEY_ARGS);
							// Fewer than three args answers with an empty result.
							if (args.length < 3) {
								resultBundle
										.put(EventKeys.KEY_RESULT, "");
							} else {
								String method = (String) params
										.get(EventKeys.KEY_METHOD);
								String argsOrResult = args[0];
								String nativeToJsMode = args[2];
								String callbackId = args[1];
								windowId = ((Integer) params.get(EventKeys.KEY_WINDOW_ID)).intValue();
								String callerUrl = (String) params.get(EventKeys.KEY_CALLER_URL);
								// The polling method answers at once with what pollingResult
								// holds; any other method is posted as a bundle to the script's
								// handler and answers empty now.
								if (method.equals("__polling_result__")) {
									argsOrResult = jsInjectScript.pollingResult.getResult();
								} else {
									Message callMessage = new Message();
									Bundle bundle = new Bundle();
									bundle.putString("method", method);
									bundle.putString("method_args", argsOrResult);
									bundle.putString("callbackId", callbackId);
									bundle.putString("nativeToJsMode", nativeToJsMode);
									bundle.putInt("windowId", windowId);
									bundle.putString("callerUrl", callerUrl);
									callMessage.obj = bundle;
									jsInjectScript.handler.sendMessage(callMessage);
									argsOrResult = "";
								}
								resultBundle.put(EventKeys.KEY_RESULT, argsOrResult);
							}
						}
					}
				}
			}
		} else if (message.what == MessageIds.MSG_SEND_EVENT) {
			// The whole message is rebroadcast as EVENT_WEB_MESSAGE through the event center.
			EventCenter.getInstance().dispatch(
					new Event(EventIds.EVENT_WEB_MESSAGE, message));
		}
	}

	/** Captures a region of the window's web view; region is "x,y,width,height". */
	private Bitmap captureClip(int i, String region) {
		Bitmap bitmap;
		Rect rect;
		WebViewWindow window = getWindow(i);
		// Null is returned for an unknown window, an empty region or a window without a web view.
		if (window == null || TextUtils.isEmpty(region)) {
			return null;
		}
		CustomWebView customWebView = window.webView;
		if (customWebView == null) {
			return null;
		}
		String[] split = region.split(",");
		if (split == null) {
			return null;
		}

		try {
			if (split.length == 4) {
				// Width and height become right and bottom edges; for example "10,20,100,50" gives
				// left 10, top 20, right 110, bottom 70.
				rect = new Rect(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[0])
						+ Integer.parseInt(split[2]), Integer.parseInt(split[1])
						+ Integer.parseInt(split[3]));
				customWebView.setDrawingCacheEnabled(true);
				customWebView.buildDrawingCache();
				bitmap = customWebView.getDrawingCache();
				Bitmap clip;
				if (bitmap != null) {
					// Example: cache width 480, view width 480, left 400 and requested width 200
					// keeps 200 after the view check, then caps it to 480 - 400 = 80.
					i = bitmap.getWidth();
					int height = bitmap.getHeight();
					int i2 = rect.right - rect.left;
					int i3 = rect.bottom - rect.top;
					// Fall back to the view size when the requested size is empty or too large
					if (customWebView.getWidth() <= i2 || i2 <= 0) {
						i2 = customWebView.getWidth();
					}
					if (customWebView.getHeight() <= i3 || i3 <= 0) {
						i3 = customWebView.getHeight();
					}
					// The size is also capped to the cache bitmap past the offset, so the copy never
					// asks for more than the cache holds.
					if (i2 <= i - rect.left) {
						i = i2;
					} else {
						i = i - rect.left;
					}
					// Height follows the same cap: cache height 800, top 700 and requested 200
					// gives 100.
					i2 = i3 <= height - rect.top ? i3 : height - rect.top;
					// An offset at or past the cache edge leaves a size of zero or less, so null
					// is returned.
					clip = (i > 0 && i2 > 0)
							? BitmapUtil.createBitmap(bitmap, rect.left, rect.top, i, i2) : null;
					// The cache is destroyed only on this path, where a cache bitmap was obtained.
					customWebView.destroyDrawingCache();
				} else {
					clip = null;
				}

				bitmap = clip;
			} else {
				bitmap = null;
			}
		} catch (NumberFormatException e) {
			bitmap = null;
			AssertHelper.fail();
		}

		return bitmap;
	}

	/**
	 * Looks up by the hashCode key used on add; returns null when absent.
	 */
	private WebViewWindow getWindow(int windowId) {
		return (WebViewWindow) this.windowMap.get(windowId);
	}

	private JsInjectScript getJsInject(int windowId) {
		return (JsInjectScript) this.jsInjectMap.get(windowId);
	}
}
