package com.midevex.snowfalllivewallpaper;

/**
 * Runnable that runs to update the animation
 */
final class FrameRunnable implements Runnable {
    final AnimationEngine engine;

   FrameRunnable(AnimationEngine engine) {
        this.engine = engine;
    }

    public final void run() {
        // Reschedules before drawing, so the 40 ms delay counts from this frame's start.
        engine.iteration();
        engine.drawFrame();
    }
}
