// Stand-in for com.txusballesteros.bubbles (Bubbles for Android, in the app's customised fork),
// which no package registry serves. It holds only the members this app calls, under the
// library's real names (and the fork's own setters).
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;

/** The trash window; its first child is the target a bubble is dropped on. */
public class BubbleTrashLayout extends BubbleBaseLayout {

    public BubbleTrashLayout(Context context) {
        super(context);
    }

    public BubbleTrashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
