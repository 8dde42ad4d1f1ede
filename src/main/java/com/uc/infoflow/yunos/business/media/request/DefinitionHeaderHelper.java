package com.uc.infoflow.yunos.business.media.request;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;

/**
 * The flag byte of a play address request's header: which quality the request asks for (1 normal,
 * 2 high, 3 super) and whether it is the one the user set as preferred (+16). 0 when the request
 * names no quality.
 */
final class DefinitionHeaderHelper {
    private static final DefinitionHeaderHelper instance = new DefinitionHeaderHelper();

    private DefinitionHeaderHelper() {
    }

    static DefinitionHeaderHelper getInstance() {
        return instance;
    }

    final byte getHeaderFlag(PlaySpec spec, String definition) {
        String name = spec == null ? null : spec.getQualityName();
        if (StringUtils.isEmpty(name)) {
            return 0;
        }
        int flag = spec.quality.ordinal() + 1;
        if (name.equals(definition)) {
            flag |= 16;
        }
        return (byte) flag;
    }
}
