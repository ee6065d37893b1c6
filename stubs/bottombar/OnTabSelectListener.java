// Stand-in for the BottomBar library's tab selection callback.
package bottombar;

import androidx.annotation.IdRes;

public interface OnTabSelectListener {
    void onTabSelected(@IdRes int tabId);
}
