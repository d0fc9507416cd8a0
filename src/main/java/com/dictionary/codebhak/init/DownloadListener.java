/*
 * What the loader's activity must implement: download done, or internal space too short.
 */
package com.dictionary.codebhak.init;

public interface DownloadListener {
    void DownloadComplete();

    void onRequestWriteExternalStoragePermission( String dbName );
}
