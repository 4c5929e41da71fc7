package com.lantemex.impl;

import com.lantemex.apply.ImageApplier;

/**
 * Applies a loaded payload to the task's target. The immediate flag is passed through unchanged.
 */
class ImageApplyTask implements Runnable
{
    final ImageTask builder;
    private final Object payload;
    private final boolean immediate;

    ImageApplyTask(ImageTask builderImpl, Object payload, boolean immediate)
    {
        this.builder = builderImpl;
        this.payload = payload;
        this.immediate = immediate;
    }

    @Override
    public void run()
    {
        // The target is read when the task runs, not when it is built.
        ImageApplier.apply(payload, builder.target, immediate);
    }

}
