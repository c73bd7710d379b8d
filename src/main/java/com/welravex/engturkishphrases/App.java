/*
 * Application entry point that holds global state as static fields: the app context, the speech
 * engine and its status flags, and the parsed phrase data. onCreate stores the context first,
 * because the asset and preference helpers read App.appContext. It then starts the speech engine,
 * parses the phrase asset on a background task into sections and a category tree, and starts the
 * ad SDKs unless the preference says ads were removed. Speech requests go through speakText and
 * are dropped until the engine's init callback sets ttsReady.
 */
package com.welravex.engturkishphrases;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welravex.engturkishphrases.model.Category;

import model.Section;
import model.Topic;

import util.AssetUtils;
import util.BackgroundTasks;
import util.Log;
import util.PrefsUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class App extends Application {

    public static Context appContext;
    public static TextToSpeech tts;
    /**
     * Parsed phrase data. It stays null until loadSections finishes on the background task, so
     * readers check it for null and check sizes.
     */
    public static List<Section> sections;

    /**
     * One parent category per section, each with one child per topic, carrying the indices needed
     * to reach them in sections.
     */
    public static List<Category> categories = new ArrayList<>();
    public static boolean adsRemoved;
    /**
     * Set only by the engine's init callback once the Turkish locale is usable; stopTts clears it.
     */
    public static boolean ttsReady = false;
    public static boolean ttsLanguageNotSupported = false;
    public static boolean ttsMissingData = false;
    public static boolean sectionsLoaded = false;
    public static int counter = 0;

    /**
     * Caps a system font scale above 1 at 1 for this activity's resources. A scale of 1 or less is
     * left unchanged.
     */
    public static void resetFontScale(Activity activity) {
        if (isActivityUsable(activity)) {
            try {
                Configuration configuration = activity.getResources().getConfiguration();
                if (configuration != null && configuration.fontScale > 1) {
                    configuration.fontScale = 1;
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(metrics);
                    // With a scale of 1, scaledDensity equals density, for example 2.0 and 2.0, so
                    // sp sizes match dp.
                    metrics.scaledDensity = configuration.fontScale * metrics.density;
                    activity.getBaseContext().getResources().updateConfiguration(configuration, metrics);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * All flags are cleared so that a later initTts reports a fresh status.
     */
    public static void stopTts() {
        ttsReady = false;
        ttsLanguageNotSupported = false;
        ttsMissingData = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        Log.debug("App", "destroyTTS");
    }

    /**
     * Creation returns before the engine is ready; onInit runs later with the result, and the last
     * argument selects the engine package.
     */
    public static void initTts() {
        tts = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // App.tts may have been nulled by stopTts before the callback runs.
                if (status == TextToSpeech.SUCCESS && App.tts != null) {
                    Locale tr = new Locale("tr", "TR");
                    int isAvailable = App.tts.isLanguageAvailable(tr);
                    // Anything but these two counts as unusable.
                    if (TextToSpeech.LANG_AVAILABLE == isAvailable || TextToSpeech.LANG_COUNTRY_AVAILABLE == isAvailable) {
                        App.tts.setLanguage(tr);
                        App.ttsReady = true;
                        Log.debug("Speak", "Speak str init done -> status " + status);
                    } else {
                        Log.error("Speak", "Speak str init fail -> status " + status + " isLanguageAvailable -> " + isAvailable);
                        if (TextToSpeech.LANG_NOT_SUPPORTED == isAvailable) {
                            App.ttsLanguageNotSupported = true;
                        } else if (TextToSpeech.LANG_MISSING_DATA == isAvailable) {
                            App.ttsMissingData = true;
                        }
                    }
                }
            }
        }, "com.google.android.tts");
    }

    /**
     * From API 17 a non-destroyed activity counts as usable. Otherwise, including older APIs, it
     * is usable only while it is not finishing.
     */
    public static boolean isActivityUsable(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && !activity.isDestroyed()) {
            return true;
        }
        if (!activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Runs on a background task. Any current speech is stopped, and QUEUE_FLUSH drops queued
     * utterances, so only the latest tap is heard.
     */
    public static void speakText(String text, float rate) {
        if (!ttsReady)
            return;
        if (!StringUtils.isBlank(text)) {
            BackgroundTasks.execute(new Runnable() {
                @Override
                public void run() {
                    Log.debug("Speak", "Speak text -> " + text);
                    if (App.tts != null) {
                        if (App.tts.isSpeaking()) {
                            App.tts.stop();
                        }
                        // Underscores in the phrase text become spaces before speaking.
                        String str = text.replace("_", " ");
                        Log.debug("Speak", "Speak str -> " + str);
                        App.tts.setSpeechRate(rate);
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP )
                            App.tts.speak(str, TextToSpeech.QUEUE_FLUSH, null, null);
                        else
                            App.tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            });
        }
    }

    /**
     * Any parse or read failure is printed and leaves categories as built so far. sectionsLoaded
     * still becomes true, so waiters are not blocked.
     */
    public void loadSections() {
        try {
            String jsonStr = AssetUtils.readAsset("tmp/image/del/test.json");
            App.sections = new Gson()
                    .fromJson(jsonStr, new TypeToken<ArrayList<Section>>() {
                    }.getType());
            if (App.sections != null) {
                // The loop index i becomes the parent's section index and each child's section
                // index, and j the child's topic index, matching the adapter constructor's lookup.
                for (int i = 0; i < App.sections.size(); i++) {
                    Section s = App.sections.get(i);
                    Category parent = new Category();
                    parent.setSectionIndex(i);
                    parent.setName(s.getTitle());
                    if (s.getTopics() != null) {
                        for (int j = 0; j < s.getTopics().size(); j++) {
                            Topic t = s.getTopics().get(j);
                            Category cat = new Category();
                            cat.setName(t.getTopic());
                            cat.setTopicIndex(j);
                            cat.setSectionIndex(i);
                            parent.getChildren().add(cat);
                        }
                    }
                    // Categories are appended, not replaced, so the list holds one entry per
                    // section after the single call from onCreate.
                    App.categories.add(parent);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sectionsLoaded = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.debug("App", "onCreate");
        appContext = getApplicationContext();
        initTts();
        // Parsing runs off the main thread; sections is null until it ends.
        BackgroundTasks.execute(new Runnable() {
            @Override
            public void run() {
                loadSections();
            }
        });

        // Reads false when the key was never written, so ads start by default.
        App.adsRemoved = PrefsUtils.getBooleanPref("IS_REMOVED_ADS");
        if (!App.adsRemoved) {
            MobileAds.initialize(appContext);
            AudienceNetworkAds.initialize(appContext);
        }
    }
}
