// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.highlight.Highlight (the code's
// d.d): marks a highlighted value; the app only passes it on.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value, handed to the selection listener and the marker view.
 */
public class Highlight {
}
