// Stand-in for the expansion panel library's Header view: it holds its children in a column.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpansionHeader extends LinearLayout {

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks toggle nothing and no header attributes are read, unlike the library's header,
        // which expands or collapses its linked layout on a click.
        setOrientation(VERTICAL);
    }
}
