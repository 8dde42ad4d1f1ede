package com.uc.infoflow.yunos.business.account;

import java.util.ArrayList;

/**
 * The body of an account server answer: the session message, the tags (RawMetaItem) and the
 * profile.
 */
final class RawAccountBody {
    String message;
    ArrayList metaList;
    RawAccountProfile profile;
}
