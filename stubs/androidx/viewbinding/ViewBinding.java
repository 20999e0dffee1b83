// Stand-in for androidx.viewbinding:viewbinding (not served): the type of the generated
// view-binding classes.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
