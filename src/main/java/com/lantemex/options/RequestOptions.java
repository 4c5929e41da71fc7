package com.lantemex.options;

import com.androidquery.auth.AccountHandle;

/**
 * Authenticates a request before it is sent.
 */
public abstract class RequestOptions extends AccountHandle
{
}
