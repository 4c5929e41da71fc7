package com.lantemex.impl;

import com.androidquery.callback.Transformer;

/**
 * Turns fetched bytes into the requested type.
 */
public interface RequestState extends Transformer
{
}
