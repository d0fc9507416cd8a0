/*
 * Opens the downloaded dictionary database read-only and translates the typed word through it.
 * onCreate reads the stored database name, opens the file DatabaseLoaderTask.databaseFile points
 * to, wires the translate and swap buttons, then shows the default word, which is looked up at
 * once. The reversed flag sets the direction: it picks the swap icon, the default word, the column
 * searched and the column returned. The database stays open for the activity's life and is closed
 * in onDestroy.
 */
package com.dictionary.codebhak.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dictionary.codebhak.DataLoader.AppConfig;
import com.dictionary.codebhak.R;
import com.dictionary.codebhak.data.DataConfig;
import com.dictionary.codebhak.init.DatabaseLoaderTask;

// The dictionary screen: looks a word up in the downloaded database, in either direction.
public class MainActivity extends AppCompatActivity {

    private SQLiteDatabase database;
    private boolean reversed;
    private EditText word;
    private TextView result;
    private Button swap;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        AppConfig config = AppConfig.sharedInstance();
        // The theme is set before the layout is inflated so that the views take it.
        setTheme( config.mainTheme );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_dictionary );
        // An empty stored name makes databaseFile fall back to languagePair plus ".db", e.g.
        // "en-de.db".
        String dbName = getSharedPreferences( "preferences_db_storage", MODE_PRIVATE ).getString( "db_name", "" );
        // A read-only open throws if the file is missing, so this screen expects the download to
        // have finished.
        database = SQLiteDatabase.openDatabase( DatabaseLoaderTask.databaseFile( this, dbName ).getPath(), null,
                SQLiteDatabase.OPEN_READONLY );
        word = findViewById( R.id.word );
        result = findViewById( R.id.result );
        swap = findViewById( R.id.swap );
        Button translate = findViewById( R.id.translate );
        // rotateImage is taken as a drawable resource id; 0 for the other three sides means no
        // drawable there.
        translate.setCompoundDrawablesWithIntrinsicBounds( config.rotateImage, 0, 0, 0 );
        translate.setOnClickListener( v -> translate() );
        swap.setOnClickListener( v -> {
            reversed = !reversed;
            showDefaultWord();
        } );
        showDefaultWord();
    }

    /**
     * Runs on start and after each swap; it overwrites the word field, so text the user typed is
     * lost on a swap.
     */
    private void showDefaultWord() {
        AppConfig config = AppConfig.sharedInstance();
        swap.setCompoundDrawablesWithIntrinsicBounds( reversed ? config.imageBASwich : config.imageABSwich, null, null, null );
        word.setText( config.config.getString( reversed ? "DEFAULT_ANOTHER_WORD" : "DEFAULT_ENGLISH_WORD" ) );
        translate();
    }

    private void translate() {
        // Trimmed first, so a word of only spaces counts as empty.
        String text = word.getText().toString().trim();
        if( text.isEmpty() ) {
            result.setText( R.string.empty_word );
            return;
        }
        // The language codes are the table's column names.
        String[] codes = DataConfig.languagePair.split( "-" );
        // With pair "en-de", forward searches column en and returns de; reversed searches de and
        // returns en.
        String from = codes[reversed ? 1 : 0], to = codes[reversed ? 0 : 1];
        // COLLATE NOCASE lets "House" match "house"; if several rows match, only the first row's
        // translation is shown.
        try( Cursor cursor = database.rawQuery( "SELECT " + to + " FROM words WHERE " + from + " = ? COLLATE NOCASE",
                new String[]{ text } ) ) {
            result.setText( cursor.moveToFirst() ? cursor.getString( 0 ) : getString( R.string.word_not_found ) );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }
}
