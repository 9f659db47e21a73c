/*
 * Runs a picture-matching round: newImgs puts three different pictures on image1 to image3 and
 * copies the one at position trueans into sample, and onClick scores the tap. A correct tap starts
 * a_scr_off, whose end listener calls newImgs, so each new round comes from that animation ending.
 * init, called from onCreate, opens choose_db and loads the counters of game 2. down, called from
 * onPause, writes them back and stops the music, and onDestroy closes the database.
 */
package com.dalvovex.children.games.logic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.children.Main;
import com.dalvovex.children.R;
import com.dalvovex.children.dbase.choose_db;

import java.util.Random;

/**
 * Game activity that shows a sample picture and three pictures under it; the child taps the one
 * that matches the sample. Wins and losses are loaded from and saved to the row for game 2.
 */
public class logic2 extends Activity implements OnClickListener {
    int wins = 0, loses = 0;
    /**
     * Opened in init from onCreate and set to null in onDestroy; down writes through it on every
     * pause.
     */
    choose_db db;
    TextView status;

    ImageView sample, image1, image2, image3, musicBtn;
    Animation a_status, a_scr_on, a_scr_off;
    View screen;
    Random random;

    String[] goods = {"Молодец", "Умница", "Классно", "Прекрасно", "Отлично", "Здорово", "Изумительно", "Чудесно"};

    int[] images = {
            R.drawable.ball, R.drawable.book, R.drawable.chair, R.drawable.kettle, R.drawable.picture,
            R.drawable.vase, R.drawable.zont, R.drawable.sock, R.drawable.belt, R.drawable.lace,
            R.drawable.flower, R.drawable.dragonfly
    };

    /**
     * The picture under which the sample's twin lies, 1 to 3.
     */
    int trueans = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logic2);
        // init runs before random and the views are set up; it only touches the database and the
        // music, so it needs neither of them.
        init(this);
        random = new Random();

        status = findViewById(R.id.l2_status);
        sample = findViewById(R.id.l2_sample);
        image1 = findViewById(R.id.l2_first);
        image2 = findViewById(R.id.l2_second);
        image3 = findViewById(R.id.l2_third);
        screen = findViewById(R.id.l2_screen);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        a_status = AnimationUtils.loadAnimation(this, R.anim.l1_status_alpha);
        a_scr_on = AnimationUtils.loadAnimation(this, R.anim.l2_source_on);
        a_scr_off = AnimationUtils.loadAnimation(this, R.anim.l2_source_off);

        // Chains rounds: when the fade-out after a correct answer ends, the next three pictures
        // are drawn.
        a_scr_off.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                newImgs();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        newImgs();
        musicBtn = findViewById(R.id.l2_music);
        if (Main.mPlayer.getMusicIsOn()) {
            musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
        } else {
            musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
        }
        // Kept so the inner listener passes this activity, not itself, to changeMusicOn.
        final logic2 logic = this;
        musicBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Main.mPlayer.changeMusicOn(logic, 2)) {
                    musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
                } else {
                    musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
                }
            }
        });
    }

    /**
     * Draws three different pictures and shows the one under trueans as the sample.
     */
    public void newImgs() {
        int[] three = new int[3];
        // Redraws all three indexes until they differ; with twelve pictures there are always valid
        // draws.
        do {
            three[0] = random.nextInt(images.length);
            three[1] = random.nextInt(images.length);
            three[2] = random.nextInt(images.length);
        } while (three[0] == three[1] || three[0] == three[2] || three[1] == three[2]);
        // Example: three {4, 9, 0} and trueans 2 set both sample and image2 to images[9], so the
        // matching picture is the only one shown twice.
        trueans = random.nextInt(3) + 1;

        sample.setImageResource(images[three[trueans - 1]]);
        image1.setImageResource(images[three[0]]);
        image2.setImageResource(images[three[1]]);
        image3.setImageResource(images[three[2]]);
        screen.startAnimation(a_scr_on);
    }

    public void init(Context ctx) {
        db = new choose_db (ctx);
        db.open();
        Cursor c = db.getWL(2);
        c.moveToFirst();
        wins = c.getInt(c.getColumnIndex("wins"));
        loses = c.getInt(c.getColumnIndex("loses"));
        c.close();
        Main.mPlayer.play(this, 2);
    }

    public void down(int game) {
        ContentValues insVals = new ContentValues();
        insVals.put("loses", loses);
        insVals.put("wins", wins);
        db.setStat(game, insVals);
        Main.mPlayer.stop();
    }

    @Override
    protected void onPause() {
        // Game 2 is the stats row used here and in init.
        down(2);
        super.onPause();
    }

    private void hideSystemUI(){

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE );
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Build.VERSION.SDK is the API level as a string; the bars are hidden on every focus
            // gain when Main.isUiOn is false and the level is above 18.
            int version_int = Integer.parseInt(Build.VERSION.SDK);

            if(!Main.isUiOn && version_int > 18)  {
                hideSystemUI();
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        db = null;
    }

    @Override
    protected void onResume() {
        // db is already set in onCreate, so the first resume takes the else branch and restarts
        // track 2, as later resumes do after down stopped it; init runs here only when onDestroy
        // has cleared db.
        if (db == null) {
            init(this);
        } else {
            Main.mPlayer.play(this, 2);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // While a_scr_off is attached, taps are ignored; newImgs swaps in a_scr_on, which lifts
        // the block, so a round is won at most once.
        if (screen.getAnimation() == a_scr_off) return;
        // A view that is neither image1 nor image2 is treated as the third picture.
        int chosen = 3;
        if (v.getId() == R.id.l2_first) chosen = 1;
        else if (v.getId() == R.id.l2_second) chosen = 2;
        if (chosen == trueans) {
            wins++;
            screen.startAnimation(a_scr_off);
            // rand picks the goods text and clip rand+6, which gives clips 6 to 13 for the eight
            // entries; playSound first stops any clip still playing.
            int rand = random.nextInt(goods.length);
            status.setText(goods[rand]);
            Main.mPlayer.playSound(rand+6);
            status.startAnimation(a_status);
            Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
        } else {
            // A miss leaves the same pictures up, so the child can try again in this round.
            loses++;
            status.setText("Попробуй еще");
            Main.mPlayer.playSound(169);
            status.startAnimation(a_status);
            Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
        }
    }
}
