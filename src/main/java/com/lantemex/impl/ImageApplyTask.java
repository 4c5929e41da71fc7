package com.lantemex.impl;

import com.lantemex.apply.ImageApplier;

/**
 * Shows or hides a progress view for the task's target. The show flag is passed through unchanged.
 */
class ImageApplyTask implements Runnable
{
    final ImageTask task;
    private final Object progress;
    private final boolean show;

    ImageApplyTask(ImageTask task, Object progress, boolean show)
    {
        this.task = task;
        this.progress = progress;
        this.show = show;
    }

    @Override
    public void run()
    {
        // The target is read when the task runs, not when it is built.
        ImageApplier.apply(progress, task.target, show);
    }

}
