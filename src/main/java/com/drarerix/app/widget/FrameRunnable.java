/*
 * Runnable that hands the first four elements of a boxed array to the holder target's setFrame;
 * each must be non-null to unbox.
 */
package com.drarerix.app.widget;

class FrameRunnable implements Runnable {
    final FrameAnimator holder;
    final Integer[] frame;

    FrameRunnable(FrameAnimator holder, Integer[] frame) {
        this.holder = holder;
        this.frame = frame;
    }

    @Override
    public void run() {
        holder.target.setFrame(frame[0], frame[1], frame[2], frame[3]);
    }
}
