/*
 * Shows the home screen of C++ program topics. A fixed topic list is built from three parallel
 * arrays. A second list holds every program from DatabaseHelper and replaces the topic list while
 * the search query has three or more characters. Tapping a topic opens ProgramsSubListActivity
 * with that topic's tag and name. The floating menu shares the app, opens store pages, shows a
 * rating dialog or starts ProVersionActivity. Results from the two child activities come back
 * through onActivityResult by request code, and the rating dialog can also take over the back
 * button.
 */
package com.norveria.cppprograms.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.norveria.cppprograms.Adapter.ProgramAllTopicListAdapter;
import com.norveria.cppprograms.Adapter.SearchProgramListAdapter;
import com.norveria.cppprograms.App;
import com.norveria.cppprograms.AppRater;
import com.norveria.cppprograms.CustomViews.loaderanimationview.LoaderAnimation;
import com.norveria.cppprograms.DatabaseHelper;
import com.norveria.cppprograms.Model.ProgramAllTopicListModel;
import com.norveria.cppprograms.Model.SearchProgramListModel;
import com.norveria.cppprograms.MyUtility;
import com.norveria.cppprograms.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity and outlives it; only
     * showInterstitialAd sets it, to true, and nothing here resets it.
     */
    public static boolean isAdShownOneTime = false;
    private Context context;
    private Toolbar cppToolbar;

    private FloatingActionMenu cppFloatingActionMenu;
    private FloatingActionButton cppFabShareApp;
    private FloatingActionButton cppFabRateUs;
    private FloatingActionButton cppFabMoreApp;
    private FloatingActionButton cppFabProVersion;

    // All Topic List
    private ArrayList<ProgramAllTopicListModel> allTopicArrayList = new ArrayList<>();
    private ProgramAllTopicListAdapter allTopicAdapter;
    private ListView allTopicListView;

    // Search Topic List
    private ArrayList<SearchProgramListModel> searchTopicArrayList = new ArrayList<>();
    private SearchProgramListAdapter searchTopicAdapter;
    private ListView searchTopicListView;

    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    private Activity activity;
    /**
     * Loading dialog built once in onCreate and reused by showInterstitialAd; rateUsApplication
     * declares its own local dialog of the same name, so it never touches this one.
     */
    private Dialog dialog;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Display names for the topic list; CPP_TOPIC_TAG and CPP_COUNT are read at the same index, so
     * all three arrays must keep the same length and order, 20 entries each.
     */
    private final String[] CPP_TOPIC_LIST = {"Basic C++","Variable & Datatype","Operators "
            ,"If Else & Switch case","Loops","Array","Strings","Functions","Structure & Union"
            ,"Class and Objects","Constructor & Destructor","Operator Overloading","Inheritance"
            ,"Pointers","Virtual Functions","Templates","Exception Handling","File Management"
            ,"Input-Output Manipulators","Preprocessor"};

    /**
     * Tag sent as the TopicTAG extra when a row is tapped; entry i pairs with CPP_TOPIC_LIST[i],
     * and the strings are passed exactly as written.
     */
    private final String[] CPP_TOPIC_TAG = {"Basic","Variable","Operatorss","IfElse","Loop"
            ,"Array","String","Functions","Structure","ClassObjects","Constructor"
            ,"OperatorOverloading","Inheritance","Pointer","VirtualFunction","Templetes"
            ,"ExceptionHandling","FileManagament","InputOutput","Preprocessors"};

    /**
     * Program count for each topic by the same index; for example index 4 gives name Loops, tag
     * Loop and count 17.
     */
    private final int[] CPP_COUNT = {9,13,19,19,17,22,19,26,17,36,24,23
                                    ,30,30,8,11,7,13,21,17};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = MainActivity.this;
        activity = MainActivity.this;

        // Same preference file name that ProVersionActivity writes its isPurchased flag into.
        preferences = getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Must run before the adapters and listeners below, since it assigns every view field they
        // use.
        initView();

        // Progress Dialog
        dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_dialog_loading_ads);

        LoaderAnimation gifLoading = dialog.findViewById(R.id.dialog_loading_ads_iv_gif);
        gifLoading.setLoaderColor(getResources().getColor(R.color.color_dark_blue_loader));

        TextView txtLoadingText = dialog.findViewById(R.id.dialog_loading_ads_tv_loading_text);
        txtLoadingText.setTextColor(getResources().getColor(R.color.color_dark_blue_loader));

        // Records this launch with AppRater; onBackPressed later asks AppRater whether to show the
        // rating dialog.
        AppRater.trackAppLaunch(context);

        // Initialize Google AdMob
        if (!App.isProVersion()) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }

        // Builds one model per topic, using the array index as its ID.
        for (int i=0;i<CPP_TOPIC_LIST.length;i++){
            ProgramAllTopicListModel model = new ProgramAllTopicListModel();
            model.setAllTopicID(i);
            model.setAllTopicName(CPP_TOPIC_LIST[i]);
            model.setAllTopicTag(CPP_TOPIC_TAG[i]);
            model.setAllTopicProgramCount(CPP_COUNT[i]);
            allTopicArrayList.add(model);
        }


        allTopicAdapter = new ProgramAllTopicListAdapter(context, allTopicArrayList);
        allTopicListView.setAdapter(allTopicAdapter);

        // The search list is loaded from the database once here; onQueryTextChange passes each
        // query to this adapter's filter rather than reading the database again.
        DatabaseHelper myDB = new DatabaseHelper(context);
        searchTopicArrayList = myDB.getAllPrograms();
        searchTopicAdapter = new SearchProgramListAdapter(context, searchTopicArrayList);
        searchTopicListView.setAdapter(searchTopicAdapter);

        cppFloatingActionMenu.showMenuButton(true);
        cppFloatingActionMenu.setClosedOnTouchOutside(true);

        createCustomAnimation();

        // All four buttons share this activity's onClick, which tells them apart by reference.
        cppFabProVersion.setOnClickListener(this);
        cppFabShareApp.setOnClickListener(this);
        cppFabMoreApp.setOnClickListener(this);
        cppFabRateUs.setOnClickListener(this);

        // If Pro Version is buy then hide FAB
        if (App.isProVersion()) {
            cppFabProVersion.setVisibility(View.GONE);
        }

        // Click of perticular Topic and Passing its tag and name
        allTopicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ProgramsSubListActivity.class);
                intent.putExtra("TopicTAG", allTopicArrayList.get(position).getAllTopicTag());
                intent.putExtra("TopicName", allTopicArrayList.get(position).getAllTopicName());
                startActivityForResult(intent,1001);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_program_list_search_icon, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            // The search view is the menu item's action view, wired to this activity's searchable
            // configuration.
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
            return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing arr filters the programs and shows the search list, while ar shows the
                // topic list again without filtering; the menu is made INVISIBLE, not GONE, so it
                // keeps its place in the layout.
                if (newText.length() >= 3) {
                    allTopicListView.setVisibility(View.GONE);
                    cppFloatingActionMenu.setVisibility(View.INVISIBLE);
                    searchTopicAdapter.filter(newText);
                    searchTopicListView.setVisibility(View.VISIBLE);
                } else {
                    allTopicListView.setVisibility(View.VISIBLE);
                    cppFloatingActionMenu.setVisibility(View.VISIBLE);
                    searchTopicListView.setVisibility(View.GONE);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        if (v == cppFabShareApp) {
            // Each button first closes the floating menu with animation, then acts.
            cppFloatingActionMenu.close(true);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "C++ Programs App");
            // The share text ends with the store page address built from this app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, "C++ Programs App.\nI have got much more C++ Programs from\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            startActivity(Intent.createChooser(intent, "Share via"));
        } else if (v == cppFabRateUs) {
            cppFloatingActionMenu.close(true);
            rateUsApplication();
        } else if (v == cppFabMoreApp) {
            cppFloatingActionMenu.close(true);
            // Tries the store app URI first; if no activity can handle it, the same developer page
            // opens as a web address.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=SampleStudio"));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
                startActivity(intent);
            }
        } else if (v == cppFabProVersion) {
            cppFloatingActionMenu.close(true);
            Intent intent = new Intent(context, ProVersionActivity.class);
            // Request code 123 routes the result back to onActivityResult, which hides this button
            // when a purchase is reported.
            startActivityForResult(intent, 123);
        }
    }

    /**
     * Builds and shows a new cancelable rating dialog on each call; every dismissal, by button,
     * back key or outside touch, calls AppRater.resetMinimumRequirement.
     */
    private void rateUsApplication() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.custom_rate_us);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppRater.resetMinimumRequirement(context);
            }
        });

        TextView txtTitle = dialog.findViewById(R.id.dialog_rate_us_tv_title);
        TextView txtSubTitle = dialog.findViewById(R.id.dialog_rate_us_tv_sub_title);
        TextView txtRate = dialog.findViewById(R.id.dialog_rate_us_tv_rateus);
        final RatingBar ratingBar = dialog.findViewById(R.id.dialog_rate_us_rating_bar);

        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");
        Typeface faceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        txtTitle.setTypeface(face);
        txtSubTitle.setTypeface(face);
        txtRate.setTypeface(faceLight);

        txtRate.setBackgroundResource(R.drawable.shuffle_button_selector_view);
        GradientDrawable shape = (GradientDrawable) txtRate.getBackground();
        shape.setColor(context.getResources().getColor(R.color.colorAccent));

        // Empty listener; the rating is read only when the rate button is tapped.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            }
        });

        txtRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Four stars or more opens the store listing; lower ratings only stop future
                // prompts and close the dialog, so a rating of 3.5 takes the else branch.
                if (ratingBar.getRating() >= 4) {
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // These flags open the store in a separate task that keeps no history entry
                    // for it.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }

                    // The toast and dontShowAgain run 1500 ms later, after the dismiss below has
                    // already triggered resetMinimumRequirement; in the else branch dontShowAgain
                    // runs before the dialog is dismissed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, getResources().getString(R.string.pref_rate_us_toast_scroll_down), Toast.LENGTH_LONG).show();
                            AppRater.dontShowAgain(context);
                        }
                    }, 1500);

                    dialog.dismiss();
                } else {
                    AppRater.dontShowAgain(context);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void initView() {

        bannerAdView = findViewById(R.id.activity_main_admob_banner);

        allTopicListView = findViewById(R.id.activity_program_all_topic_recycleview);
        searchTopicListView = findViewById(R.id.activity_program_all_topic_listview_search);

        cppToolbar = findViewById(R.id.activity_program_all_topic_toolbar);
        // Makes the toolbar the action bar so that onCreateOptionsMenu inflates the search menu
        // into it.
        setSupportActionBar(cppToolbar);
        getSupportActionBar().setTitle("C++ Programs");
        cppToolbar.setTitleTextColor(Color.WHITE);

        cppFloatingActionMenu = findViewById(R.id.activity_program_topic_fab);
        cppFabShareApp = findViewById(R.id.activity_program_topic_fab_share);
        cppFabRateUs = findViewById(R.id.activity_program_topic_fab_rate);
        cppFabMoreApp = findViewById(R.id.activity_program_topic_fab_more_app);
        cppFabProVersion = findViewById(R.id.activity_program_topic_fab_pro);
    }


    /**
     * Shrinks the menu icon to 0.2 of its size in 50 ms, then grows it back to full size in 150
     * ms, swapping the icon in between.
     */
    private void createCustomAnimation() {

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(cppFloatingActionMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(cppFloatingActionMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(cppFloatingActionMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(cppFloatingActionMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Picks the icon at the start of the grow phase from the menu's current open
                // state: the close icon when open, the more icon when closed.
                cppFloatingActionMenu.getMenuIconView().setImageResource(cppFloatingActionMenu.isOpened()
                        ? R.drawable.ic_close_white : R.drawable.ic_fab_more_white);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // The grow pair starts only after the shrink pair ends, so the icon changes while it is at
        // its smallest.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // An overshoot tension of 2 makes the icon briefly pass full size before settling; the set
        // applies it to all four animators.
        set.setInterpolator(new OvershootInterpolator(2));

        cppFloatingActionMenu.setIconToggleAnimatorSet(set);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matched by request code only; resultCode is not checked, and ProVersionActivity sets it
        // to 123 along with the result extra.
        if (requestCode == 123) {
            if (data.getBooleanExtra("result", false)) {
                cppFabProVersion.setVisibility(View.GONE);
            }
        }else if (requestCode == 1001){
            // On return from a topic's program list, free users get MyUtility.checkConnection.
            if (!App.isProVersion()) {
                MyUtility.checkConnection(context);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading dialog for 2000 ms, then dismisses it and shows the interstitial if
     * interstitialAd is set; when it is null the dialog just closes and isAdShownOneTime stays
     * unchanged.
     */
    public void showInterstitialAd() {
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (interstitialAd == null) {
                    return;
                }

                interstitialAd.show(activity);
                isAdShownOneTime = true;
            }
        }, 2000);
    }


    @Override
    public void onBackPressed() {
        // When AppRater asks for a prompt, back opens the rating dialog instead of leaving the
        // activity.
        if (AppRater.shouldPrompt(context)) {
            rateUsApplication();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
