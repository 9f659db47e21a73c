/*
 * Runs a comparison game for children: each round shows two pictures and asks the player to tap
 * the heavier, lighter, longer or shorter object, judged by a rank stored beside each picture.
 * newImgs draws a pair whose ranks differ by at least 3, sets the written and spoken prompt and
 * fades the screen in. onClick checks the tapped side against those ranks, and a correct answer
 * fades the screen out; the end listener of that fade calls newImgs again. Win and loss counts are
 * read from the database row for game 3 in init and written back by down on every pause, while
 * Main.mPlayer plays the music and voice prompts.
 */
package com.dalvovex.children.games.logic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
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

public class logic3 extends Activity implements OnClickListener {
    /**
     * Loaded from the stored row for game 3 in init, incremented in onClick and written back in
     * down.
     */
    int wins = 0, loses = 0;
    /**
     * Opened in init, then closed and set to null in onDestroy; onResume checks for null to decide
     * whether to reopen it.
     */
    choose_db db;
    ImageView repeatIt;
    TextView status, desc;
    /**
     * Screen width in pixels; newImgs scales the pictures to squares sized from it.
     */
    int curX;
    int curY;

    ImageView image1, image2, musicBtn;
    Animation a_status, a_scr_on, a_scr_off;
    View screen;
    Random random;

    /**
     * Praise words shown after a correct tap; the same random index plus 6 picks the spoken
     * praise, so indexes 0 to 7 play sounds 6 to 13.
     */
    String[] goods = {"Молодец", "Умница", "Классно", "Прекрасно", "Отлично", "Здорово", "Изумительно", "Чудесно"};

    /**
     * Drawables with no rank beside them, read only by the type 2 branch of newImgs.
     */
    int[] images = {
            R.drawable.air, R.drawable.ball, R.drawable.book, R.drawable.bucket, R.drawable.bump,
            R.drawable.chair, R.drawable.egg, R.drawable.grapes, R.drawable.kettle, R.drawable.list,
            R.drawable.melon, R.drawable.orange, R.drawable.pan, R.drawable.phone,
            R.drawable.picture, R.drawable.pie, R.drawable.pot, R.drawable.rock, R.drawable.strawberry,
            R.drawable.table, R.drawable.thread, R.drawable.tv, R.drawable.vase, R.drawable.axe,
            R.drawable.banana, R.drawable.battery, R.drawable.belt, R.drawable.bolt, R.drawable.brush,
            R.drawable.candle, R.drawable.car, R.drawable.carrot, R.drawable.chagachaga, R.drawable.corn,
            R.drawable.dragonfly, R.drawable.feather, R.drawable.fish, R.drawable.flower, R.drawable.fork,
            R.drawable.glass, R.drawable.hammer, R.drawable.key, R.drawable.lace, R.drawable.pen,
            R.drawable.shurup, R.drawable.sock, R.drawable.spoon, R.drawable.sport, R.drawable.sword,
            R.drawable.vetka, R.drawable.wood, R.drawable.zont
    };


    /**
     * Pairs of drawable and weight rank from 1 to 10 for weight rounds (curType 3); a higher rank
     * counts as heavier in onClick.
     */
    int[][] imagesW = {
            {R.drawable.air, 1}, {R.drawable.ball, 5}, {R.drawable.book, 4}, {R.drawable.bucket, 7},
            {R.drawable.bump, 1}, {R.drawable.chair, 8}, {R.drawable.egg, 2}, {R.drawable.grapes, 4},
            {R.drawable.kettle, 6}, {R.drawable.list, 1}, {R.drawable.melon, 7}, {R.drawable.orange, 4},
            {R.drawable.pan, 7}, {R.drawable.phone, 4}, {R.drawable.picture, 5}, {R.drawable.pie, 4},
            {R.drawable.pot, 6}, {R.drawable.rock, 7}, {R.drawable.strawberry, 2}, {R.drawable.table, 7},
            {R.drawable.thread, 2}, {R.drawable.tv, 8}, {R.drawable.vase, 6}, {R.drawable.axe, 8},
            {R.drawable.banana, 4}, {R.drawable.battery, 2}, {R.drawable.belt, 4}, {R.drawable.bolt, 5},
            {R.drawable.brush, 2}, {R.drawable.candle, 3}, {R.drawable.car, 10}, {R.drawable.carrot, 4},
            {R.drawable.chagachaga, 10}, {R.drawable.corn, 4}, {R.drawable.dragonfly, 1}, {R.drawable.feather, 1},
            {R.drawable.fish, 6}, {R.drawable.flower, 1}, {R.drawable.fork, 3}, {R.drawable.glass, 4},
            {R.drawable.hammer, 7}, {R.drawable.key, 2}, {R.drawable.lace, 2}, {R.drawable.pen, 2},
            {R.drawable.shurup, 2}, {R.drawable.sock, 1}, {R.drawable.spoon, 1}, {R.drawable.sport, 8},
            {R.drawable.sword, 7}, {R.drawable.vetka, 7}, {R.drawable.wood, 10}, {R.drawable.zont, 5}
    };


    /**
     * Pairs of drawable and length rank from 1 to 10 for length rounds (curType 1); it holds fewer
     * objects than imagesW, and an object's rank here can differ from its weight rank.
     */
    int[][] imagesL = {
            {R.drawable.axe, 5}, {R.drawable.banana, 3},
            {R.drawable.battery, 1}, {R.drawable.belt, 7}, {R.drawable.bolt, 7}, {R.drawable.brush, 2},
            {R.drawable.candle, 2}, {R.drawable.car, 9}, {R.drawable.carrot, 3}, {R.drawable.chagachaga, 10},
            {R.drawable.corn, 3}, {R.drawable.dragonfly, 1}, {R.drawable.feather, 2}, {R.drawable.fish, 8},
            {R.drawable.flower, 2}, {R.drawable.fork, 2}, {R.drawable.glass, 3}, {R.drawable.hammer, 5},
            {R.drawable.key, 1}, {R.drawable.lace, 4}, {R.drawable.pen, 2}, {R.drawable.shurup, 1},
            {R.drawable.sock, 3}, {R.drawable.spoon, 2}, {R.drawable.sport, 3}, {R.drawable.sword, 6},
            {R.drawable.vetka, 8}, {R.drawable.wood, 9}, {R.drawable.zont, 6}
    };

    /**
     * curType 1 means a length round and 3 a weight round; curOption above 50 asks for the larger
     * rank (heavier or longer), otherwise the smaller one.
     */
    int curType = 0;
    int curOption = 0;

    /**
     * Ranks of the first and second picture of the current round, whichever table they came from;
     * onClick compares only these.
     */
    int curWeight = 0;
    int curWeight1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init opens the database, loads the counts and starts the music before any view is looked
        // up.
        setContentView(R.layout.activity_logic3);
        init(this);
        random = new Random();
        repeatIt = findViewById(R.id.l3_repeat);
        repeatIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Main.mPlayer.repeatSound();
            }
        });

        // Only the width is used for scaling in newImgs.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        curX = size.x;
        curY = size.y;

        status = findViewById(R.id.l3_status);
        desc = findViewById(R.id.l3_desc);
        image1 = findViewById(R.id.l3_first);
        image2 = findViewById(R.id.l3_second);
        screen = findViewById(R.id.l3_screen);
        image1.setOnClickListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        image2.setOnClickListener(this);

        a_status = AnimationUtils.loadAnimation(this, R.anim.l1_status_alpha);
        a_scr_on = AnimationUtils.loadAnimation(this, R.anim.l2_source_on);
        a_scr_off = AnimationUtils.loadAnimation(this, R.anim.l2_source_off);

        // This fade runs only after a correct tap, so each completed fade-out begins the next
        // round.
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
        // The first round is drawn only here, because newImgs needs random, desc, both image
        // views, screen and a_scr_on to be set already.
        newImgs();
        musicBtn = findViewById(R.id.l3_music);
        if (Main.mPlayer.getMusicIsOn()) {
            musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
        } else {
            musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
        }
        final logic3 logic = this;
        musicBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // changeMusicOn returns the new music state, and that result picks the icon.
                if (Main.mPlayer.changeMusicOn(logic, 2)) {
                    musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
                } else {
                    musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
                }
            }
        });
    }

    /**
     * Draws a new round: picks the kind and the wanted direction, picks two table rows, and
     * repeats until their ranks are far enough apart. It then shows both pictures and starts the
     * fade-in. It also resets curWeight and curWeight1, which onClick relies on.
     */
    public void newImgs() {

        Bitmap curImg0 = null, curImg1 = null;
        Bitmap b1 = null, b2 = null;
        int curImage = 0, curImage1 = 0;
        int dif = 0;
        curWeight = 0;
        curWeight1 = 0;
        int curRand = 0;
        // The whole round is drawn again until the ranks differ by at least 3. For example, in a
        // weight round ball 5 against book 4 differ by 1 and are redrawn, while chair 8 against
        // egg 2 differ by 6 and are kept. The prompt text and sound are set on each pass.
        do {
            // Values run from 0 to 89: 46 to 89 (44 values) give a weight round, and 0 to 45 (46
            // values) give a length round.
            curRand = random.nextInt(90);
            if (curRand > 45) {
                //type weight
                curType = 3;
                // Values 51 to 99 ask for the heavier object and 0 to 50 for the lighter one,
                // which is the same threshold onClick tests.
                curOption = random.nextInt(100);
                // Redraws until the two indexes differ; two different objects can still share a
                // rank, and the outer loop rejects that case.
                do {
                    curImage = random.nextInt(imagesW.length);
                    curImage1 = random.nextInt(imagesW.length);
                } while (curImage == curImage1);

                if (curOption > 50) {
                    Main.mPlayer.playSound(31);
                    desc.setText("Нажми на картинку c предметом, который тяжелее.");
                } else {
                    Main.mPlayer.playSound(30);
                    desc.setText("Нажми на картинку с предметом, который легче.");
                }
            } else if (curRand <= 45) {
                //type long
                curType = 1;
                curOption = random.nextInt(100);
                do {
                    curImage = random.nextInt(imagesL.length);
                    curImage1 = random.nextInt(imagesL.length);
                } while (curImage == curImage1);

                if (curOption > 50) {
                    desc.setText("Нажми на картинку c предметом, который длиннее.");
                    Main.mPlayer.playSound(33);
                } else {
                    desc.setText("Нажми на картинку с предметом, который короче.");
                    Main.mPlayer.playSound(32);
                }
            }

            // Bitmaps are decoded from the chosen rows on every pass, so only the final pass's
            // pictures are shown.
            switch (curType) {
                case 1:
                    curImg0 = BitmapFactory.decodeResource(getResources(), imagesL[curImage][0]);
                    curImg1 = BitmapFactory.decodeResource(getResources(), imagesL[curImage1][0]);
                    curWeight = imagesL[curImage][1];
                    curWeight1 = imagesL[curImage1][1];
                    break;
                case 2:
                    curImg0 = BitmapFactory.decodeResource(getResources(), images[curImage]);
                    curImg1 = BitmapFactory.decodeResource(getResources(), images[curImage]);

                    break;
                case 3:
                    curImg0 = BitmapFactory.decodeResource(getResources(), imagesW[curImage][0]);
                    curImg1 = BitmapFactory.decodeResource(getResources(), imagesW[curImage1][0]);
                    curWeight = imagesW[curImage][1];
                    curWeight1 = imagesW[curImage1][1];
                    break;
                default:
            }
            // Equal ranks give dif 0, so the dif < 3 test alone would also catch them.
            dif = Math.abs(curWeight - curWeight1);
        } while (curWeight == curWeight1 || dif < 3);


        // Both pictures get the same square side of curX / 3; on a screen 1080 pixels wide that is
        // 360 by 360, so their displayed size says nothing about the answer.
        if (curType != 2) {
            b1 = Bitmap.createScaledBitmap(curImg0, curX / 3, curX / 3, false);
            b2 = Bitmap.createScaledBitmap(curImg1, curX / 3, curX / 3, false);
        } else {

            if (random.nextInt(100) > 50) {
                b1 = Bitmap.createScaledBitmap(curImg0, curX / 3, curX / 3, false);
                b2 = Bitmap.createScaledBitmap(curImg1, curX / 4, curX / 4, false);
            } else {
                b1 = Bitmap.createScaledBitmap(curImg0, curX / 4, curX / 4, false);
                b2 = Bitmap.createScaledBitmap(curImg1, curX / 3, curX / 3, false);
            }
        }
        image1.setImageBitmap(b1);
        image2.setImageBitmap(b2);
        // Replacing the screen's animation with a_scr_on lets the guard in onClick accept taps
        // again.
        screen.startAnimation(a_scr_on);
    }

    /**
     * Expects getWL(3) to return a cursor whose first row has wins and loses columns. Afterwards
     * it starts the music for this game.
     */
    public void init(Context ctx) {
        db = new choose_db (ctx);
        db.open();
        Cursor c = db.getWL(3);
        c.moveToFirst();
        wins = c.getInt(c.getColumnIndex("wins"));
        loses = c.getInt(c.getColumnIndex("loses"));
        c.close();
        Main.mPlayer.play(this, 2);
    }

    /**
     * Saves both counts under the given game number and stops the music; onResume starts it again.
     */
    public void down(int game) {
        ContentValues insVals = new ContentValues();
        insVals.put("loses", loses);
        insVals.put("wins", wins);
        db.setStat(game, insVals);
        Main.mPlayer.stop();
    }

    @Override
    protected void onPause() {
        // Counts are saved on every pause, so progress is kept even if the activity is destroyed
        // afterwards.
        down(3);
        super.onPause();
    }

    /**
     * Hides the status and navigation bars and lets the layout fill the whole screen, with
     * immersive behaviour so the bars stay hidden.
     */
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
            // Build.VERSION.SDK holds the API level as a string; above 18 means API 19 or newer,
            // where the immersive flag exists.
            int version_int = Integer.parseInt(Build.VERSION.SDK);

            // When Main.isUiOn is true, the system bars are left visible.
            if(!Main.isUiOn && version_int > 18)  {
                hideSystemUI();
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting db to null makes onResume call init, which reopens the database and reloads the
        // counts.
        db.close();
        db = null;
    }

    @Override
    protected void onResume() {
        // The database is reopened only when onDestroy has cleared db. After onCreate it is
        // already open, and only the music that onPause stopped starts again.
        if (db == null) {
            init(this);
        } else {
            Main.mPlayer.play(this, 2);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the screen fades out after a correct answer.
        if (screen.getAnimation() == a_scr_off) return;
        // True only when the second rank is strictly larger; newImgs keeps ranks at least 3 apart,
        // so there is never a tie.
        boolean secondIsBig = false;
        if(curType != 2) {
            if (curWeight1 > curWeight) {
                secondIsBig = true;
            }
            // The larger rank is wanted. A tap on the first picture wins when the second is not
            // bigger: with chair 8 first and egg 2 second in a heavier round, tapping the chair
            // counts as a win.
            if (curOption > 50) {
                switch (v.getId()) {
                    case R.id.l3_first:
                        if (!secondIsBig) {
                            wins++;
                            // Only correct taps start the fade-out whose end draws the next round;
                            // a wrong tap leaves the same pair on screen.
                            screen.startAnimation(a_scr_off);
                            int rand = random.nextInt(goods.length);
                            status.setText(goods[rand]);
                            // rand is 0 to 7, so the spoken praise is sound 6 to 13 and matches
                            // the word shown.
                            Main.mPlayer.playSound(rand+6);
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
                        } else {
                            // Each wrong tap counts as a loss, so several wrong taps on one round
                            // add several losses.
                            loses++;
                            status.setText("Попробуй еще");
                            Main.mPlayer.playSound(169);
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
                        }
                        break;
                    case R.id.l3_second:
                        if (secondIsBig) {
                            wins++;
                            screen.startAnimation(a_scr_off);
                            int rand = random.nextInt(goods.length);
                            status.setText(goods[rand]);
                            Main.mPlayer.playSound(rand+6);
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
                        } else {
                            loses++;
                            Main.mPlayer.playSound(169);
                            status.setText("Попробуй еще");
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
                        }
                        break;
                }
            } else {
                // The smaller rank is wanted, so the tests are reversed: the first picture wins
                // when the second is bigger, and the second wins when it is not.
                switch (v.getId()) {
                    case R.id.l3_first:
                        if (secondIsBig) {
                            wins++;
                            screen.startAnimation(a_scr_off);
                            int rand = random.nextInt(goods.length);
                            status.setText(goods[rand]);
                            Main.mPlayer.playSound(rand+6);
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
                        } else {
                            loses++;
                            status.setText("Попробуй еще");
                            Main.mPlayer.playSound(169);
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
                        }
                        break;
                    case R.id.l3_second:
                        if (!secondIsBig) {
                            wins++;
                            screen.startAnimation(a_scr_off);
                            int rand = random.nextInt(goods.length);
                            status.setText(goods[rand]);
                            Main.mPlayer.playSound(rand+6);
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
                        } else {
                            loses++;
                            Main.mPlayer.playSound(169);
                            status.setText("Попробуй еще");
                            status.startAnimation(a_status);
                            Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
                        }
                        break;
                }
            }
        }
    }
}
