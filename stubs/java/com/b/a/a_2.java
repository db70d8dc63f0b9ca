// Stand-in for the crash reporter kit com.b.a.a_2 handed to b.a.a.a.c.a(..) (its plain name never
// appears in the code): does nothing.
package com.b.a;

/**
 * The kit handed to the crash reporter.
 */
public class a_2 {

    /**
     * A kit.
     */
    public a_2() {
    }
}
