/*
 * Two refresh mode numbers; DEFAULT takes FIRST_MODE's value, 1, when the class loads.
 */
package com.renlelix.news;

public class RefreshOptions {

    public static int FIRST_MODE = 1;
    public static int SECOND_MODE = 2;
    public static int DEFAULT = FIRST_MODE;
}
