/*
 * Holds the one language pair that names both the database file and its columns.
 */
package com.dictionary.codebhak.data;

public class DataConfig {
    // "from-to" language codes, e.g. "en-de"; also the database's column names.
    public static String languagePair;
}
