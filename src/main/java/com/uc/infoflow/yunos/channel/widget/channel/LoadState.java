/*
 * Four load states, declared in the order INIT, LOADING, NORMAL, RETRY.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

enum LoadState
{
  INIT,  LOADING,  NORMAL,  RETRY;
}
