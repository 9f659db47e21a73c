/*
 * Runs a counting round: newlvl fills the items row with ans copies of a random picture and puts
 * ans and two distinct decoys on three text buttons, and onClick scores the tap. A correct tap
 * starts a_scr_off, whose end listener calls newlvl again, so rounds chain through that animation.
 * init reads the win and loss counters from choose_db on the first onResume. down writes them back
 * on every onPause and also stops the music.
 */
package com.dalvovex.children.games.ariphmetic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.children.Main;
import com.dalvovex.children.R;
import com.dalvovex.children.dbase.choose_db;

import java.util.Random;

/**
 * Counting game: n copies of one picture (1..10) and three numbers; the child taps n. Wins and
 * losses live in the stats row of game 5.
 */
public class Arif1 extends Activity implements OnClickListener{

	/**
	 * Screen width in pixels, read once in onCreate; each counted picture is a square of curX/6.
	 */
	int curX;

	int ans,ans1,ans2,ans3;
	int wins=0;
	int trueans=0;
	int loses=0;
	TextView otv1,otv2,otv3,status;
	ImageView musicBtn;
	ViewGroup items;
	/**
	 * Opened only in init, so down in onPause relies on onResume having run first; onDestroy sets
	 * it back to null.
	 */
	choose_db db;
	Random random;
	String[] goods={"Молодец","Умница","Классно","Прекрасно","Отлично","Здорово","Изумительно","Чудесно"};
	View screen;
	Animation a_scr_off,a_scr_on,a_status;

	int[] images={R.drawable.apple,R.drawable.ball,R.drawable.banana,R.drawable.car,R.drawable.fish,
			R.drawable.flower,R.drawable.grusha,R.drawable.key,R.drawable.cherry,R.drawable.candle};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arif1);

		//Screen size
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		curX = size.x;

		random = new Random();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		a_status = AnimationUtils.loadAnimation(this, R.anim.l1_status_alpha);
		a_scr_on = AnimationUtils.loadAnimation(this, R.anim.l2_source_on);
		a_scr_off = AnimationUtils.loadAnimation(this, R.anim.l2_source_off);
		a_scr_off.setAnimationListener(a_list1);
		items=(ViewGroup)findViewById(R.id.a1_items);
		otv1=(TextView)findViewById(R.id.a1_otv1);
		otv2=(TextView)findViewById(R.id.a1_otv2);
		otv3=(TextView)findViewById(R.id.a1_otv3);
		otv1.setOnClickListener(this);
		otv2.setOnClickListener(this);
		otv3.setOnClickListener(this);
		screen=findViewById(R.id.a1_screen);
		status=(TextView)findViewById(R.id.a1_status);
		newlvl();

		musicBtn=(ImageView) findViewById(R.id.a1_music);
		if(Main.mPlayer.getMusicIsOn()) {
			musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
		}else{
			musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
		}

		final Context ctx=this;
		musicBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// changeMusicOn flips the music flag and returns the new state; turning it on
				// restarts track 2 in this activity.
				if(Main.mPlayer.changeMusicOn(ctx,2)){
					musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
				}else{
					musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
				}
			}
		});
	}

	public void down(int gameid){
		ContentValues cv = new ContentValues();
		cv.put("loses",loses);
		cv.put("wins",wins);
		db.setStat(gameid, cv);
		Main.mPlayer.stop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus){
			int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
			// Immersive mode is applied again each time the window regains focus, but only when
			// Main.isUiOn is false and the API level is above 18.
			if(!Main.isUiOn && currentapiVersion>18) hideSystemUI();
		}
	}

	/**
	 * Shows ans copies of one picture and three different numbers, one of them ans, on the button
	 * that trueans names.
	 */
	private void newlvl(){
		// rnd in 0..59 splits into three bands of 20, so each button is the correct one a third of
		// the time. Example: rnd 27 and ans 4 give trueans 2 and ans2 4, and ans1 and ans3 are
		// redrawn until neither is 4 and they differ; with ten values there are always draws that
		// pass.
		int rnd=random.nextInt(60);
		ans=random.nextInt(10)+1;
		if(rnd<20){
			trueans=1;
			ans1=ans;
			do{
				ans2=random.nextInt(10)+1;
				ans3=random.nextInt(10)+1;
			}while(ans2==ans || ans3==ans || ans2==ans3);
		}else if(rnd<40){
			trueans=2;
			ans2=ans;
			do{
				ans1=random.nextInt(10)+1;
				ans3=random.nextInt(10)+1;
			}while(ans1==ans || ans3==ans || ans1==ans3);
		}else{
			trueans=3;
			ans3=ans;
			do{
				ans2=random.nextInt(10)+1;
				ans1=random.nextInt(10)+1;
			}while(ans2==ans || ans1==ans || ans2==ans1);
		}

		int image=images[random.nextInt(images.length)];
		// Clears the previous round's pictures before adding ans new ones, each curX/6 pixels
		// square; on a 1080-pixel-wide screen that is 180 by 180.
		items.removeAllViews();
		for(int i=0;i<ans;i++){
			ImageView iv=new ImageView(this);
			iv.setImageResource(image);
			items.addView(iv, curX/6, curX/6);
		}
		otv1.setText(Integer.toString(ans1));
		otv2.setText(Integer.toString(ans2));
		otv3.setText(Integer.toString(ans3));
		screen.startAnimation(a_scr_on);
	}

	@Override
	protected void onPause() {
		down(5);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
		db=null;
	}

	@Override
	protected void onResume() {
		// Only the first resume opens the database and loads the counters; later resumes just
		// restart music track 2, which down stopped in onPause.
		if(db==null){
			init(this);
		}else Main.mPlayer.play(this,2);
		super.onResume();
	}

	public void init(Context ctx){
		db = new choose_db(ctx);
		db.open();
		Cursor cursor = db.getWL(5);
		cursor.moveToFirst();
		wins=cursor.getInt(cursor.getColumnIndex("wins"));
		loses=cursor.getInt(cursor.getColumnIndex("loses"));
		cursor.close();
		Main.mPlayer.play(this,2);
	}

	@Override
	public void onClick(View v) {
		// Ignores taps while a_scr_off is attached; newlvl replaces it with a_scr_on, so a correct
		// answer can be counted only once per round.
		if(screen.getAnimation()==a_scr_off) return;
		// Any view that is neither otv1 nor otv2 counts as the third button.
		int chosen=3;
		if(v.getId()==R.id.a1_otv1) chosen=1;
		else if(v.getId()==R.id.a1_otv2) chosen=2;
		if(chosen==trueans){
			wins++;
			// a picks both the goods text and clip 6+a, so goods[0] pairs with clip 6 and goods[7]
			// with clip 13; playSound first cuts off any clip already playing.
			int a=random.nextInt(goods.length);
			status.setText(goods[a]);
			Main.mPlayer.playSound(6+a);
			status.startAnimation(a_status);
			screen.startAnimation(a_scr_off);
			Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
		}else{
			// A wrong tap keeps the round on screen for another try and only counts a loss.
			status.setText("Попробуй еще");
			Main.mPlayer.playSound(169);
			status.startAnimation(a_status);
			loses++;
			Main.sp.play(Main.soundB2, 0.04f, 0.04f, 0, 0, 1);
		}
	}

	private void hideSystemUI(){
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	AnimationListener a_list1=new AnimationListener(){
		@Override
		public void onAnimationStart(Animation arg0) {
		}
		@Override
		public void onAnimationEnd(Animation arg0) {
			newlvl();
		}
		@Override
		public void onAnimationRepeat(Animation arg0) {}
	};

}
