/*
 * Runs a subtraction quiz: each round shows two operands and three numeric options, only one of
 * which equals their difference. A tap on an option counts a win or a loss; a correct tap starts
 * the fade-out animation on the screen view, and its listener calls newlvl to build the next
 * round. The wins and loses counters are read from choose_db in init on the first resume and
 * written back through down(7) on every pause. The operand range grows as wins accumulate.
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

public class arif3 extends Activity implements OnClickListener{

	int curX,curY;
	
	/**
	 * s1 and s2 are the operands, ans is their difference, and ans1 to ans3 are the values shown
	 * on otv1 to otv3.
	 */
	int s1,s2,ans,ans1,ans2,ans3;
	int wins=0;
	/**
	 * Holds which option (1, 2 or 3) carries the correct answer for the current round.
	 */
	int trueans=0;
	int loses=0;
	TextView otv1,otv2,otv3,status,sum1,sum2;
	ImageView repeatIt,musicBtn;
	choose_db db;
	Random random;
	String[] goods={"Молодец","Умница","Классно","Прекрасно","Отлично","Здорово","Изумительно","Чудесно"};
	View screen; 
	Animation a_scr_off,a_scr_on,a_status;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arif3);
		
		//Screen size
		Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        curX = size.x;
        curY = size.y;	
		
		repeatIt = (ImageView) findViewById(R.id.a3_repeat);
		repeatIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.mPlayer.repeatSound();
            }
        });
        
        random = new Random();
		
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        a_status = AnimationUtils.loadAnimation(this, R.anim.l1_status_alpha);
        a_scr_on = AnimationUtils.loadAnimation(this, R.anim.l2_source_on);
        a_scr_off = AnimationUtils.loadAnimation(this, R.anim.l2_source_off);
        // a_list1 is a field initializer, so it already exists when onCreate runs and the listener
        // is never attached as null.
        a_scr_off.setAnimationListener(a_list1);
		sum1=(TextView)findViewById(R.id.a3_s1);
		sum2=(TextView)findViewById(R.id.a3_s2);
		otv1=(TextView)findViewById(R.id.a3_otv1);
		otv2=(TextView)findViewById(R.id.a3_otv2);
		otv3=(TextView)findViewById(R.id.a3_otv3);
		otv1.setOnClickListener(this);
		otv2.setOnClickListener(this);
		otv3.setOnClickListener(this);
		screen=findViewById(R.id.a3_screen);
		status=(TextView)findViewById(R.id.a3_status);
		newlvl();
		
		musicBtn=(ImageView) findViewById(R.id.a3_music);
        if(Main.mPlayer.getMusicIsOn()) {
            musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
        }else{
            musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
        }
        
        final Context ctx=this;
        musicBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Main.mPlayer.changeMusicOn(ctx,2)){
                    musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
                }else{
                    musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
                }
            }
        });		
        
	}

	/**
	 * Persists the counters under the given game id and stops the player; onPause calls it with 7,
	 * the same id init reads from.
	 */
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
            Main.mPlayer.playSound(177);
        	// The SDK string is parsed to an int; immersive mode is requested only above API 18,
        	// because SYSTEM_UI_FLAG_IMMERSIVE first exists on API 19.
        	int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
        	if(!Main.isUiOn && currentapiVersion>18) hideSystemUI();
        }
    }	
	
	private void newlvl(){
		// rnd falls in 0..59, so each third of that range places the correct answer in one of the
		// three slots with equal chance.
		int rnd=random.nextInt(60);
		int lastarifnumber=10;
		// The upper bound is 10 below 20 wins, 20 below 50 wins, and 30 from then on.
		if(wins<20) lastarifnumber=10;
        else if(wins<50) lastarifnumber=20;
            else lastarifnumber=30;
		// Operands are drawn from 1..N until s2 < s1, so ans stays in 1..N-1; for example N=10,
		// s1=7, s2=3 gives ans=4.
		do{
			s1=random.nextInt(lastarifnumber)+1;
			s2=random.nextInt(lastarifnumber)+1;
			ans=s1-s2;
		}while(s2>=s1);
		if(rnd<20){
            trueans=1;
			ans1=ans;
			// Distractors come from 1..N and are redrawn until both differ from ans and from each
			// other, so the three options are distinct.
			do{
				ans2=random.nextInt(lastarifnumber)+1;
				ans3=random.nextInt(lastarifnumber)+1;
			}while(ans2==ans || ans3==ans || ans2==ans3);
		}else if(rnd<40){
				trueans=2;
				ans2=ans;
				do{
					ans1=random.nextInt(lastarifnumber)+1;
					ans3=random.nextInt(lastarifnumber)+1;
				}while(ans1==ans || ans3==ans || ans1==ans3);
			}else{
					trueans=3;
					ans3=ans;
					do{
						ans2=random.nextInt(lastarifnumber)+1;
						ans1=random.nextInt(lastarifnumber)+1;
					}while(ans2==ans || ans1==ans || ans2==ans1);
				}
		
		sum1.setText(Integer.toString(s1));
		sum2.setText(Integer.toString(s2));
		otv1.setText(Integer.toString(ans1));
		otv2.setText(Integer.toString(ans2));
		otv3.setText(Integer.toString(ans3));
		screen.startAnimation(a_scr_on);
	}

	@Override
	protected void onPause() {
			// down(7) runs before super.onPause so the counters are saved every time the activity
			// leaves the foreground.
			down(7);
		super.onPause();
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling db makes the next onResume call init again and reload the counters from the
		// database.
		db.close();
		db=null;
	}
	
	@Override
	protected void onResume() {
		// On the first resume init opens the database and starts the music itself; otherwise only
		// the music is restarted.
		if(db==null){
			init(this);
		}else Main.mPlayer.play(this,2);
		super.onResume();
	}

	 public void init(Context ctx){
		db = new choose_db(ctx);
		db.open();
		Cursor cursor = db.getWL(7);
		cursor.moveToFirst();
		// Assumes getWL returns at least one row for this game id, because moveToFirst's result is
		// not checked.
		wins=cursor.getInt(cursor.getColumnIndex("wins"));
		loses=cursor.getInt(cursor.getColumnIndex("loses"));
		cursor.close();
		Main.mPlayer.play(this,2);
	}	
	
	@Override
	public void onClick(View v) {
		// Taps are ignored while the screen fades out after a correct answer.
		if(screen.getAnimation()==a_scr_off) return;
		switch(v.getId()){
		case R.id.a3_otv1:
			// A wrong tap leaves trueans and the round unchanged, so the child can keep trying,
			// and each miss adds one to loses.
			if(trueans==1){
				wins++;
				// The goods index also selects the matching sound: a in 0..7 plays sounds 6 to 13.
				int a=random.nextInt(goods.length);
				status.setText(goods[a]);
				Main.mPlayer.playSound(6+a);
				status.startAnimation(a_status);
				// The round advances only when this fade-out ends, through a_list1.
				screen.startAnimation(a_scr_off);
				Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
			}else{
				status.setText("Попробуй еще");
				Main.mPlayer.playSound(169);	
				status.startAnimation(a_status);
				loses++;
				Main.sp.play(Main.soundB2, 0.04f, 0.04f, 0, 0, 1);
			}
			break;
		case R.id.a3_otv2:
			if(trueans==2){
				wins++;

				int a=random.nextInt(goods.length);
				status.setText(goods[a]);
				Main.mPlayer.playSound(6+a);
				status.startAnimation(a_status);
				screen.startAnimation(a_scr_off);
				Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);

			}else{
				status.setText("Попробуй еще");
				Main.mPlayer.playSound(169);	
				status.startAnimation(a_status);
				loses++;
				Main.sp.play(Main.soundB2, 0.04f, 0.04f, 0, 0, 1);
			}
			break;
		case R.id.a3_otv3:
			if(trueans==3){
				wins++;

				int a=random.nextInt(goods.length);
				status.setText(goods[a]);
				Main.mPlayer.playSound(6+a);
				status.startAnimation(a_status);
				screen.startAnimation(a_scr_off);
				Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);

			}else{
				status.setText("Попробуй еще");
				Main.mPlayer.playSound(169);	
				status.startAnimation(a_status);
				loses++;
				Main.sp.play(Main.soundB2, 0.04f, 0.04f, 0, 0, 1);
			}
			break;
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

	/**
	 * Its end callback is the only path from a correct answer to a new round, and the wins value
	 * raised in onClick already applies when newlvl chooses the range.
	 */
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
