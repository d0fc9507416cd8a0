/*
 * Names the ad mode; its only value, ADMOB, carries the string "admob".
 */
package com.dictionary.codebhak.DataLoader;

public class Settings {

    public enum ModeADType {
        ADMOB( "admob" );

        private final String mName;

        ModeADType( String name ) { mName = name; }

        public String getmName() { return mName; }
    }
}
