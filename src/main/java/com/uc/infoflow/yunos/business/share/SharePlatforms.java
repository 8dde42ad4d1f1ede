package com.uc.infoflow.yunos.business.share;

import com.uc.infoflow.yunos.business.share.model.ShareTarget;

/**
 * The platforms a share must be authorised with first, by number: 0 is Weibo, -1 none.
 */
final class SharePlatforms {
    static final int WEIBO = 0;

    private SharePlatforms() {
    }

    static int getPlatformId(String targetId) {
        return ShareTarget.isWeibo(targetId) ? WEIBO : -1;
    }
}
