/*
 * Package-private base type holding a target string for subclasses to fill in.
 */
package com.lantemex.impl;

/**
 * A request with the address it works on.
 */
abstract class ImageTask
{
    String target;
}
