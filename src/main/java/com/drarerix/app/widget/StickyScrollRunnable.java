/*
 * Self-reposting runnable that repeatedly invalidates the area covering the sticky view; it keeps
 * running until it is removed from the view's message queue.
 */
package com.drarerix.app.widget;

class StickyScrollRunnable implements Runnable {
    final StickyScrollView scrollView;

    StickyScrollRunnable(StickyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // With no sticky view it skips the redraw but still reposts itself.
        if (scrollView.stickyView != null) {
            int left = scrollView.leftOf(scrollView.stickyView);
            int top = scrollView.topOf(scrollView.stickyView);
            int right = scrollView.rightOf(scrollView.stickyView);
            // Bottom is scrollY plus height plus offset; e.g. 300 + 50 + 10 = 360.
            int bottom = (int) (scrollView.getScrollY() + (scrollView.stickyView.getHeight() + scrollView.stickyViewTopOffset));
            scrollView.invalidate(left, top, right, bottom);
        }
        // redraw the sticky area about once per frame
        scrollView.postDelayed(this, 16);
    }
}
