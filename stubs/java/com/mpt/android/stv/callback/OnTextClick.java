// Stand-in for SpannableTextView's OnTextClick: a small working replacement in stubs/, since the library is not served.
package com.mpt.android.stv.callback;

import android.view.View;

import com.mpt.android.stv.Slice;

public interface OnTextClick {
    void onTextClick(View widget, Slice slice);
}
