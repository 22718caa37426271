// Stand-in for SlidingRootNav (com.yarolegovich:sliding-root-nav), which is not served: the home
// screen's drawer, a menu behind the screen's content that slides into view.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {

    void openMenu();

    void closeMenu(boolean animated);
}
