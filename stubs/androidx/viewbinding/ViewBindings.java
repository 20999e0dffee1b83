// Stand-in for androidx.viewbinding:viewbinding (not served): the lookup the generated
// view-binding classes use.
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {

    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
