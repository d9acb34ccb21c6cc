// Stand-in for Ultra-PTR's PtrHandler (refresh + load-more fork): what PtrFrameLayout asks its
// owner on a pull down: may the content be pulled, and start refreshing once it was.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);
}
