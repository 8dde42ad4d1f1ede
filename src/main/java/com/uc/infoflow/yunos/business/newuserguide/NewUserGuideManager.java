/*
 * Controller that decides whether to show the new-user guide, shows it, and turns the guide's
 * numbered actions into page changes, statistics and tag submissions. prepareGuide checks a stored
 * settings value, asks for tag data and switches to a single cached NewUserGuideWindow.
 * handleAction then moves between steps, closes the window or submits chosen tags. tagList is
 * state shared between messages and actions: the TAG_LIST_LOADED message or a synchronous fetch on
 * action 326 fills it, and action 325 reads it. onStateChanged starts the guide window's enter and
 * exit animations and, on state 7, sends the closed command and the finished event.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.system.SystemInfo;
import com.uc.base.system.app.AppContextHolder;
import com.uc.common.data.feed.tag.model.TagItem;
import com.uc.config.Settings;
import com.uc.framework.AbstractController;
import com.uc.framework.BaseWindow;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.MsgIds;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.ArrayList;
import java.util.List;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.core.Environment;

public final class NewUserGuideManager extends AbstractController implements ActionListener {
    /**
     * Created on demand in prepareGuide and set to null by dismissGuide; actions 319, 320 and 321
     * dereference it, so they need it to exist.
     */
    private NewUserGuideWindow guideView;
    /**
     * Raw list whose elements action 325 casts to TagItem; it stays null until a message or action
     * 326 fills it.
     */
    private List tagList;

    public NewUserGuideManager(Environment environment) {
        super(environment);
        // Registers for EVENT_GUIDE_LAUNCH as soon as the controller is built.
        EventCenter.getInstance().register(this, EventIds.EVENT_GUIDE_LAUNCH);
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MsgIds.MSG_DISMISS_GUIDE) {
            // The guide window is closed before its view is torn down.
            this.windowManager.popWindow(true);
            // Leaves guideView null, so the next prepareGuide builds and initializes a new window.
            dismissGuide(false);
        } else if (message.what == MsgIds.MSG_PREPARE_GUIDE) {
            // Sent once the home is up; prepareGuide answers the same message sent sync.
            prepareGuide(message);
        } else if (message.what == MessageIds.TAG_LIST_LOADED && message.obj instanceof List) {
            // The tags the feed server gave; action 326 answers with them.
            this.tagList = (List) message.obj;
        }
    }

    @Override
    public final Object prepareGuide(Message message) {
        // For any other message.what, the method changes nothing and returns null.
        if (MsgIds.MSG_PREPARE_GUIDE == message.what) {
            // Skipped when the stored state is 4, or when the system check passes and the state is at least 2
            boolean showGuide = Settings.getInt("5513D294196053E91ACB18B14EF3D2C6", -1) != 4
                    && (!SystemInfo.isAvailable(AppContextHolder.mContext)
                    || Settings.getInt("5513D294196053E91ACB18B14EF3D2C6", 0) < 2);
            // The two reads use different defaults. With no stored value the first read gives -1
            // and the second 0, so the guide shows. With a stored 3, the guide shows only when the
            // system check fails, since 3 < 2 is false.
            if (showGuide) {
                // The interest tags are asked for now; they are at hand when the guide offers them.
                sendMessage(MessageIds.HOME_TAG_DATA);
                NewUserGuideWindow newUserGuideWindow = null;
                // An existing window is reused, so repeated prepare messages never build a second
                // one, and initWindow runs only when the window is first created.
                if (this.guideView == null) {
                    this.guideView = new NewUserGuideWindow(this.mContext, this, this);
                    this.guideView.initWindow();
                }
                newUserGuideWindow = this.guideView;
                this.windowManager.switchWindow(newUserGuideWindow, false);
            }
        }
        // Returns null in every case, whether or not the guide was shown.
        return null;
    }

    @Override
    public final void onStateChanged(BaseWindow abstractWindow, byte b) {
        super.onStateChanged(abstractWindow, b);
        // States 1 and 2 start the enter animation, and 3 and 5 the exit animation, but only for
        // the guide window. State 7 acts for any window. States 4, 6 and all others do nothing.
        switch (b) {
            case 1:
            case 2:
                if (abstractWindow instanceof NewUserGuideWindow) {
                    this.windowAnimator.startEnterAnim();
                    return;
                }
                return;
            case 3:
                if (abstractWindow instanceof NewUserGuideWindow) {
                    this.windowAnimator.startExitAnim();
                    return;
                }
                return;
            case 4:
            case 6:
            default:
                return;
            case 5:
                if (abstractWindow instanceof NewUserGuideWindow) {
                    this.windowAnimator.startExitAnim();
                    return;
                }
                return;
            case 7:
                sendCommand(MsgIds.MSG_GUIDE_CLOSED);
                // The finished event goes out only after MSG_GUIDE_CLOSED has been sent as a
                // command.
                EventCenter.getInstance().sendEvent(new Event(EventIds.EVENT_GUIDE_FINISHED), 3000L);
                return;
        }
    }

    @Override
    public final boolean onBackKeyEvent(BaseWindow abstractWindow, int keyCode, KeyEvent keyEvent) {
        // Consumes only KEYCODE_BACK on ACTION_UP, so releasing back does not leave the
        // guide. Every other key passes through.
        return KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == keyEvent.getAction();
    }

    /**
     * guideView must be non-null here, so a second call without a new prepareGuide throws. The
     * child views are removed before the reference is dropped.
     */
    public final void dismissGuide(boolean z) {
        this.guideView.removeAllViews();
        this.guideView = null;
    }

    @Override
    public final boolean handleAction(int action, EventBundle eventBundle, EventBundle reply) {
        // No case sets handled to true, so the method returns false for every action, including
        // the ones it acts on.
        boolean handled = false;
        switch (action) {
            case 319:
                this.guideView.showStep(2);
                UserGuideStatsHolder.INSTANCE.reportStayTime(0, 0);
                handled = false;
                break;
            case 320:
                this.guideView.showStep(3);
                break;
            case 321:
                // A missing bundle, or a step index that is not an Integer, leaves the window on
                // its current step.
                if (eventBundle != null) {
                    Object stepIndex = eventBundle.get(EventKeys.KEY_STEP_INDEX);
                    if (stepIndex instanceof Integer) {
                        this.guideView.showStep(((Integer) stepIndex).intValue());
                        break;
                    }
                }
                break;
            case 324: {
                this.windowManager.popWindow(true);
                UserGuideStats stats = UserGuideStatsHolder.INSTANCE;
                // Closing without any choice is reported with c_num 0 and no c_ch field.
                StatClient.send("userguide", new EventBuilder().add("ev_ct", "new_ug").add("ev_ac", "ch").add("c_num", "0").build());
                handled = false;
                break;
            }
            case 325: {
                String[] showingTags = null;
                String[] customTags;
                // A null or empty list skips both the statistics and the selectedTags entry, but
                // the submission below still goes out.
                ArrayList arrayList = (ArrayList) eventBundle.get(EventKeys.KEY_SELECTED_TAGS);
                UserGuideStats stats = UserGuideStatsHolder.INSTANCE;
                if (arrayList != null && arrayList.size() > 0) {
                    // Each known tag is reported by its code, joined with commas
                    String tagCodes = "";
                    // A name that matches none of the fourteen strings adds no code, so c_num,
                    // which is the list size, can be larger than the number of codes.
                    for (String tag : (ArrayList<String>) arrayList) {
                        if ("\u6570\u7801\u8ff7".equals(tag)) {
                            tagCodes = tagCodes + "1,";
                            continue;
                        }
                        if ("\u8fd0\u52a8\u5496".equals(tag)) {
                            tagCodes = tagCodes + "2,";
                            continue;
                        }
                        if ("\u5403\u8d27".equals(tag)) {
                            tagCodes = tagCodes + "3,";
                            continue;
                        }
                        if ("\u65f6\u5c1a\u59b9".equals(tag)) {
                            tagCodes = tagCodes + "4,";
                            continue;
                        }
                        if ("\u529e\u516c\u65cf".equals(tag)) {
                            tagCodes = tagCodes + "5,";
                            continue;
                        }
                        if ("\u6e38\u620f\u63a7".equals(tag)) {
                            tagCodes = tagCodes + "6,";
                            continue;
                        }
                        if ("\u5b66\u9738".equals(tag)) {
                            tagCodes = tagCodes + "7,";
                            continue;
                        }
                        if ("\u65c5\u884c\u8005".equals(tag)) {
                            tagCodes = tagCodes + "8,";
                            continue;
                        }
                        if ("\u7406\u8d22\u5bb6".equals(tag)) {
                            tagCodes = tagCodes + "9,";
                            continue;
                        }
                        if ("\u516b\u5366\u515a".equals(tag)) {
                            tagCodes = tagCodes + "10,";
                            continue;
                        }
                        if ("\u5b85\u7537".equals(tag)) {
                            tagCodes = tagCodes + "11,";
                            continue;
                        }
                        if ("\u9753\u5988".equals(tag)) {
                            tagCodes = tagCodes + "12,";
                            continue;
                        }
                        if ("\u653f\u6cbb\u5ba2".equals(tag)) {
                            tagCodes = tagCodes + "13,";
                            continue;
                        }
                        tagCodes = "\u597d\u5947\u732b".equals(tag) ? tagCodes + "14," : tagCodes;
                    }
                    // Drops the trailing comma. E.g. matches for the first and third strings build
                    // "1,3," and then send "1,3"; with no match the empty string is sent as is.
                    String codes = tagCodes.length() > 0 ? tagCodes.substring(0, tagCodes.length() - 1) : tagCodes;
                    StatClient.send("userguide",
                            new EventBuilder().add("ev_ct", "new_ug").add("ev_ac", "ch")
                            .add("c_num", String.valueOf(arrayList.size())).add("c_ch", codes).add("from", "0").build());
                }
                // The bundle can hold three string arrays: selectedTags from the guide,
                // showingTags with every loaded tag name, and customTags with the loaded tags
                // marked selected.
                Bundle bundle = new Bundle();
                if (arrayList != null && arrayList.size() > 0) {
                    String[] selectedTags = new String[arrayList.size()];
                    for (int i = 0; i < arrayList.size(); i++) {
                        selectedTags[i] = (String) arrayList.get(i);
                    }
                    bundle.putStringArray("selectedTags", selectedTags);
                }
                if (this.tagList != null && this.tagList.size() > 0) {
                    showingTags = new String[this.tagList.size()];
                    int selectedCount = 0;
                    for (int i = 0; i < this.tagList.size(); i++) {
                        TagItem tagItem = (TagItem) this.tagList.get(i);
                        if (tagItem != null) {
                            // A null TagItem leaves a null slot at the same index, so showingTags
                            // always has as many entries as tagList.
                            showingTags[i] = tagItem.name;
                            if (tagItem.selected) {
                                selectedCount++;
                            }
                        }
                    }
                    // A second pass copies the selected names in list order. The bounds check on
                    // next keeps the copies inside the array sized by the first pass.
                    if (selectedCount > 0) {
                        String[] selected = new String[selectedCount];
                        int next = 0;
                        for (int i = 0; i < this.tagList.size(); i++) {
                            TagItem item = (TagItem) this.tagList.get(i);
                            if (item != null && item.selected && next >= 0 && next < selected.length) {
                                selected[next] = item.name;
                                next++;
                            }
                        }
                        customTags = selected;
                    } else {
                        customTags = null;
                    }
                } else {
                    customTags = null;
                }
                // showingTags and customTags are put even when they are null; e.g. with no loaded
                // tags both keys hold null, while selectedTags is present only when tags were
                // chosen.
                bundle.putStringArray("showingTags", showingTags);
                bundle.putStringArray("customTags", customTags);
                sendMessage(MsgIds.MSG_SUBMIT_TAGS, 0, 0, bundle);
                // The window is popped only after MSG_SUBMIT_TAGS has been sent.
                this.windowManager.popWindow(true);
                handled = false;
                break;
            }
            case 326:
                // The synchronous fetch runs only when the list is missing or empty; an answer
                // that is not a List leaves tagList as it was.
                if (this.tagList == null || this.tagList.size() <= 0) {
                    Object tags = this.dispatcher.sendSync(MsgIds.MSG_GET_TAGS);
                    if (tags instanceof List) {
                        this.tagList = (List) tags;
                    }
                }
                // Needs a non-null reply. The value put may be null.
                reply.put(EventKeys.KEY_TAG_LIST, this.tagList);
                handled = false;
                break;
            case 327:
                this.windowManager.popWindow(true);
                // Stores 4, the value that makes prepareGuide skip the guide, so the guide is not
                // shown again after this action.
                Settings.setIntValue("5513D294196053E91ACB18B14EF3D2C6", 4);
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
