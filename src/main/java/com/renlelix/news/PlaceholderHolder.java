/*
 * Empty final class with no members and no behaviour.
 */
package com.renlelix.news;

final public class PlaceholderHolder {
}
