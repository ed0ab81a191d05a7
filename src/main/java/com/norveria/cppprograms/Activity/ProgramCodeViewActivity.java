/*
 * Shows one C++ program. The opening intent's FileName picks both an HTML asset for the WebView
 * and the share text from the database, and its ProgramName becomes the toolbar title. initView
 * must run before the rest of onCreate, because it finds the views and installs the toolbar as the
 * support action bar that onCreate then titles. One onClick handles three controls. Share sends
 * the text plus a store link through a chooser, and copy puts the same text on the clipboard. Save
 * writes it to a text file in the pro version and otherwise offers the pro screen.
 */
package com.norveria.cppprograms.Activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norveria.cppprograms.App;
import com.norveria.cppprograms.DatabaseHelper;
import com.norveria.cppprograms.MyUtility;
import com.norveria.cppprograms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProgramCodeViewActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private DatabaseHelper databaseHelper;
    /**
     * programCodeName starts empty, but onCreate overwrites it with the ProgramName extra, which
     * is null if the extra is absent. It is also used as the saved file's name.
     */
    private String programCodeFileName, programCodeShareText, programCodeName = "";
    private WebView programCodeWebView;
    private Button programCodeBtnShareProgram, programCodeBtnCopy;

    private SharedPreferences preferences;
    private Toolbar cppToolbar;
    private FloatingActionButton cppFabButtonSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_code_view);
        context = this;
        preferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        // initView runs first because getSupportActionBar below depends on the toolbar that
        // initView installs as the action bar.
        initView();
        databaseHelper = new DatabaseHelper(context);


        Intent cppIntent = getIntent();
        programCodeFileName = cppIntent.getStringExtra("FileName");
        programCodeName = cppIntent.getStringExtra("ProgramName");
        // Concatenating with "" turns a missing extra into the literal text "null" instead of
        // passing null. This title replaces the "Pro Version" title that initView set.
        getSupportActionBar().setTitle("" + programCodeName);
        // The share text is looked up once here by file name, and all three buttons in onClick
        // reuse it.
        programCodeShareText = databaseHelper.getShareText(programCodeFileName);

        // The asset path is built from the file name, so FileName "hello" loads
        // assets/program/hello.html.
        programCodeWebView.loadUrl("file:///android_asset/program/" + programCodeFileName + ".html");


        programCodeBtnShareProgram.setOnClickListener(this);
        programCodeBtnCopy.setOnClickListener(this);
        cppFabButtonSave.setOnClickListener(this);

        // Returning true consumes the long press, so the WebView does not start text selection.
        // Together with setLongClickable(false), long presses on the page do nothing.
        programCodeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });


        programCodeWebView.setLongClickable(false);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the fields that initView filled.
        if (v == programCodeBtnShareProgram) {
            Intent shareProgramIntent = new Intent(Intent.ACTION_SEND);
            shareProgramIntent.setType("text/plain");
            shareProgramIntent.putExtra(Intent.EXTRA_SUBJECT, "C++ Programs App");
            // The body is the program text, a blank line, then a store link built from this app's
            // package name. The same string is rebuilt for copy and for save, so a wording change
            // has to be made in all three places.
            String shareBody = programCodeShareText +
                    "\n\n" + "C++ Programs. Get More Example from\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
            shareProgramIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareProgramIntent, "Share via"));
        } else if (v == programCodeBtnCopy) {
            // The ClipData label "text" is metadata only; what gets pasted is the program text
            // plus the store link.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", programCodeShareText +
                    "\n\n" + "C++ Programs. Get More Example from\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            clipboard.setPrimaryClip(clip);
            MyUtility.showToast(context, "Program Copied..!!", Toast.LENGTH_LONG);
        } else if (v == cppFabButtonSave) {
            if (App.isProVersion()) {
                // If the permission is not yet granted, this tap only requests it under code 1111
                // and writes nothing. The file is written only on a tap made after the permission
                // is granted.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1111);
                } else {
                    String programTxtFileName;
                    String programTxtContent = programCodeShareText +
                            "\n\n" + "C++ Programs. Get More Example from\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
                    File programTxtDir;
                    // The target path is the external storage root plus "C++
                    // Programs/<ProgramName>.txt". For example, ProgramName "Sum" gives
                    // "<root>/C++ Programs/Sum.txt".
                    String programTxtPath = Environment.getExternalStorageDirectory().toString();
                    programTxtFileName = programCodeName + ".txt";
                    programTxtDir = new File(programTxtPath + "/" + "C++ Programs");

                    if (!programTxtDir.exists()) {
                        // mkdirs also creates any missing parent folders. If it fails, creating or
                        // opening the file below throws IOException and the "not saved" toast
                        // appears.
                        programTxtDir.mkdirs();
                    }
                    try {
                        File programTxtFile = new File(programTxtDir, programTxtFileName);
                        if (!programTxtFile.exists()) {
                            programTxtFile.createNewFile();
                        }
                        // FileOutputStream without append truncates an existing file, so saving
                        // the same program twice overwrites it. try-with-resources closes the
                        // stream even when write fails.
                        try (FileOutputStream programTxtOutputStream = new FileOutputStream(programTxtFile)) {
                            // getBytes() encodes with the platform default charset.
                            programTxtOutputStream.write(programTxtContent.getBytes());
                        }
                        MyUtility.showToast(context, "Program Saved.!", Toast.LENGTH_LONG);
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyUtility.showToast(context, "Program not saved.!", Toast.LENGTH_LONG);
                    }
                }
            } else {
                // Non-pro users get a cancelable dialog instead of a file.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("To download/save program in text file you must need Pro version of app. Check pro version.");
                builder.setTitle("Pro Version");
                builder.setCancelable(true);
                builder.setIcon(R.mipmap.ic_launcher);
                // "See Pro" dismisses the dialog before opening ProVersionActivity, and this
                // activity stays on the back stack underneath.
                builder.setPositiveButton("See Pro", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(context, ProVersionActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    private void initView() {
        programCodeWebView = findViewById(R.id.activity_program_view_webview);
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        programCodeWebView.getSettings().setBuiltInZoomControls(true);
        programCodeWebView.getSettings().setDisplayZoomControls(false);

        cppToolbar = findViewById(R.id.activity_program_view_toolbar);
        setSupportActionBar(cppToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        cppToolbar.setTitleTextColor(Color.WHITE);
        cppToolbar.setTitle("Pro Version");
        // The toolbar's up arrow simply finishes this activity and returns to whatever screen
        // launched it.
        cppToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        programCodeBtnCopy = findViewById(R.id.activity_program_view_btn_copy);
        programCodeBtnShareProgram = findViewById(R.id.activity_program_view_btn_share);
        cppFabButtonSave = findViewById(R.id.activity_program_code_view_fab_save_btn);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
