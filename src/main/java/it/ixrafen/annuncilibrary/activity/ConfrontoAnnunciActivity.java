/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package it.ixrafen.annuncilibrary.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ConfrontoAnnunciActivity extends AppCompatActivity {
}
