/*
 * Holds a match type, key, sub key and enabled flag, with equality and hashing built so that
 * matchers of the same kind can be compared and placed in hashed collections.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import com.uc.base.util.text.StringUtils;

public final class TypeMatcher {
    private int matchType;
    private String key;
    private String subKey;
    private boolean enabled;

    /**
     * Leaves key and sub key null, which suits TYPE_FLAG, whose equality ignores both.
     */
    public TypeMatcher(int matchType, boolean enabled) {
        this(matchType, null, null, enabled);
    }

    public TypeMatcher(int matchType, String key, boolean enabled) {
        this(matchType, key, null, enabled);
    }

    public TypeMatcher(int matchType, String key, String subKey, boolean enabled) {
        this.matchType = matchType;
        this.key = key;
        this.subKey = subKey;
        this.enabled = enabled;
    }

    /** Compares only the fields that matter for this matcher's {@link MatchType}. */
    @Override
    public final boolean equals(Object another) {
        boolean result = true;
        // A type of 0, or an argument that is null or not a TypeMatcher, gives false before any
        // field is read.
        if (this.matchType == 0 || !(another instanceof TypeMatcher)) {
            return false;
        }

        TypeMatcher matcher = (TypeMatcher) another;
        if (this.matchType != matcher.matchType) {
            result = false;
        } else {
            // Example: two TYPE_KEY matchers with key "a" and enabled true are equal whatever
            // their sub keys; under TYPE_FULL their sub keys must match too.
            switch (this.matchType) {
                case MatchType.TYPE_KEY_ALT:
                case MatchType.TYPE_KEY: {
                    if (StringUtils.equals(key, matcher.key) && enabled == matcher.enabled) {
                        break;
                    }
                    result = false;
                    break;
                }
                case MatchType.TYPE_FLAG: {
                    if (enabled != matcher.enabled) {
                        result = false;
                    }
                    break;
                }
                case MatchType.TYPE_FULL: {
                    if (!StringUtils.equals(key, matcher.key) || enabled != matcher.enabled
                        || !StringUtils.equals(subKey, matcher.subKey)) {
                        result = false;
                    }
                    break;
                }
                default:
                    // A type outside the four constants is never equal to anything, itself
                    // included.
                    result = false;
            }
        }

        return result;
    }

    /** Hashes only fields that every matcher type compares, so equal matchers hash alike. */
    @Override
    public final int hashCode() {
        // Example: a TYPE_FULL matcher that is enabled hashes to 31 * 3 + 1 = 94.
        return 31 * matchType + (enabled ? 1 : 0);
    }
}
