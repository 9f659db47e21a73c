/*
 * Runs a picture-naming quiz: four distinct pictures from one category are shown one at a time
 * with sounds, then all four appear as small answer buttons while a sound asks for one of them.
 * Choose.education_type selects the image array and sound offset in onCreate. A focus gain shows
 * the first picture, and each tap on the main picture fades screen1 out; the a_list listener then
 * hides both screens and calls createMainBitmap for the next picture. After the fourth picture
 * that method resets shownCount and calls createAns, and a correct answer fades screen2 out
 * through the same listener to begin a new round. reserv, bmArray, shownCount and isAsk carry the
 * round state between these callbacks, while wins and loses are loaded from choose_db in onResume
 * and written back in onPause.
 */
package com.dalvovex.children.games.educat;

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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.children.Choose;
import com.dalvovex.children.Main;
import com.dalvovex.children.R;
import com.dalvovex.children.dbase.choose_db;

import java.util.Random;

public class educat1 extends Activity implements View.OnClickListener {
	int curX, curY;
	/**
	 * Set true on each focus gain; createMainBitmap then passes one extra leading sound for the
	 * first picture it shows and clears the flag.
	 */
	boolean firstRun = true;
	/**
	 * True while the answer screen is up, so focus changes leave the round alone instead of
	 * showing another picture.
	 */
	boolean isAsk = false;
	Animation a_scr_on, a_scr_off, a_status;
	View screen1, screen2;
	TextView status;
	ImageView imgM, ans1, ans2, ans3, ans4;
	int[] images;
	Random random;
	ImageView musicBtn;
	/**
	 * Added to a picture's index to get its sound id and set per category in onCreate; for
	 * example, animals use 179, so index 5 plays sound 184.
	 */
	int imgOffset = 1;
	/**
	 * Once createAns has run, trueans is 1 to 4 and names the answer button, and the reserv slot
	 * trueans - 1, that holds the correct picture.
	 */
	int wins = 0, trueans = 0;
	int loses = 0;
	int statId;
	/**
	 * Number of pictures shown in the current round, from 0 to 4; at 4 the next createMainBitmap
	 * call builds the answer screen instead of another picture.
	 */
	int shownCount = 0;

	Bitmap[] bmArray = new Bitmap[4];
	/**
	 * Indices into images of the four pictures in the current round, in display order; slot k
	 * feeds bmArray[k] and answer button k + 1.
	 */
	int[] reserv = new int[4];

	/**
	 * On a correct answer onClick picks one of these at random and plays sound index + 6 with it.
	 */
	String[] goods = { "Молодец", "Умница", "Классно", "Прекрасно", "Отлично",
			"Здорово", "Изумительно", "Чудесно" };

	choose_db db;

	int[] imagesAn = { R.drawable.bird, R.drawable.horse, R.drawable.smallbird,
			R.drawable.cherepaha, R.drawable.slon, R.drawable.medved,
			R.drawable.olen, R.drawable.enot, R.drawable.zebra,
			R.drawable.kura, R.drawable.gusi, R.drawable.pinguin,
			R.drawable.tiger, R.drawable.monkey, R.drawable.wolf,
			R.drawable.parrot, R.drawable.tulen, R.drawable.panda,
			R.drawable.wbear, R.drawable.rabbit, R.drawable.sova,
			R.drawable.nosorog, R.drawable.eagle, R.drawable.fox,
			R.drawable.duck, R.drawable.butterfly, R.drawable.snake,
			R.drawable.surikat, R.drawable.belka, R.drawable.jiraf,
			R.drawable.mouse, R.drawable.bat, R.drawable.osa, R.drawable.ant,
			R.drawable.zuk, R.drawable.holycow, R.drawable.ovca,
			R.drawable.kozel, R.drawable.dog, R.drawable.cat, R.drawable.pig,
			R.drawable.buivol, R.drawable.datel, R.drawable.vorona,
			R.drawable.pigon, R.drawable.verblud, R.drawable.croco,
			R.drawable.hameleon, R.drawable.petuh, R.drawable.frog,
			R.drawable.kenguru, R.drawable.strek, R.drawable.bogomol,
			R.drawable.worm, R.drawable.begemot, R.drawable.fly,
			R.drawable.induk, R.drawable.lemur, R.drawable.lama,
			R.drawable.dolf, R.drawable.kit, R.drawable.kasatka,
			R.drawable.spider, R.drawable.pinguin1, R.drawable.leniv,
			R.drawable.kaban, R.drawable.solovey, R.drawable.soroka,
			R.drawable.ris, R.drawable.leopard, R.drawable.barsuk,
			R.drawable.bober, R.drawable.horek, R.drawable.pantera,
			R.drawable.antilopa, R.drawable.stra, R.drawable.pavl,
			R.drawable.seahorse, R.drawable.krab, R.drawable.osminog,
			R.drawable.flam, R.drawable.jelly, };

	int[] imagesProfs = { R.drawable.buhg, R.drawable.disp, R.drawable.inz,
			R.drawable.kor, R.drawable.kosmos, R.drawable.malar,
			R.drawable.ofic, R.drawable.oper, R.drawable.parik,
			R.drawable.pilot, R.drawable.police, R.drawable.povar,
			R.drawable.pozar, R.drawable.prod, R.drawable.progr,
			R.drawable.provod, R.drawable.shof, R.drawable.shvea,
			R.drawable.stroit, R.drawable.stuard, R.drawable.vet,
			R.drawable.vosp, R.drawable.vrach, R.drawable.ybor,
			R.drawable.ychit };

	int[] imagesAutos = { R.drawable.avto, R.drawable.avtobus,
			R.drawable.eskav, R.drawable.kamaz, R.drawable.korabl,
			R.drawable.kran, R.drawable.kvadr, R.drawable.lodka,
			R.drawable.komb, R.drawable.moto, R.drawable.parom,
			R.drawable.podv, R.drawable.poezd, R.drawable.samo,
			R.drawable.samolet, R.drawable.shar, R.drawable.skut,
			R.drawable.tank, R.drawable.tel, R.drawable.trakt,
			R.drawable.tramv, R.drawable.troll, R.drawable.velo,
			R.drawable.vert } ;

	int[] imagesFood = { R.drawable.abricos, R.drawable.ananas,
			R.drawable.apelsin, R.drawable.apple, R.drawable.bak,
			R.drawable.cherry, R.drawable.chesnok, R.drawable.citrus,
			R.drawable.cocos, R.drawable.cucumber, R.drawable.cucuruza,
			R.drawable.fasol, R.drawable.fistashki, R.drawable.goroh,
			R.drawable.granat, R.drawable.grec, R.drawable.grusha,
			R.drawable.hurma, R.drawable.jelud, R.drawable.kapusta,
			R.drawable.kartofel, R.drawable.kashtan, R.drawable.kiwi,
			R.drawable.luk, R.drawable.malina, R.drawable.mindal,
			R.drawable.morkov, R.drawable.perec, R.drawable.persik,
			R.drawable.petrushka, R.drawable.pumpkin, R.drawable.redis,
			R.drawable.shipovnik, R.drawable.sliva, R.drawable.smorodina,
			R.drawable.strawberry1, R.drawable.svekla, R.drawable.tomat,
			R.drawable.ukrop, R.drawable.vinograd, R.drawable.banan,
			R.drawable.krigovnik };

	int[] imagesMusic = { R.drawable.arfa, R.drawable.balalaika,
			R.drawable.baraban, R.drawable.bayan, R.drawable.buben,
			R.drawable.dudka, R.drawable.fleita, R.drawable.gong,
			R.drawable.gubnaya, R.drawable.guitar, R.drawable.gusli,
			R.drawable.klavesin, R.drawable.kolokol, R.drawable.marakasi,
			R.drawable.organ, R.drawable.pianino, R.drawable.royal,
			R.drawable.saksofon, R.drawable.sharman, R.drawable.skripka,
			R.drawable.treyg, R.drawable.truba, R.drawable.volinka,
			R.drawable.wind, R.drawable.ksylofon };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_educat1);

		a_scr_on = AnimationUtils
				.loadAnimation(this, R.anim.a_spawn_shish);
		a_scr_off = AnimationUtils.loadAnimation(this,
				R.anim.a_down_alph);
		// Both screens fade out with this one animation, so a picture tap and a correct answer
		// both end in a_list, which shows what comes next.
		a_scr_off.setAnimationListener(a_list);

		a_status = AnimationUtils.loadAnimation(this,
				R.anim.l1_status_alpha);

		screen1 = findViewById(R.id.e1_screen1);
		screen2 = findViewById(R.id.e1_screen2);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		status = (TextView) findViewById(R.id.e1_status);

		random = new Random();

		// curY, the display height in pixels, later sets the side of the square main picture and,
		// halved, the side of each answer thumbnail.
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		curX = point.x;
		curY = point.y;

		imgM = (ImageView) findViewById(R.id.e1_imageMain);

		imgM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps do nothing while isPlayingDrob reports true. Otherwise playing sounds are
				// cut and the fade starts, and a_list then moves on to the next picture or to the
				// answer screen.
				if (Main.mPlayer.isPlayingDrob() == false) {
					Main.mPlayer.breakAllSound();
					screen1.startAnimation(a_scr_off);
				}
			}
		});

		ans1 = (ImageView) findViewById(R.id.e1_ans1);
		ans2 = (ImageView) findViewById(R.id.e1_ans2);
		ans3 = (ImageView) findViewById(R.id.e1_ans3);
		ans4 = (ImageView) findViewById(R.id.e1_ans4);

		// Types 1 to 5 choose both the picture array and imgOffset, and type 0 finishes the
		// activity; any other value leaves images null.
		if (Choose.education_type != 0) {
			switch (Choose.education_type) {
			case 1:
				images = imagesAn;
				imgOffset = 179;
				break;
			case 2:
				images = imagesFood;
				imgOffset = 35;
				break;
			case 3:
				images = imagesMusic;
				imgOffset = 77;
				break;
			case 4:
				images = imagesProfs;
				imgOffset = 291;
				break;
			case 5:
				images = imagesAutos;
				imgOffset = 317;
				break;
			default:
				break;
			}
		} else {
			finish();
		}

		// init Music button
		if (Main.mPlayer != null) {
			musicBtn = (ImageView) findViewById(R.id.e1_music);

			if (Main.mPlayer.getMusicIsOn()) {
				musicBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.y_music));
			} else {
				musicBtn.setImageDrawable(getResources().getDrawable(
						R.drawable.n_music));
			}

			final Context ctx = this;
			musicBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The icon follows the value changeMusicOn returns, not the state it had
					// before.
					if (Main.mPlayer.changeMusicOn(ctx, 2))
						musicBtn.setImageDrawable(getResources().getDrawable(
								R.drawable.y_music));
					else
						musicBtn.setImageDrawable(getResources().getDrawable(
								R.drawable.n_music));
				}
			});
		}
	}

	Animation.AnimationListener a_list = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// screen2 is hidden here too because this listener also ends the answer-screen fade
			// after a correct answer.
			if (screen2.getVisibility() != View.GONE)
				screen2.setVisibility(View.GONE);
			screen1.setVisibility(View.GONE);
			createMainBitmap();
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain outside the answer phase, so coming back to the window during
		// the picture phase shows another picture and counts it toward the four.
		if (hasFocus && !isAsk) {
			// The immersive flag used by hideSystemUI needs API 19, hence the check for a level
			// above 18.
			int i = Integer.parseInt(Build.VERSION.SDK);
			if (!Main.isUiOn && i > 18)
				hideSystemUI();
			firstRun = true;
			createMainBitmap();
		}
	}

	private void hideSystemUI() {
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	private void createMainBitmap() {
		if (shownCount < 4) {
			isAsk = false;
			shownCount++;
			boolean isUnique = true;
			// Draws indices until one is not in reserv. Slots not yet overwritten in this round
			// still hold the previous round's indices, so those are skipped too. The loop can only
			// end if images has an index outside the at most four distinct values in reserv.
			while (true) {
				int i = random.nextInt(images.length);

				// isUnique ends false if any slot matches, because the break stops at the match;
				// each mismatch before it resets the flag to true.
				for (int j = 0; j < reserv.length; j++) {
					if (i == reserv[j]) {
						isUnique = false;
						break;
					} else {
						isUnique = true;
					}
				}

				if (isUnique) {
					reserv[shownCount - 1] = i;
					Bitmap bm = BitmapFactory
							.decodeResource(getResources(), images[i]);

					// Type 3 is handled by the outer else below; in each category the first
					// picture after a focus gain adds a leading sound.
					if (Choose.education_type != 3) {
						if (Choose.education_type == 1) {
							if (firstRun) {
								firstRun = false;
								// Animal indices below 30 use imgOffset + i and the rest use i +
								// 209, followed by i + 342; for example, i = 12 gives 191 then
								// 354, and i = 40 gives 249 then 382.
								if (i < 30)
									Main.mPlayer.playSoundOffset(0, imgOffset
											+ i, i + 342, this);
								else
									Main.mPlayer.playSoundOffset(0, i + 209, i
											+ 342, this);
							} else {
								if (i < 30)
									Main.mPlayer.playSoundOffset(imgOffset + i,
											i + 342, -1, this);
								else
									Main.mPlayer.playSoundOffset(i + 209, i
											+ 342, -1, this);
							}
						} else if (Choose.education_type == 2) {
							if (firstRun) {
								firstRun = false;
								// Food indices 40 and 41 use their own ids, 210 and 211, rather
								// than imgOffset + i.
								if (i == 41) {
									Main.mPlayer.playSoundOffset(75, 211, -1,
											this);
								} else if (i == 40) {
									Main.mPlayer.playSoundOffset(75, 210, -1,
											this);
								} else {
									Main.mPlayer.playSoundOffset(75, imgOffset
											+ i, -1, this);
								}
							} else {
								if (i == 41) {
									Main.mPlayer.playSound(211);
								} else if (i == 40) {
									Main.mPlayer.playSound(210);
								} else {
									Main.mPlayer.playSound(imgOffset + i);
								}
							}
						} else if (Choose.education_type == 4) {
							if (firstRun) {
								firstRun = false;
								Main.mPlayer.playSoundOffset(316, imgOffset + i,
										-1, this);
							} else {
								Main.mPlayer.playSound(imgOffset + i);
							}
						} else if (Choose.education_type == 5) {
							if (firstRun) {
								firstRun = false;
								Main.mPlayer.playSoundOffset(341, imgOffset + i,
										-1, this);
							} else {
								Main.mPlayer.playSound(imgOffset + i);
							}
						}
					} else if (firstRun) {
						firstRun = false;
						// Music index 24 uses the pair 237 and 236 instead of imgOffset + i and i
						// + 212, which would be 101 and 236.
						if (i == 24) {
							Main.mPlayer.playSoundOffset(101, 237, 236, this);
						} else {
							Main.mPlayer.playSoundOffset(101, imgOffset + i, i
									+ 212, this);
						}

					} else {
						if (i == 24) {
							Main.mPlayer.playSoundOffset(237, 236, -1, this);
						} else {
							Main.mPlayer.playSoundOffset(imgOffset + i, i + 212,
									-1, this);
						}
					}

					// Copies a centered hei by hei square out of the decoded bitmap; for 800 by
					// 600 the square starts at x = 400 - 300 = 100. The bitmap must be at least as
					// wide as it is tall, or the start x goes negative and getPixels throws.
					int width = bm.getWidth();
					int hei = bm.getHeight();

					Bitmap bmhalf = Bitmap.createBitmap(hei, hei,
							Bitmap.Config.ARGB_8888);
					int[] pixels = new int[hei * hei];
					bm.getPixels(pixels, 0, hei, width / 2 - hei / 2, 0, hei,
							hei);
					bmhalf.setPixels(pixels, 0, hei, 0, 0, hei, hei);

					// The square is scaled to curY for the main view, and that scaled copy is then
					// halved for the thumbnail; with curY = 720 this gives 720 by 720 and 360 by
					// 360.
					bmhalf = Bitmap.createScaledBitmap(bmhalf, curY, curY, false);
					imgM.setImageBitmap(bmhalf);
					bmhalf = Bitmap.createScaledBitmap(bmhalf, curY / 2,
							curY / 2, false);
					// Slot shownCount - 1 matches the reserv slot filled above, so each answer
					// button shows the picture whose index it holds.
					bmArray[shownCount - 1] = bmhalf;

					screen1.setVisibility(View.VISIBLE);
					screen1.startAnimation(a_scr_on);
					break;
				}
			}
		} else {
			// Reset before createAns so that the next round starts again at slot 0 after a correct
			// answer; isAsk then keeps focus gains from advancing.
			shownCount = 0;
			createAns();
			isAsk = true;
		}
		// Logs the three array lengths joined with no separator, so lengths 10, 20 and 5 appear as
		// 10205.
		Log.e("Размеры массивов: ", Integer.toString(imagesAn.length)
				+ Integer.toString(imagesFood.length)
				+ Integer.toString(imagesMusic.length));
	}

	private void createAns() {
		// Each button is correct with a chance of 25 in 100; for example, rand = 60 sets trueans =
		// 3, so reserv[2], the third picture shown, is the one asked for.
		int rand = random.nextInt(100);

		if (rand < 25) {
			trueans = 1;
		} else if (rand < 50) {
			trueans = 2;
		} else if (rand < 75) {
			trueans = 3;
		} else if (rand < 100) {
			trueans = 4;
		}

		// The question sound 175 leads, followed by the same name sounds the category used in
		// createMainBitmap; type 2 falls through to the final else.
		if (Choose.education_type == 1) {
			if (reserv[trueans - 1] < 30) {
				Main.mPlayer.playSoundOffset(175, reserv[trueans - 1]
						+ imgOffset, reserv[trueans - 1] + 342, this);
			} else
				Main.mPlayer.playSoundOffset(175, reserv[trueans - 1] + 209,
						reserv[trueans - 1] + 342, this);
		} else if (Choose.education_type == 3) {
			if (reserv[trueans - 1] == 24) {
				Main.mPlayer.playSoundOffset(175, 237, 236, this);
			} else {
				Main.mPlayer.playSoundOffset(175, reserv[trueans - 1]
						+ imgOffset, reserv[trueans - 1] + 212, this);
			}
		} else if (Choose.education_type == 4) {
			Main.mPlayer.playSoundOffset(175, reserv[trueans - 1] + imgOffset,
					-1, this);
		} else if (Choose.education_type == 5) {
			Main.mPlayer.playSoundOffset(175, reserv[trueans - 1] + imgOffset,
					-1, this);
		} else {
			if (reserv[trueans - 1] == 41){
				Main.mPlayer.playSoundOffset(175, 211, -1, this);
			}
			else if (reserv[trueans - 1] == 40){
				Main.mPlayer.playSoundOffset(175, 210, -1, this);
			}
			else{
				Main.mPlayer.playSoundOffset(175, reserv[trueans - 1] + imgOffset,
					-1, this);
			}
		}

		ans1.setImageBitmap(bmArray[0]);
		ans2.setImageBitmap(bmArray[1]);
		ans3.setImageBitmap(bmArray[2]);
		ans4.setImageBitmap(bmArray[3]);
		// The activity itself handles taps on all four buttons in onClick.
		ans1.setOnClickListener(this);
		ans2.setOnClickListener(this);
		ans3.setOnClickListener(this);
		ans4.setOnClickListener(this);
		screen2.setVisibility(View.VISIBLE);
		screen2.startAnimation(a_scr_on);
	}

	/**
	 * Writes the in-memory counters into row id through choose_db and stops the player; onPause
	 * calls it with statId.
	 */
	public void down(int id) {
		ContentValues cv = new ContentValues();
		cv.put("loses", loses);
		cv.put("wins", wins);
		db.setStat(id, cv);
		Main.mPlayer.stop();
	}

	/**
	 * Инициализация класса с БД для загрузки данных
	 */
	public void init(Context ctx) {
		db = new choose_db(ctx);
		db.open();

		// Types 4 and 5 reach the default case and keep 14, so they share the row used by type 1.
		statId = 14;

		switch (Choose.education_type) {
		case 1:
			statId = 14;
			break;
		case 2:
			statId = 15;
			break;
		case 3:
			statId = 16;
			break;
		default:
			break;
		}

		Cursor cursor = db.getWL(statId);
		// Only the first row is read, and the counters continue from the stored values.
		cursor.moveToFirst();

		wins = cursor.getInt(cursor.getColumnIndex("wins"));
		loses = cursor.getInt(cursor.getColumnIndex("loses"));
		cursor.close();

		Main.mPlayer.setVolumeMusic(0.1f);
		Main.mPlayer.play(this, 2);
	}

	@Override
	protected void onPause() {
		// Counters are saved on every pause, before the activity can be stopped or destroyed.
		down(statId);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting db to null makes the next onResume reload the counters through init.
		if (db != null) {
			db.close();
			db = null;
		}
	}

	@Override
	protected void onResume() {
		// db is null only before the first resume or after onDestroy, so the counters are loaded
		// from the database once and then kept in memory. Otherwise only the music that onPause
		// stopped starts again.
		if (db == null) {
			init(this);
		} else {
			Main.mPlayer.play(this, 2);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the answer screen fades out after a correct answer.
		if (Main.mPlayer.isPlayingDrob() == false && screen2.getAnimation() != a_scr_off) {
			int i = 0;

			switch (v.getId()) {
			case R.id.e1_ans1:
				// On a correct tap, count a win, show and voice a random praise, and fade screen2
				// out so that a_list starts the next round.
				if (trueans == 1) {
					wins++;
					i = random.nextInt(goods.length);
					status.setText(goods[i]);
					Main.mPlayer.playSound(i + 6);
					status.startAnimation(a_status);
					Main.mPlayer.breakAllSound();
					screen2.startAnimation(a_scr_off);
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
				} else {
					// On a wrong tap, count a loss and keep screen2 up so the player can try
					// another button.
					status.setText("Попробуй еще");
					Main.mPlayer.playSound(169);
					status.startAnimation(a_status);
					loses++;
					Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
				}
				break;
			case R.id.e1_ans2:
				if (trueans == 2) {
					wins++;
					i = random.nextInt(goods.length);
					status.setText(goods[i]);
					Main.mPlayer.playSound(i + 6);
					Main.mPlayer.breakAllSound();
					status.startAnimation(a_status);
					screen2.startAnimation(a_scr_off);
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
				} else {
					status.setText("Попробуй еще");
					status.startAnimation(a_status);
					loses++;
					Main.mPlayer.playSound(169);
					Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
				}
				break;
			case R.id.e1_ans3:
				if (trueans == 3) {
					wins++;
					i = random.nextInt(goods.length);
					status.setText(goods[i]);
					Main.mPlayer.playSound(i + 6);
					status.startAnimation(a_status);
					Main.mPlayer.breakAllSound();
					screen2.startAnimation(a_scr_off);
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
				} else {
					status.setText("Попробуй еще");
					status.startAnimation(a_status);
					loses++;
					Main.mPlayer.playSound(169);
					Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
				}
				break;
			case R.id.e1_ans4:
				if (trueans == 4) {
					wins++;
					i = random.nextInt(goods.length);
					status.setText(goods[i]);
					Main.mPlayer.playSound(i + 6);
					status.startAnimation(a_status);
					Main.mPlayer.breakAllSound();
					screen2.startAnimation(a_scr_off);
					Main.sp.play(Main.soundB1, 1, 1, 0, 0, 1);
				} else {
					status.setText("Попробуй еще");
					status.startAnimation(a_status);
					loses++;
					Main.mPlayer.playSound(169);
					Main.sp.play(Main.soundB2, 1, 1, 0, 0, 1);
				}
				break;
			default:
				break;
			}
		}
	}

}
