/*
 * Holds two image names and cleans any text into a valid name.
 */
package com.dictionary.codebhak.data.Mode;

import java.util.Locale;

public class ImageNames {

    public static String imageOne, imageTwo;

    // A valid image name: lower-case letters, digits and underscores.
    public static String setCorrentImageName( String name ) {
        // E.g. " My Image-2 " becomes "my_image_2".
        return name.trim().toLowerCase( Locale.ROOT ).replaceAll( "[^a-z0-9_]", "_" );
    }
}
