/*
 * Runs a letter-learning game over the 33 letters in abc: it shows letters one at a time with a
 * picture and a sound, and after each group it asks the child to pick the spoken letter from four
 * choices. A tap on the letter screen or a correct answer starts a_scr_off, whose listener calls
 * newScr to choose the next screen and then swaps the letter and question views. newScr, setChar
 * and setQuest share curChar, scrCount and curcount, so the order of letters and quizzes depends
 * on these being changed only there. Win and loss counts are loaded from row 8 of choose_db in
 * init, reached through onResume, and saved back in onPause.
 */
package com.dalvovex.children.games.gramota;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

public class gramota1 extends Activity implements OnClickListener{
	 	Animation a_scr_on;
	    Animation a_scr_off;
	    Animation a_status;
	    View screen;
	    /**
	     * Slot (1 to 4) of the answer that matches the spoken letter, set by setQuest and checked
	     * by onClick.
	     */
	    int trueans =0;
	    View screen1;
	    TextView tv1, ans1,ans2,ans3,ans4,status;   
	    ImageView img1;
	    ImageView musicBtn;
	    
	    /**рандом для выбора слова*/
	    Random random;
	    /**размер экрана*/
	    int curX,curY;
	    /**количество правильных*/
	    int wins = 0;
	    /**количество ошибок*/
	    int loses = 0;
	    /**счётчик сколько раз поменялся слайд с буквой и вопросом*/
	    int scrCount=0;
	    /**
	     * Index of the current group of letters, 0 to 8. Groups 0 to 6 show four letters each and
	     * group 7 shows five, so the 33 letters end at index 32 before it wraps.
	     */
	    int curcount=0;
	    /**показан экран с буквой, а не вопрос*/
	    boolean firstScr = true;
	    /**
	     * curChar is the index into abc and image of the next letter to show, so after setChar it
	     * is one past the shown letter. oldChar keeps the last shown index so setChar can tell a
	     * wrap from 32 back to 0.
	     */
	    int curChar =0, oldChar=0;
	    
	    
	    choose_db db;
	    
	    String goods[] = {
	    		"Молодец","Умница","Классно","Прекрасно",
	    		"Отлично","Здорово","Изумительно","Чудесно"
	    };
	  
	    String abc[] = {"Аа","Бб","Вв","Гг","Дд","Ее","Ёё","Жж","Зз","Ии",
	    		"Йй","Кк","Лл","Мм","Нн","Оо","Пп","Рр","Сс","Тт","Уу",
	    		"Фф","Хх","Цц","Чч","Шш","Щщ","Ъъ","Ыы","Ьь","Ээ","Юю","Яя"
	    };
	  /**
	   * Pictures in the same order as abc, one for each of the 33 letters; the three entries at
	   * indices 27 to 29 use the same drawable.
	   */
	  int image[] = {
	    		R.drawable.melon,R.drawable.banana,R.drawable.bucket,R.drawable.gusi,R.drawable.wood,R.drawable.enot,
	    		R.drawable.sonic1,R.drawable.jiraf,R.drawable.zont,R.drawable.igla,R.drawable.yogurt,R.drawable.key,
	    		R.drawable.spoon,R.drawable.hammer,R.drawable.sock,R.drawable.olen,R.drawable.feather,R.drawable.belt,
	    		R.drawable.dog,R.drawable.axe,R.drawable.fish,R.drawable.fut,R.drawable.bread,R.drawable.flower,
	    		R.drawable.kettle,R.drawable.air,R.drawable.shet,R.drawable.nothing1,R.drawable.nothing1,R.drawable.nothing1,R.drawable.eskav
	    		,R.drawable.yula,R.drawable.egg
	    };

	    /**
	     * Runs when a_scr_off ends on either view. newScr sets firstScr first, so the visibility
	     * swap below must come after it.
	     */
	    AnimationListener a_list  = new AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				newScr();
				if(firstScr){
					screen.setVisibility(View.VISIBLE);
					screen1.setVisibility(View.GONE);
				}
				else{
					screen.setVisibility(View.GONE);
					screen1.setVisibility(View.VISIBLE);
				}
				
				 }

			@Override
			public void onAnimationRepeat(Animation animation) {}	
	    };
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_gramota1);
	        
	        a_scr_on = AnimationUtils.loadAnimation(this, R.anim.a_spawn_shish);
	        a_scr_off = AnimationUtils.loadAnimation(this, R.anim.a_down_alph);
	        // Only the off animation has the listener, so every change of screen goes through its
	        // end.
	        a_scr_off.setAnimationListener(a_list);
	        a_status = AnimationUtils.loadAnimation(this, R.anim.l1_status_alpha);
	        
	        screen = findViewById(R.id.g1_screnn);
	        screen1 = findViewById(R.id.g1_quest);
	        tv1 = (TextView)findViewById(R.id.g1_text);

	    	/**не гасить экран*/
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);				
	    	ans1 = (TextView) findViewById(R.id.g1_ans1);
	    	ans2 = (TextView) findViewById(R.id.g1_ans2);
	    	ans3 = (TextView) findViewById(R.id.g1_ans3);
	    	ans4 = (TextView) findViewById(R.id.g1_ans4);
	    	
	    	status = (TextView)findViewById(R.id.g1_status);
	    	img1 = (ImageView)findViewById(R.id.g1_image);
	    	random = new Random();
	    	Point point = new Point();
	    	// The screen width sets the picture size in transformed, so it must be read before the
	    	// first newScr below.
	    	getWindowManager().getDefaultDisplay().getSize(point);
	    	curX=point.x;
	    	curY=point.y;

	    	

	    	screen.setOnClickListener(this);
	    	ans1.setOnClickListener(this);
	    	ans2.setOnClickListener(this);
	    	ans3.setOnClickListener(this);
	    	ans4.setOnClickListener(this);
	    	// Shows letter 0 and leaves curChar at 1.
	    	newScr();
	        
	    	musicBtn = (ImageView)findViewById(R.id.g1_music);
	    	if(Main.mPlayer.getMusicIsOn())
	    		musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
	    	else musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
	    	musicBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The icon follows the result of changeMusicOn, so it matches the player's
					// state rather than a local toggle.
					if(Main.mPlayer.changeMusicOn(gramota1.this, 2)) 
						musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.y_music));
					else musicBtn.setImageDrawable(getResources().getDrawable(R.drawable.n_music));
				}   	
	    	});
	    }
	    
	    @TargetApi(19)
	    private void hideSystemUI(){
	    	View m = getWindow().getDecorView();
	    	// The immersive flags need API 19, which is why onWindowFocusChanged calls this only
	    	// above SDK 18.
	    	m.setSystemUiVisibility(
	        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	        | View.SYSTEM_UI_FLAG_FULLSCREEN
	        | View.SYSTEM_UI_FLAG_IMMERSIVE); 
	    }
	    
	    private void newScr(){
	    	scrCount++;
	    	// With scrCount starting at 0, calls 1 to 4 show letters and the fifth asks a question
	    	// (the sixth when curcount is 7, for five letters). Trace: the first call shows letter
	    	// 0, taps show 1 to 3, and the fifth call moves curcount to 1 with curChar 4 and runs
	    	// setQuest.
	    	if((curcount<7 && scrCount!=5) || ((curcount==7)&&scrCount!=6)){
	    		firstScr = true;
	    		setChar();
	    	}
	    	else{
	    		curcount++;
	    		// After the quiz of group 8 the next call lands here with curcount 8, so it
	    		// becomes 9 and the game restarts from letter 0 with both counters cleared.
	    		if(curcount>8){
	    			curcount =0;
	    			curChar=0;
	    		}
	    	scrCount = 0;
	    	// With curcount or curChar at 0 there is no letter yet to ask about, so the recursive
	    	// call shows letter 0 instead of a quiz; scrCount is already 0, so counting starts
	    	// from 1 again.
	    	if(curcount==0 || curChar == 0){newScr();}
	    	else{
	    		setQuest();
	    		firstScr = false;
	    }
	    }
	    }
	    
	    private void setChar(){
        	// A fresh bitmap is decoded for each letter; image and abc share the index.
        	Bitmap bmOriginal = BitmapFactory.decodeResource(getResources(), image[curChar]);
        	Bitmap bmhalf = transformed(bmOriginal);
        	img1.setImageBitmap(bmhalf);
        	tv1.setText(abc[curChar]);
        	
        	// The else binds to the nested if, so it runs for curChar 0: a sound plays only when
        	// wrapping from letter 32, the same pair onWindowFocusChanged plays for the first
        	// letter. Letters 27 to 29 share the second sound 137.
        	if(curChar==0 ||( curChar>26 && curChar < 30))
        			if(curChar!=0)
        				Main.mPlayer.playSoundOffset(102+curChar, 137,-1, this);
      		else{
        			if(oldChar == 32)
        				Main.mPlayer.playSoundOffset(136,102, 138, this);
        	}
        	else{
        		// The second offset is 138+curChar up to letter 26 (164) and 135+curChar from
        		// letter 30 (165), so the three letters handled above leave no gap.
        		if(curChar >29)
        			Main.mPlayer.playSoundOffset(102+curChar, 135+curChar,-1, this);
        		else
        		Main.mPlayer.playSoundOffset(102+curChar, 135+3+curChar,-1, this);
        	}

        	
        	
        	oldChar = curChar; 
        	// curChar moves past the shown letter, and setQuest uses it as the count of letters
        	// seen.
        	curChar++;   	
        	screen.startAnimation(a_scr_on);
        	Main.sp.play(Main.soundChange, 0.1f, 0.1f, 0, 0, 1);
        }
        
		private Bitmap transformed(Bitmap bm){
    		Bitmap bmhalf;
       	 // Landscape pictures are cropped to a centred square before scaling. For example, 400x300
       	 // copies columns 50 to 349 into a 300x300 bitmap, which becomes 540x540 on a 1080-wide
       	 // screen. Portrait or square pictures are scaled straight to the same square.
       	 if(bm.getWidth()>bm.getHeight()){
       		 int m = bm.getWidth();
       		 int n = bm.getHeight();
       		 Bitmap dst = Bitmap.createBitmap(n,n,Bitmap.Config.ARGB_8888);
       		 int[] pixels = new int[n*n];
       		 
  			bm.getPixels(pixels, 0,n, m/2-n/2, 0, n, n);
  			dst.setPixels(pixels, 0, n, 0, 0, n, n);
  			

  			 bmhalf = Bitmap.createScaledBitmap(dst, curX/2, curX/2, false); 
        	
       	 }
       	 else
        	bmhalf = Bitmap.createScaledBitmap(bm, curX/2, curX/2, false);
    	return bmhalf;
       	}
		
		private void setQuest(){
			Main.mPlayer.setMinusForDuration(true, 1200);
			// Each slot gets the answer with roughly equal odds: 0-24, 25-49, 50-74 and 75-99 map
			// to slots 1 to 4.
			trueans = random.nextInt(100);
				if(trueans<25){trueans = 1;}
				else if(trueans<50){trueans = 2;}
				else if(trueans<75){trueans = 3;}
				else trueans = 4;
			int i1,i2,i3,i4;
			String char1,char2,char3,char4;
			int forSoundPlay=-1;
			// Choices are drawn from the letters shown so far (0 to curChar-1) and redrawn until
			// all four differ. In group 1 only four letters exist, so they are set in order
			// instead.
			if(curcount!=1){
				do{
					i1 = random.nextInt(curChar);
					i2 = random.nextInt(curChar);
					i3 = random.nextInt(curChar);
					i4 = random.nextInt(curChar);
					char1 = abc[i1];
					char2 = abc[i2];
					char3  = abc[i3];
					char4 = abc[i4];
				}while(char1.equals(char2)||char1.equals(char3)||char1.equals(char4)||char2.equals(char4)||char3.equals(char4) || char2.equals(char3)	);
			}
			else
			{
				i1=0;i2=1;i3=2;i4=3;
				char1=abc[0];char2=abc[1];char3=abc[2];char4=abc[3];
			}
			ans1.setText(char1);
			ans2.setText(char2);
			ans3.setText(char3);
			ans4.setText(char4);
			screen1.startAnimation(a_scr_on);
			switch(trueans){
			case 1: forSoundPlay = i1; break;
			case 2: forSoundPlay = i2; break;
			case 3: forSoundPlay = i3; break;
			case 4: forSoundPlay = i4; break;
			}
			// The target letter's sound uses the same 102+index offset as setChar.
			Main.mPlayer.playSoundOffset(135,  102+forSoundPlay, -1, this);
		}
		
		/**
		 * Saves the counters under row id. A NullPointerException here, such as from a null db, is
		 * caught, so the music still stops.
		 */
		public void down(int id){
			try{
			       // creates a ContentValues object with the loses and wins
			       ContentValues cv = new ContentValues();
			       cv.put("loses", loses);
			       cv.put("wins", wins);
			       db.setStat(id, cv);
			      } catch(NullPointerException e) {
			       e.printStackTrace();
			      }
			      Main.mPlayer.stop();
			 }
		public  void init(Context ctx){
			  db = new choose_db(ctx);
			  db.open();
			  // Row 8 is the same row that onPause saves to with down(8); the cursor is assumed to
			  // have a first row.
			  Cursor cursor = db.getWL(8);
			  cursor.moveToFirst();
			 wins = cursor.getInt(cursor.getColumnIndex("wins"));
			 loses = cursor.getInt(cursor.getColumnIndex("loses"));
			 cursor.close();
			 Main.mPlayer.play(ctx, 2);
		 }
		@Override
		protected void onPause() {
			super.onPause();
			down(8);

			Main.mPlayer.stop();
			Main.mPlayer.setMinusForDuration(false, 1100);
			Log.i("РЕЗУМЕ", "onPause()");
		}
	    
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	if(db!=null){
				db.close();
				db=null;
			}
	    }
	    
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	    	super.onWindowFocusChanged(hasFocus);
			 if (hasFocus) {
				 Log.e("фокус", "тру");
				 Main.mPlayer.setMinusForDuration(true, 1100);
				 // curChar is one past the shown letter, so curChar+101 is that letter's sound;
				 // for letter 0 this gives 102 and 138.
				 Main.mPlayer.playSoundOffset(136, curChar+101, curChar + 137, this);
				 // Build.VERSION.SDK holds the API level as a string.
				 int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
				 if(!Main.isUiOn)
					 if(sdkVersion > 18)
						 hideSystemUI();
			 }
		 }

	    
		@Override
		protected void onStart() {
			super.onStart();
			Log.i("РЕЗУМЕ", "onStart()");
		}
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// db is null on a fresh instance and after onDestroy, so the stats are reloaded only
	    	// then. Otherwise only the music that onPause stopped starts again.
	    	if(db==null)init(this);
	    	else Main.mPlayer.play(this, 2);
	    	Log.i("РЕЗУМЕ","onResume()");
	    }

		@Override
		public void onClick(View v) {
			// Taps are ignored while the player reports playing. Otherwise, when the letter screen
			// is visible, a tap on it starts its off animation, which leads to newScr.
			if(!Main.mPlayer.isPlaying()){
			Main.mPlayer.setMinusForDuration(true, 1200);
			// Answers count only while the letter screen is hidden.
			if(screen.getVisibility() != View.VISIBLE){
				switch(v.getId()){
				case R.id.g1_ans1:{
					if(trueans==1){
						// A right answer counts a win and plays a_scr_off on the question view,
						// which moves on through newScr. A wrong one only counts a loss and keeps
						// the same question.
						wins++;
						   int r =random.nextInt(goods.length);
						   status.setText(goods[r]);
						   // Praise sounds 6 to 13 match the eight words in goods.
						   Main.mPlayer.playSound(6+r);
						   status.startAnimation(a_status);
						   screen1.startAnimation(a_scr_off);
						   Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					}
					else {status.setText("Попробуй еще"); Main.mPlayer.playSound(169);status.startAnimation(a_status);loses++; Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);}
					break;
				}
				case R.id.g1_ans2:{
					if(trueans==2){
						wins++;
						   int r =random.nextInt(goods.length);
						   status.setText(goods[r]);
						   Main.mPlayer.playSound(6+r);
						   status.startAnimation(a_status);
						   screen1.startAnimation(a_scr_off);
						   Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					}
					else {status.setText("Попробуй еще"); Main.mPlayer.playSound(169);status.startAnimation(a_status);loses++; Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);}
					break;
				}
				case R.id.g1_ans3:{
					if(trueans==3){
						wins++;
						   int r =random.nextInt(goods.length);
						   status.setText(goods[r]);
						   Main.mPlayer.playSound(6+r);
						   status.startAnimation(a_status);
						   screen1.startAnimation(a_scr_off);
						   Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					}
					else {status.setText("Попробуй еще"); Main.mPlayer.playSound(169);status.startAnimation(a_status);loses++;Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);}
					break;
				}
				case R.id.g1_ans4:{
					if(trueans==4){
						wins++;
						   int r =random.nextInt(goods.length);
						   status.setText(goods[r]);
						   Main.mPlayer.playSound(6+r);
						   status.startAnimation(a_status);
						   screen1.startAnimation(a_scr_off);
						   Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					}
					else {status.setText("Попробуй еще"); Main.mPlayer.playSound(169); status.startAnimation(a_status); loses++; Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);}
					break;
					}
				}
			}
			else{if(v.getId()==R.id.g1_screnn){screen.startAnimation(a_scr_off);}}
		}
		}
}
