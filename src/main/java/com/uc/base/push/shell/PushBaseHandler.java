/*
 * Sets up the handler table and keeps runtime handler registrations across process restarts. On
 * the first START_PROCESS it registers four built-in handlers, replays every registration stored
 * in a private SharedPreferences file, and then dispatches RECV_PROCESS_CREATED. REGISTER_HANDLERS
 * and UNREGISTER_HANDLERS messages update both that file and the manager, so a handler added later
 * is restored on the next start. Keys and values in the file pass through PushUtils.encodeString
 * and decodeString.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.uc.base.push.client.PParameter;
import com.uc.base.push.client.PushMessage;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class PushBaseHandler extends AbsPushHandler {
    /**
     * Guards the setup so a repeated START_PROCESS on this instance does nothing.
     */
    private boolean initialized = false;

    public PushBaseHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    public void handlePMessage(PushMessage message) {
        if (message == null) {
            return;
        }

        int id = message.getID();
        // RECV_UNREGISTER_RESULT and SET_PARAM each appear in two filters. Because registerHandler
        // keeps a list per ID, such a message maps to both class names.
        if (id == PParameter.ID.START_PROCESS && !this.initialized) {
            this.initialized = true;
            this.mManager.registerHandler(PushRegistrationHandler.class.getCanonicalName(), new int[]{
                    PParameter.ID.REGISTER, PParameter.ID.SEND_REGISTER_RESULT, PParameter.ID.UNREGISTER, PParameter.ID.RECV_UNREGISTER_RESULT});
            this.mManager.registerHandler(PushReceptionHandler.class.getCanonicalName(), new int[]{PParameter.ID.SEND_MESSAGE});
            this.mManager.registerHandler(PushWakeupHandler.class.getCanonicalName(), new int[]{
                    PParameter.ID.RECV_REGISTER_RESULT, PParameter.ID.RECV_UNREGISTER_RESULT, PParameter.ID.RECV_WAKEUP_ALARM, PParameter.ID.RECV_WAKEUP_RETRY, PParameter.ID.SET_PARAM, PParameter.ID.RECV_PROCESS_CREATED});
            this.mManager.registerHandler(PushTimerLoopHandler.class.getCanonicalName(), new int[]{PParameter.ID.SET_PARAM, PParameter.ID.RECV_TIMER_LOOP});
            // Restore the handlers that were registered at runtime and persisted
            SharedPreferences handlerPrefs = this.mContext.getSharedPreferences("8D9694AAE9AD2B0B4DA5287581663A57", Context.MODE_PRIVATE);
            if (handlerPrefs != null) {
                // Each stored entry maps an encoded class name to an encoded ID list joined by
                // semicolons; for example, a decoded value "3;7;9" becomes the filter {3, 7, 9}.
                // Entries whose decoded name or value is empty are skipped. A part that is not an
                // integer makes parseInt throw, which also skips the RECV_PROCESS_CREATED send
                // below.
                Map map = handlerPrefs.getAll();

                if (map != null) {
                    Iterator iter = map.entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String handlerClassName = PushUtils.decodeString((String) entry.getKey());
                        if (!TextUtils.isEmpty(handlerClassName)) {
                            String filterStr = PushUtils.decodeString((String) entry.getValue());
                            if (!TextUtils.isEmpty(filterStr)) {
                                String[] filterStrArr = filterStr.split(";");
                                int[] filter = new int[filterStrArr.length];

                                for (int i = 0; i < filter.length; ++i) {
                                    filter[i] = Integer.parseInt(filterStrArr[i]);
                                }

                                this.mManager.registerHandler(handlerClassName, filter);
                            }
                        }
                    }
                }
            }

            // Sent only after all registrations are in the table, so handlers filtering on
            // RECV_PROCESS_CREATED are already listed.
            sendPMessage(new PushMessage.Builder().setID(PParameter.ID.RECV_PROCESS_CREATED).build());
        } else if (id == PParameter.ID.REGISTER_HANDLERS) {
            Bundle params = message.getAllParams();
            String handler = params.getString("buildin_key_handler_classname");
            int[] mID = params.getIntArray("buildin_key_handler_filter");
            // An empty class name skips persistence, and a null filter is treated as empty.
            if (!TextUtils.isEmpty(handler)) {
                if (mID == null) {
                    mID = new int[0];
                }

                int[] oldMID = null;
                if (TextUtils.isEmpty(handler) == true) {
                    oldMID = new int[0];
                } else {
                    // Reads the filter stored earlier for this class, so the write below can be
                    // skipped when nothing changed. A missing entry reads as an empty filter.
                    String sp = PushUtils.decodeString(mContext.getSharedPreferences("8D9694AAE9AD2B0B4DA5287581663A57", Context.MODE_PRIVATE).getString(PushUtils.encodeString(handler), ""));
                    if (!TextUtils.isEmpty(sp)) {
                        String[] oldMIDStr = sp.split(";");
                        oldMID = new int[oldMIDStr.length];

                        for (int k = 0; k < oldMID.length; ++k) {
                            oldMID[k] = Integer.parseInt(oldMIDStr[k]);
                        }
                    } else {
                        oldMID = new int[0];
                    }

                    // Persist the filter only when it changed
                    if (!Arrays.equals(mID, oldMID)) {
                        StringBuilder filterStr = new StringBuilder();

                        // Joins the IDs with semicolons and no trailing separator; for example,
                        // {3, 7, 9} gives "3;7;9", the form the restore loop splits.
                        for (int i = 0; i < mID.length; ++i) {
                            filterStr.append(mID[i]);
                            if (i < mID.length - 1) {
                                filterStr.append(";");
                            }
                        }

                        SharedPreferences shp = mContext.getSharedPreferences("8D9694AAE9AD2B0B4DA5287581663A57",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = shp.edit();
                        editor.putString(PushUtils.encodeString(handler), PushUtils.encodeString(filterStr.toString()));
                        editor.commit();
                    }
                }


            }
            // Runs even when the class name is empty. registerHandler ignores an empty name or an
            // empty filter, so nothing is added in those cases.
            this.mManager.registerHandler(handler, mID);

        } else if (id == PParameter.ID.UNREGISTER_HANDLERS) {
            String handlerClassName = message.getString("buildin_key_handler_classname");

            if (!TextUtils.isEmpty(handlerClassName)) {
                // Removes the stored entry so the handler is not restored on the next
                // START_PROCESS. unregisterHandler then drops the name from every in-memory ID
                // list.
                SharedPreferences.Editor editor = mContext.getSharedPreferences("8D9694AAE9AD2B0B4DA5287581663A57", Context.MODE_PRIVATE).edit();
                editor.remove(PushUtils.encodeString(handlerClassName));
                editor.commit();
            }

            mManager.unregisterHandler(handlerClassName);

        }
    }
}
