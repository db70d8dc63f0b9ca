// Stand-in for the crash reporter started in ApplicationIpos.onCreate as b.a.a.a.c.a(..) (its
// plain name never appears in the code): does nothing.
package b.a.a.a;

import android.content.Context;

import com.b.a.a_2;

/**
 * Starts the crash reporter.
 */
public class c {

    private c() {
    }

    /**
     * Starts reporting for the app with the given kit; the stand-in does nothing.
     */
    public static void a(Context context, a_2 kit) {
    }
}
