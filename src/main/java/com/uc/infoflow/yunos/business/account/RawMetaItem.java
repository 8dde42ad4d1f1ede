package com.uc.infoflow.yunos.business.account;

/**
 * One tag of an account server answer.
 */
final class RawMetaItem {
    String value;
}
