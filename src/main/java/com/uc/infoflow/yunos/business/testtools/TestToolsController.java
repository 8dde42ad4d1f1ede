/*
 * Routes the test-tools actions and messages. handleAction maps the item ids set in TestToolsPage
 * (501 to 506) to windows or background tasks, handleMessage starts the branch upgrade check or
 * reapplies the encryption setting, and handleMessageSync builds the TestToolsPage itself. The
 * controller passes itself as both window listener and action listener, so item clicks and window
 * exits come back here.
 */
package com.uc.infoflow.yunos.business.testtools;

import android.os.Message;
import android.widget.Toast;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.config.Settings;
import com.uc.framework.MessageIds;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;
import com.uc.net.request.RequestExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import com.uc.framework.AbstractController;
import com.uc.framework.core.Environment;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class TestToolsController extends AbstractController implements WindowEventListener, ActionListener {
    public TestToolsController(Environment environment) {
        super(environment);
    }

    @Override
    public final boolean handleAction(int i, EventBundle eventBundle, EventBundle eventBundle2) {
        // Every case, including unknown ids, returns false.
        switch (i) {
            case 501:
                windowManager.pushWindow(new MockDataWindow(this.mContext, this, this), true);
                return false;
            case 502:
                // Expects an ArrayList of strings under KEY_MOCK_DATA. Each string is sent as its
                // own MSG_ADD_MOCK_ITEM prefixed with "infoflow:", and the finish message is sent
                // only after all items.
                Iterator it = ((ArrayList) eventBundle.get(EventKeys.KEY_MOCK_DATA)).iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Message obtain = Message.obtain();
                    obtain.what = MessageIds.MSG_ADD_MOCK_ITEM;
                    obtain.obj = "infoflow:" + str;
                    this.dispatcher.sendMessage(obtain, 0L);
                }
                this.dispatcher.sendEmptyMessage(MessageIds.MSG_MOCK_LOAD_FINISHED, 0L);
                Toast.makeText(this.mContext, ResourceUtil.getString(R.string.test_mock_load_finish), Toast.LENGTH_SHORT).show();
                return false;
            case 503:
                windowManager.pushWindow(new ServerDataWindow(this.mContext, this), true);
                return false;
            case 504:
                windowManager.pushWindow(new UsParamsWindow(this.mContext, this), true);
                return false;
            case 505:
                // The byte argument is ignored by the task's constructor.
                new PushSettingLoadTask(this, (byte) 0).execute(new String[0]);
                return false;
            case 506:
                new UserPortraitTask(this, this).execute(new String[0]);
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        if (MessageIds.MSG_CHECK_TEST_UPGRADE == message.what) {
            new BranchCheckTask(this, (byte) 0).execute(new String[0]);
        } else if (MessageIds.MSG_ENCRYPTION_SWITCH_CHANGED == message.what) {
            // Reads the stored boolean, with true as its default when unset, and applies it to
            // RequestExecutor.
            RequestExecutor.setWsgEncoding(Settings.getBoolean("57F1703C9B883DBF3ED882B6AF60F66A", true));
        }
    }

    @Override
    public final void onWindowExitEvent() {
        // Closes the top window, which is the one most recently pushed by handleAction.
        windowManager.popWindow(true);
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Any other message gets null.
        if (MessageIds.MSG_CREATE_TEST_TOOLS_WINDOW == message.what) {
            return new TestToolsPage(this.mContext, this, this);
        }
        return null;
    }
}
