package com.uc.config.data;

/**
 * A text package: {"content":"..."} (filled by ConfigSerializer.parse).
 */
public final class ConfigContent {
    String content;

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
