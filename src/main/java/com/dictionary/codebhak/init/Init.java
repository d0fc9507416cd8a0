/*
 * Holds the current loader task, which reInit replaces with a freshly started one.
 */
package com.dictionary.codebhak.init;

public class Init {
    public static DatabaseLoaderTask loaderTask;
}
