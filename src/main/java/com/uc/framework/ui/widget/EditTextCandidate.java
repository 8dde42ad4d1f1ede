package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * An input line: fixed head text, the edit field (inputText, the same object as editText), fixed
 * tail text, then the offered completion; tapping the completion takes it as the input.
 */
public class EditTextCandidate extends LinearLayout implements View.OnClickListener {
    public final android.widget.TextView headText;
    public final EditText editText;
    public final EditText inputText;
    public final android.widget.TextView tailText;
    public final android.widget.TextView candidateView;
    public final android.widget.TextView completionView;
    /** The left, top, right and bottom icons of the edit field. */
    public final Drawable[] compoundDrawables = new Drawable[4];
    public TextCallback textCallback;
    public CandidateCallback candidateListener;

    public EditTextCandidate(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        headText = new android.widget.TextView(context);
        editText = new EditText(context);
        inputText = editText;
        tailText = new android.widget.TextView(context);
        candidateView = new android.widget.TextView(context);
        completionView = candidateView;
        editText.setSingleLine(true);
        editText.setBackgroundDrawable(null);
        editText.addTextChangedListener(new CombinedTextWatcher(this));
        completionView.setOnClickListener(this);
        addView(headText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(editText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        addView(tailText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(completionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setSideIcons(Drawable left, Drawable right) {
        compoundDrawables[0] = left;
        compoundDrawables[2] = right;
        editText.setCompoundDrawablesWithIntrinsicBounds(left, compoundDrawables[1], right, compoundDrawables[3]);
    }

    /** Sets the input; with selectAll the whole of it is selected, else the cursor goes to its end. */
    public void setText(String text, boolean selectAll) {
        editText.setText(text);
        if (selectAll) {
            editText.selectAll();
        } else {
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public void onClick(View view) {
        CharSequence completion = completionView.getText();
        if (completion.length() > 0) {
            setText(completion.toString(), false);
            completionView.setText("");
            if (candidateListener != null) {
                candidateListener.onTextCommitted(completion.toString());
            }
        }
    }
}
