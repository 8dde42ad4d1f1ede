/*
 * Holds ad-block rules delivered as configuration updates. onConfigChanged reacts only to the two
 * adblock_app_rule names: version "00000000" posts a RemoveRuleTask, otherwise the serialized
 * bytes may be saved by a SaveRuleTask and are then applied. The global rule is pushed to the web
 * core as a string setting by applyGlobalRules unless the core type is 2, while the android_core
 * rule is compiled into patterns only when the core type is 2. When serialization yields no bytes,
 * the copy saved in ConfigStore is used instead.
 */
package com.uc.infoflow.yunos.webcontent.adblock;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.config.service.ConfigListener;
import com.uc.config.service.ConfigSerializer;
import com.uc.config.ConfigStore;
import com.uc.config.data.ConfigContent;
import com.uc.config.model.ConfigMessage;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewFactory;
import com.uc.webview.export.extension.UCSettings;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AdBlockManager implements ConfigListener {
    private static AdBlockManager instance;
    private final String ruleName = "adblock_app_rule";
    /**
     * Compiled regex patterns from the blackList section of the android_core rule, replaced as a
     * whole on each update that reaches them.
     */
    public ArrayList patterns = new ArrayList(1);

    private AdBlockManager() {
    }

    public static AdBlockManager getInstance() {
        if (instance == null) {
            instance = new AdBlockManager();
        }
        return instance;
    }

    @Override
    public final void onConfigChanged(ConfigMessage configMessage) {
        if (configMessage != null && ("adblock_app_rule".equalsIgnoreCase(configMessage.getName()) || "adblock_app_rule_android_core".equalsIgnoreCase(configMessage.getName()))) {
            String ruleName = configMessage.getName();
            // Removal returns before anything is applied, so patterns and the global setting keep
            // their current values.
            if ("00000000".equals(configMessage.getVersion())) {
                TaskScheduler.post(0, new RemoveRuleTask(this, ruleName));
                return;
            }
            byte[] bytes = ConfigSerializer.toBytes(configMessage);
            // Only saveFlag 1 persists the bytes. The save is posted, so it may finish after the
            // rules below are applied.
            if (configMessage.saveFlag == 1) {
                TaskScheduler.post(0, new SaveRuleTask(this, ruleName, bytes));
            }
            if ("adblock_app_rule".equalsIgnoreCase(configMessage.getName())) {
                // The boolean result is not used here.
                applyGlobalRules(bytes);
            } else {
                WebViewFactory.getInstance();
                if (WebViewFactory.getCoreType() == 2) {
                    ConfigContent configContent;
                    String decode;
                    // Falls back to the previously stored rule when serialization gave no bytes.
                    if (bytes == null) {
                        bytes = ConfigStore.load("adblock_app_rule_android_core");
                    }
                    if (bytes != null) {
                        configContent = new ConfigContent();
                        ConfigSerializer.parse(bytes, configContent);
                    } else {
                        configContent = null;
                    }
                    if (!(configContent == null || StringUtils.isEmpty(configContent.getContent()))) {
                        decode = StringUtils.decode(configContent.getContent());
                        if (!StringUtils.isEmpty(decode)) {
                            // Block patterns lie between the blackList and alertList markers, one per line
                            decode = decode.substring(decode.indexOf("<<<<<blackList>>>>>") + "<<<<<blackList>>>>>".length());
                            int alertIndex = decode.indexOf("<<<<<alertList>>>>>");
                            if (alertIndex >= 0) {
                                decode = decode.substring(0, alertIndex);
                            }
                            // Clearing happens only once decoded text is non-empty; split drops
                            // trailing empty lines but keeps inner ones, and a line that is not a
                            // valid regex throws PatternSyntaxException with patterns partly
                            // refilled.
                            this.patterns.clear();
                            for (String rule : decode.split("\n")) {
                                this.patterns.add(Pattern.compile(rule));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the setting was written: false for core type 2, or when neither the
     * given nor the stored bytes hold content.
     */
    public static boolean applyGlobalRules(byte[] ruleBytes) {
        WebViewFactory.getInstance();
        if (WebViewFactory.getCoreType() == 2) {
            return false;
        }
        if (ruleBytes == null) {
            ruleBytes = ConfigStore.load("adblock_app_rule");
        }
        ConfigContent configContent = null;
        if (ruleBytes != null) {
            configContent = new ConfigContent();
            ConfigSerializer.parse(ruleBytes, configContent);
        }
        if (configContent == null || StringUtils.isEmpty(configContent.getContent())) {
            return false;
        }
        UCSettings.setGlobalStringValue("adblock_app_rule", StringUtils.decode(configContent.getContent()));
        return true;
    }
}
