/*
 * Runs a four-piece picture puzzle. Each round crops a random picture to a square, cuts it into
 * quarters and shuffles them. It paints one shuffled piece onto an otherwise empty board and
 * offers the other three as draggable thumbnails. onTouch moves the held thumbnail and copies it
 * into the board bitmap when it is released over its own quarter. After the third correct drop,
 * runImgoff, the a_scr_on1 listener and the a_scr_off listener run in turn and end in initPuzzle4,
 * while win and loss counts are read from stats row 10 in init and written back in onPause.
 */
package com.dalvovex.children.games.puzzle;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.children.Main;
import com.dalvovex.children.R;
import com.dalvovex.children.dbase.choose_db;

import java.util.Random;

public class puzzle1 extends Activity implements View.OnTouchListener {
	
	ImageView img1, img2, place1, place2, place3, place4, puzzle, thisImg,
	img3, img4;

	/**
	 * Quarters of the current picture in part4's fixed order: top-left, bottom-right, top-right,
	 * bottom-left; correct drops copy from here by that index.
	 */
	Bitmap[] arrayBm;
	/**
	 * The same four pieces in shuffled order; slots 0 to 2 go to img1 to img3, and slot 3 is
	 * painted onto the board when the round starts.
	 */
	Bitmap[] arrayBmRandomized;
	
	Bitmap Bm1, Bm2, Bm3, Bm4,
	scaledBm1, scaledBm2, scaledBm3, scaledBm4, bmPZ;
	
	Animation a_scr_on, a_scr_off, a_scr_on1, a_status;
	View panel1, screen;
	TextView status;
	/**
	 * Panel width in pixels; once the finger's x passes it, the held piece shows full size.
	 * onTouch reads it again on every event, because before layout the view reports 0.
	 */
	float panel_w;
	/**
	 * Display size; curX sets the board side curX/2 and the thumbnail side curX/9, so a 1080-wide
	 * screen gives 540 and 120.
	 */
	int curX, curY;
	Random random;
	/**
	 * trueans counts filled quarters and starts at 1 for the piece painted by initPuzzle4, so 4
	 * means the picture is complete.
	 */
	int wins = 0, trueans = 1, loses = 0;
	/**
	 * Praise texts; runImgoff shows one at random and plays sound 6 plus its index.
	 */
	String[] goods = {"Молодец", "Умница", "Классно", "Прекрасно", "Отлично", "Здорово", "Изумительно", "Чудесно"};	
	/**
	 * isScaled is true while the held piece shows its full-size bitmap; isready lets the focus
	 * sound play once after each start or resume.
	 */
	boolean is4 = true, isScaled = false, isready = false;
	
	/**
	 * Thumbnail for each shuffled slot, put back on a piece whenever it is dropped.
	 */
	Bitmap[] arrayBmRScal = new Bitmap[4];
	
	choose_db db;
	/**
	 * 1 to 3 for img1 to img3 after the first pick, 0 before it; it keeps its value after a drop,
	 * so a null thisImg is what means nothing is held.
	 */
	int imgNum = 0;
	
	int[] images = { 
			R.drawable.bird,
			R.drawable.horse,
			R.drawable.smallbird,
			R.drawable.cherepaha,
			R.drawable.slon,
			R.drawable.medved,
			R.drawable.olen,
			R.drawable.enot,
			R.drawable.zebra,
			R.drawable.kura,
			R.drawable.gusi,
			R.drawable.pinguin,
			R.drawable.tiger,
			R.drawable.monkey,
			R.drawable.wolf,
			R.drawable.parrot,
			R.drawable.tulen,
			R.drawable.panda,
			R.drawable.wbear,
			R.drawable.rabbit,
			R.drawable.sova,
			R.drawable.nosorog,
			R.drawable.eagle,
			R.drawable.fox,
			R.drawable.duck,
			R.drawable.butterfly,
			R.drawable.snake,
			R.drawable.surikat,
			R.drawable.belka,
			R.drawable.jiraf,
			R.drawable.mouse,
			R.drawable.bat,
			R.drawable.osa,
			R.drawable.ant,
			R.drawable.zuk,
			R.drawable.holycow,
			R.drawable.ovca,
			R.drawable.kozel,
			R.drawable.dog,
			R.drawable.cat,
			R.drawable.pig,
			R.drawable.buivol,
			R.drawable.datel,
			R.drawable.vorona,
			R.drawable.pigon,
			R.drawable.verblud,
			R.drawable.croco,
			R.drawable.hameleon,
			R.drawable.petuh,
			R.drawable.frog,
			R.drawable.kenguru,
			R.drawable.strek,
			R.drawable.bogomol,
			R.drawable.worm,
			R.drawable.begemot,
			R.drawable.fly,
			R.drawable.induk,
			R.drawable.lemur,
			R.drawable.lama,
			R.drawable.dolf,
			R.drawable.kit,
			R.drawable.kasatka,
			R.drawable.spider,
			R.drawable.pinguin1,
			R.drawable.leniv,
			R.drawable.kaban,
			R.drawable.solovey,			
			R.drawable.soroka,
			R.drawable.ris,
			R.drawable.leopard,
			R.drawable.barsuk,
			R.drawable.bober,
			R.drawable.horek,
			R.drawable.pantera,
			R.drawable.antilopa,
			R.drawable.stra,
			R.drawable.pavl,
			R.drawable.seahorse,
			R.drawable.krab,
			R.drawable.osminog,
			R.drawable.flam,
			R.drawable.jelly
	};
	
	
	/**
	 * The placed flags stop a fitted piece from being picked up again. boolIsAnim is set just
	 * before the completion animation and cleared when its end starts the fade-out.
	 */
	boolean placed1 = false, placed2 = false, placed3 = false, placed4 = false, boolIsAnim = false;
	
	/**
	 * For each shuffled slot, the part4 index of the piece in it; a drop succeeds when this equals
	 * the index of the quarter it lands on.
	 */
	int[] arrayForparts;
	
	/**
	 * Indexes of the last two pictures, -1 when none, so neither is chosen again next round.
	 */
	int oldNum = -1, elderNum = -1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle1);
		
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		curX = size.x;
		curY = size.y;
        a_scr_on = AnimationUtils.loadAnimation(this, R.anim.a_spawn_shish);
        a_scr_on1 = AnimationUtils.loadAnimation(this, R.anim.a_spawn_puz);
        a_scr_off = AnimationUtils.loadAnimation(this, R.anim.a_down_alph);	
        // The end of a_scr_off starts a new round through a_list; the end of a_scr_on1 starts the
        // fade-out through a_list2.
        a_scr_off.setAnimationListener(a_list);
        a_scr_on1.setAnimationListener(a_list2);
        a_status = AnimationUtils.loadAnimation(this, R.anim.l1_status_alpha);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
 
		random = new Random();
		
		screen = findViewById(R.id.pz_screen);
		status = (TextView)findViewById(R.id.pz_stat);		
		img1 = (ImageView) findViewById(R.id.pz_img1);
		img2 = (ImageView) findViewById(R.id.pz_img2);
		img3 = (ImageView) findViewById(R.id.pz_img3);
		img4 = (ImageView) findViewById(R.id.pz_img4);
		place1 = (ImageView) findViewById(R.id.pz_place1);
		place2 = (ImageView) findViewById(R.id.pz_place2);
		place3 = (ImageView) findViewById(R.id.pz_place3);
		place4 = (ImageView) findViewById(R.id.pz_place4);
		puzzle = (ImageView) findViewById(R.id.pz_puz);
		panel1 = findViewById(R.id.pz_panel1);
		// установим слушателя нажатий для imageView
		screen.setOnTouchListener(this);
		// инициализируем наш пазл
		
		initPuzzle4();
		
		
	}
	
	/**
	 * Runs when the screen fade-out ends: it resets the count, shows the thumbnails that correct
	 * drops hid, and builds the next puzzle.
	 */
	Animation.AnimationListener a_list = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			trueans = 1;
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);			
			initPuzzle4();			
		}
	};
	/**
	 * Runs when the board's completion animation ends and starts the screen fade-out, which in
	 * turn reaches a_list.
	 */
	Animation.AnimationListener a_list2 = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			if (boolIsAnim) {
				boolIsAnim = false;
				screen.startAnimation(a_scr_off);
			}
		}
	};
	

	/**
	 * Builds one round. randomize must run before the board is seeded, because it fills
	 * arrayForparts, which the switch reads to place the fourth piece.
	 */
	private void initPuzzle4() {
		is4 = true;
		
		placed1 = false; placed2 = false; placed3 = false; placed4 = false;
		
		int puzzleNum;
		// Retries until the index differs from the last two rounds. On the first call both are -1,
		// so any index is accepted, and the loop needs at least three images to end.
		do {
			puzzleNum = random.nextInt(images.length);
		} while (puzzleNum == oldNum || puzzleNum == elderNum);
		
		elderNum = oldNum;
		oldNum  = puzzleNum;
		
		// создаем разобранный пазл:
		Bitmap bmOriginal = BitmapFactory.decodeResource(this.getResources(), images[puzzleNum]);
		bmOriginal = transformed(bmOriginal);
		
		puzzle.setImageBitmap(bmOriginal);
		
		arrayBm = part4(bmOriginal);
		arrayBmRandomized = randomize(arrayBm);
		// Empty board the size of the cropped picture, into which correct drops are painted.
		bmPZ = Bitmap.createBitmap(bmOriginal.getWidth(), bmOriginal.getWidth(), Config.ARGB_8888);
		
		
		Bm1 = arrayBmRandomized[0];
    	Bm2 = arrayBmRandomized[1];
    	Bm3 = arrayBmRandomized[2];
    	Bm4 = arrayBmRandomized[3];
    	
        // Thumbnails are curX/9 square, e.g. 120 pixels on a 1080-wide screen; the fourth is built
        // only to fill arrayBmRScal.
        scaledBm1 = Bitmap.createScaledBitmap(Bm1, curX/9, curX/9, false);
        scaledBm2 = Bitmap.createScaledBitmap(Bm2, curX/9, curX/9, false);
        scaledBm3 = Bitmap.createScaledBitmap(Bm3, curX/9, curX/9, false);
        scaledBm4 = Bitmap.createScaledBitmap(Bm4, curX/9, curX/9, false);
        
    	arrayBmRScal[0] = scaledBm1;
    	arrayBmRScal[1] = scaledBm2;
    	arrayBmRScal[2] = scaledBm3;
    	arrayBmRScal[3] = scaledBm4;

        
        
		img1.setImageBitmap(scaledBm1);
		img2.setImageBitmap(scaledBm2);
		img3.setImageBitmap(scaledBm3);
		
		int[] pixels = new int[bmPZ.getWidth() * bmPZ.getWidth()];
		// The fourth shuffled piece goes to the quarter of its part4 index, at the same offsets as
		// the drop checks in onTouch: 0 at (0,0), 1 at (w,w), 2 at (w,0), 3 at (0,w), where w is
		// the piece side.
		switch (arrayForparts[3]) {
		case 0 : {
			Bm4.getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
			bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
			break;
		}
		case 1 : {
			Bm4.getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
			bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), Bm4.getWidth(), Bm4.getWidth(), Bm4.getWidth(), Bm4.getWidth());
			break;
		}
		case 2 : {
			Bm4.getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
			bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), Bm4.getWidth(), 0, Bm4.getWidth(), Bm4.getWidth());
			break;
		}
		case 3 : {
			Bm4.getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
			bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), 0, Bm4.getWidth(), Bm4.getWidth(), Bm4.getWidth());
			break;
		}
		}
		
		puzzle.setImageBitmap(bmPZ);
		
		panel_w = panel1.getWidth();
		screen.startAnimation(a_scr_on);
		
	}
	
	/**
	 * Cuts a square bitmap into four quarters of side height/2, so 540 gives four 270 pieces, and
	 * an odd side drops its last row and column. Only the height is read, so the input must be
	 * square, as transformed makes it.
	 */
	private Bitmap[] part4(Bitmap bm) {		
		Bitmap[] arrayForSend = new Bitmap[4];
			
		int heig = bm.getHeight();
	
	        Bitmap bm1 = Bitmap.createBitmap(heig/2, heig/2, Config.ARGB_8888);
	        Bitmap bm2 = Bitmap.createBitmap(heig/2, heig/2, Config.ARGB_8888);
	        Bitmap bm3 = Bitmap.createBitmap(heig/2, heig/2, Config.ARGB_8888);
	        Bitmap bm4 = Bitmap.createBitmap(heig/2, heig/2, Config.ARGB_8888);
	        
	        int[] pixels = new int[heig/2 * (heig/2)];	        

	        
	        // Each pair copies one quarter through the shared buffer with stride height/2, filling
	        // bm1, bm3, bm2 and bm4 in turn.
	        bm.getPixels(pixels, 0, heig/2, 0, 0, heig/2, heig/2);
	        bm1.setPixels(pixels, 0, heig/2, 0, 0, heig/2, heig/2);
	        
	        bm.getPixels(pixels, 0, heig/2, heig/2, 0, heig/2, heig/2);
	        bm3.setPixels(pixels, 0, heig/2, 0, 0, heig/2, heig/2);
	        
	        bm.getPixels(pixels, 0, heig/2, heig/2, heig/2, heig/2, heig/2);
	        bm2.setPixels(pixels, 0, heig/2, 0, 0, heig/2, heig/2);
	        
	        bm.getPixels(pixels, 0, heig/2, 0, heig/2, heig/2, heig/2);
	        bm4.setPixels(pixels, 0, heig/2, 0, 0, heig/2, heig/2);
	        
	        arrayForSend[0] = bm1;
	        arrayForSend[1] = bm2;
	        arrayForSend[2] = bm3;
	        arrayForSend[3] = bm4;
	        
		return arrayForSend;
	}
	
	/**
	 * Shuffles by giving each piece, in order, a random slot and drawing again while that slot is
	 * taken. For example, if piece 0 draws slot 2, then bmR[2] is the top-left piece and
	 * arrayForparts[2] is 0.
	 */
	private Bitmap[] randomize(Bitmap[] bm) {
		// создаем массив в который будем загонять рандомным образом нарезанные куски.
		Bitmap[] bmR = new Bitmap[bm.length];
		boolean result = false;
		
		arrayForparts = new int[bm.length];
		
		for (int i = 0; i < bm.length; i++) {
			// берем одну из картинок и загоняем ее в рандомную позицию массива.
			Bitmap bitmap = bm[i];
			// генерим рандомное чило функцией nextInt(n) - где n - до какого числа.
			do {
			
			// получаем рандомное число
			int j = random.nextInt(bm.length);			
				
			// проверяем ячейку в массиве на null.
				if (bmR[j] == null) {
					// если на этом месте не было значения, мы загоняем наш кусочек пазла:
					bmR[j] = bitmap;
					// запоминаем исходный номер куска для этой позиции:
					arrayForparts[j] = i;
					result = true;
				} else
				result = false;		
			} while (!result);
		}
		
		return bmR;
	}
	
	/**
	 * Crops the centred square whose side is the height, then scales it to curX/2 square. For an
	 * 800 by 600 picture the crop starts at x 100 and covers 600 by 600; the picture must be at
	 * least as wide as it is tall, or the start x is negative.
	 */
	private Bitmap transformed(Bitmap bm) {
		int width = bm.getWidth();
		int hei = bm.getHeight();
		
		Bitmap bmhalf1 = Bitmap.createBitmap(hei, hei, Config.ARGB_8888);
		
		int[] pixels = new int[hei * hei];
		
		bm.getPixels(pixels, 0, hei, (width/2) - (hei/2), 0, hei, hei);
		bmhalf1.setPixels(pixels, 0, hei, 0, 0, hei, hei);
		
		return Bitmap.createScaledBitmap(bmhalf1, curX/2, curX/2, false);		
	}
	
	
	/**
	 * Writes the current counts to stats row id and stops the music; onPause passes 10, the row
	 * init reads.
	 */
	public void down(int id) {
		ContentValues cv = new ContentValues();
		cv.put("loses", loses);
		cv.put("wins", wins);
		db.setStat(id, cv);
		Main.mPlayer.stop();
	}
	
	/**
	 * Opens the database, reads wins and loses from the first row returned for 10, and starts
	 * music track 2.
	 */
	public void init(Context ctx) {
		db = new choose_db(ctx);
		db.open();
		Cursor csr = db.getWL(10L);
		csr.moveToFirst();
		wins = csr.getInt(csr.getColumnIndex("wins"));
		loses = csr.getInt(csr.getColumnIndex("loses"));
		csr.close();
		Main.mPlayer.play(this, 2);
	}
	
	@Override
	protected void onPause() {
		down(10);
		// Clearing isready lets the focus sound play again on return.
		isready = false;
		super.onPause();
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	db.close();
    	db = null;
    }


	@Override
	protected void onResume() {
		// db is null on first start and after onDestroy, so init runs once for each opened
		// database. Otherwise only the music that onPause stopped starts again.
		if (db==null) {
			init(this);
		} else {
			Main.mPlayer.play(this, 2);
		}
		super.onResume();
	}

	
	private void hideSystemUI() {
		getWindow().getDecorView().setSystemUiVisibility(
		        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		        | View.SYSTEM_UI_FLAG_FULLSCREEN
		        | View.SYSTEM_UI_FLAG_IMMERSIVE
		);
	}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
			// SYSTEM_UI_FLAG_IMMERSIVE exists only from API 19, hence the check for above 18; when
			// Main.isUiOn is true the bars stay visible.
			int i = Integer.parseInt(Build.VERSION.SDK);
			if (!Main.isUiOn && i > 18) hideSystemUI();
			if (!isready) {
				isready = true;
				Main.mPlayer.playSound(176);
			}
        }
    }	

	/**
	 * Handles only dragging and releasing img1 to img3; touch down does nothing, and every event
	 * is consumed by returning true.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		// Hit tests treat each thumbnail as a square of img1's width, and the dragged piece is
		// centred on the finger by that same width, even while it shows full size.
		int wid = img1.getWidth();
		panel_w = panel1.getWidth();
		
		// A piece is picked up on the first move over it, not on touch down. Placed pieces, whose
		// placed flag is true, cannot be picked up again.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {			

			if (is4) {
				
				
				// A piece is picked only while nothing is held, so dragging across another
				// thumbnail does not swap it.
				if (thisImg == null) {					
				if (x >= img1.getX() && x <= img1.getX() + wid && y >= img1.getY() && y <= img1.getY()+wid && !placed1) {
					thisImg = img1;
					imgNum = 1;
				} else if (x >= img2.getX() && x <= img2.getX() + wid && y >= img2.getY() && y <= img2.getY()+wid && !placed2) {
					thisImg = img2;
					imgNum = 2;
				} else if (x >= img3.getX() && x <= img3.getX() + wid && y >= img3.getY() && y <= img3.getY()+wid && !placed3) {
					thisImg = img3;
					imgNum = 3;
				}
				}
				
				// Swaps in the full-size piece once per drag.
				if (x > panel_w && !isScaled && imgNum != 0 && thisImg != null) {
					thisImg.setImageBitmap(arrayBmRandomized[imgNum - 1]);
					isScaled = true;
				} 
				
			}
			
			if (thisImg != null) {
				thisImg.setX(x - wid/2);
				thisImg.setY(y - wid/2);
				Main.sp.play(Main.soundB2, 0.04f, 0.04f, 0, 0, 1);				
			}
			
		}
		
		// условия окончания пазла
		
		if (event.getActionMasked() == MotionEvent.ACTION_UP && is4) {
			// A drop counts only if it lands strictly inside one quarter of the board and the
			// slot's arrayForparts value equals that quarter's index: top-left 0, top-right 2,
			// bottom-right 1, bottom-left 3. Both axes use the board view's width.
			if (thisImg != null && imgNum != 0){
					// место установки куска пазла для четырех.
				if (x > puzzle.getX() && x < puzzle.getX() + puzzle.getWidth()/2 && y > puzzle.getY() && y < puzzle.getY() + puzzle.getWidth()/2  
						&& arrayForparts[imgNum - 1] == 0) {
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					trueans++;
					// On a match the correct piece is copied from arrayBm into the board at that
					// quarter's offset, and the thumbnail is hidden to mark it fitted.
					int[] pixels = new int[bmPZ.getWidth() * bmPZ.getWidth()];
					arrayBm[0].getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
					bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
					thisImg.setVisibility(ImageView.INVISIBLE);

				} else // место установки куска пазла для четырех.
					if (x < puzzle.getX()+puzzle.getWidth() && x > puzzle.getX() + puzzle.getWidth() /2 && y > puzzle.getY()
					&& y < puzzle.getY() + puzzle.getWidth() /2 && arrayForparts[imgNum - 1] == 2) {
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					trueans++;
					int[] pixels = new int[bmPZ.getWidth() * bmPZ.getWidth()];
					arrayBm[2].getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
					bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), Bm4.getWidth(), 0, Bm4.getWidth(), Bm4.getWidth());
					thisImg.setVisibility(ImageView.INVISIBLE);
										
					
				} else // место установки куска пазла для четырех.
					if (x > puzzle.getX() + puzzle.getWidth()/2 && x < puzzle.getX() + puzzle.getWidth() && y > puzzle.getY() + puzzle.getWidth()/2 
					&& y < puzzle.getY() + puzzle.getWidth() && arrayForparts[imgNum - 1] == 1) {
					int[] pixels = new int[bmPZ.getWidth() * bmPZ.getWidth()];
					trueans++;
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					arrayBm[1].getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
					bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), Bm4.getWidth(), Bm4.getWidth(), Bm4.getWidth(), Bm4.getWidth());
					thisImg.setVisibility(ImageView.INVISIBLE);
										
					
				} else // место установки куска пазла для четырех.
					if (x > puzzle.getX() && x < puzzle.getX() + puzzle.getWidth()/2 && y > puzzle.getY() + puzzle.getWidth()/2 
					&& y < puzzle.getY() + puzzle.getWidth() && arrayForparts[imgNum - 1] == 3) {
					int[] pixels = new int[bmPZ.getWidth() * bmPZ.getWidth()];
					trueans++;
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
					arrayBm[3].getPixels(pixels, 0, bmPZ.getWidth(), 0, 0, Bm4.getWidth(), Bm4.getWidth());
					bmPZ.setPixels(pixels, 0, bmPZ.getWidth(), 0, Bm4.getWidth(), Bm4.getWidth(), Bm4.getWidth());
					thisImg.setVisibility(ImageView.INVISIBLE);
				}
					
					// Every drop, right or wrong, restores the thumbnail bitmap and moves the view
					// back to its slot; only a hidden view sets its placed flag.
					thisImg.setImageBitmap(arrayBmRScal[imgNum - 1]);
					
					isScaled = false;
					// теперь возвращаемся на место.
					if (thisImg == img1) {
						thisImg.setX(place1.getX());
						thisImg.setY(place1.getY());
						if (thisImg.getVisibility() == ImageView.INVISIBLE) {
							placed1 = true;
						}
					} else if (thisImg == img2) {
						thisImg.setX(place2.getX());
						thisImg.setY(place2.getY());
						if (thisImg.getVisibility() == ImageView.INVISIBLE) {
							placed2 = true;
						}
					} else if (thisImg == img3) {
						thisImg.setX(place3.getX());
						thisImg.setY(place3.getY());
						if (thisImg.getVisibility() == ImageView.INVISIBLE) {
							placed3 = true;
						}
					}
					
					// Clearing thisImg ends the drag, so the next move can pick a piece.
					thisImg = null;
					
					// Three correct drops after the seeded piece bring trueans to 4; the count
					// resets here, and boolIsAnim lets a_list2 start the fade-out.
					if (trueans == 4) {	
						trueans = 1;
						boolIsAnim = true;
						runImgoff();						
					}
				}
			}
				
			
		
		return true;
	}
	
	
	/**
	 * Shows the finished board, plays its completion animation, shows a random praise with its
	 * matching sound, and counts the win.
	 */
	private void runImgoff() {
		puzzle.setImageBitmap(bmPZ);
		puzzle.startAnimation(a_scr_on1);
		// рандомный подбор текстовки и взыв с сообщением о выигрыше
		int i = random.nextInt(goods.length);
		status.setText(goods[i]);
		Main.mPlayer.playSound(6+i);
		status.startAnimation(a_status);
		wins++;
		
		System.gc();
	}
	

}
