/*
 * A TextWatcher that, after every edit, calls the owner's onInputFilled if the owner's contactEdit
 * holds text. It reads contactEdit rather than the edited text passed in, so the check concerns
 * that field whichever field fires it.
 */
package com.uc.infoflow.yunos.business.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class NonEmptyTextWatcher
  implements TextWatcher
{
  final SubscribeListView owner;

  NonEmptyTextWatcher(SubscribeListView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // An empty field does nothing. While text is present, each change calls onInputFilled again.
    if (!TextUtils.isEmpty(this.owner.contactEdit.getText()))
    {
      this.owner.onInputFilled();
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
