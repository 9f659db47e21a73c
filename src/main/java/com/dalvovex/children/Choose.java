/*
 * Shows the game category list from choose_db and, when an unlocked category is tapped, a submenu
 * of its game titles that starts the matching game activity. A CursorLoader reads the categories
 * in the background into a SimpleCursorAdapter on c_lv. onItemClick checks the row's unlock flag,
 * fills c_lv2 with one title array and stores that array in thisArray, which start_game reads to
 * pick the activity. The back key, the on-screen back button, a horizontal swipe and a double tap
 * all close the submenu through menu_off. Background music stops on pause and resumes when the
 * window regains focus.
 */
package com.dalvovex.children;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.dalvovex.children.dbase.choose_db;
import com.dalvovex.children.games.ariphmetic.Arif1;
import com.dalvovex.children.games.educat.educat1;
import com.dalvovex.children.games.gramota.gramota1;
import com.dalvovex.children.games.logic.logic2;
import com.dalvovex.children.games.logic.logic3;
import com.dalvovex.children.games.memory.memory1;
import com.dalvovex.children.games.puzzle.puzzle1;

public class Choose extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
		SimpleGestureFilter.SimpleGestureListener, View.OnClickListener {

	ListView c_lv, c_lv2;
	View c_menu;
	Animation c_menu_on;
	Button c_btn_back;
	SimpleGestureFilter detector;
	choose_db db;

	SimpleCursorAdapter scAdapter;

	/**
	 * Static so the chosen variant outlives this activity. It is set to 1 or 2 for the two educat1
	 * topics and to -1 for gramota1, and onCreate resets it to 0.
	 */
	public static int education_type = 0;

	String[] logic = { "Продолжи цепочку(только в полной версии)", "Подбери узор", "Сравни предметы",
			"Найди лишний(только в полной версии)" };
	String[] arif = { "Посчитай предметы", "Выполни сложение(только в полной версии)",
			"Выполни вычитание(только в полной версии)" };
	String[] gram = { "Учим буквы", "Назови животное(только в полной версии)", };
	String[] puz = { "Простая мозаика", "Сложная мозаика(только в полной версии)", };
	String[] mem = { "Запомни и повтори", "Сколько в ведре(только в полной версии)" };
	String[] edu = { "Животные и птицы", "Овощи и фрукты", "Музыкальные инструменты(только в полной версии)",
			"Профессии(только в полной версии)", "Транспорт(только в полной версии)" };

	/**
	 * Lists each game title without the full-version suffix. A title's one-based index here is the
	 * case number that start_game switches on.
	 */
	String[] allGames = { "Животные и птицы", "Овощи и фрукты", "Музыкальные инструменты", "Запомни и повтори",
			"Сколько в ведре", "Учим буквы", "Назови животное", "Продолжи цепочку", "Подбери узор", "Сравни предметы",
			"Найди лишний", "Простая мозаика", "Сложная мозаика", "Посчитай предметы", "Выполни сложение",
			"Выполни вычитание", "Профессии", "Транспорт" };

	// ---------переключатель
	private boolean isMenuOn = false;
	/**
	 * Holds the title array shown in c_lv2. onItemClick sets it and start_game indexes it, so it
	 * stays null until a category has been opened.
	 */
	String[] thisArray;

	AdapterView.OnItemClickListener start_game = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Main.sp.play(Main.soundB2, 0.5f, 0.5f, 0, 0, 1);

			// ArrayAdapter ids equal positions, so id indexes the same array the adapter was built
			// from.
			String thisGame = thisArray[(int) id];
			int thisGameNum = 0;
			Intent intent = null;
			
			// thisGameNum becomes the one-based index of the matching allGames entry. Titles that
			// carry the full-version suffix match nothing. For example, logic entry 0 leaves
			// thisGameNum at 0, so intent stays null and no game starts.
			for (int i = 0; i < allGames.length; i++) {
				if (thisGame.equals(allGames[i]))
					thisGameNum = i + 1;
				switch (thisGameNum) {
				case 1:// Животные и птицы
					Choose.education_type = 1;
					intent = new Intent(getApplicationContext(), educat1.class);
					break;
				case 2:// Овощи и фрукты
					Choose.education_type = 2;
					intent = new Intent(getApplicationContext(), educat1.class);
					break;
				case 4: // запомни и повтори
					intent = new Intent(getApplicationContext(), memory1.class);
					break;
				case 6: // учим буквы
					Choose.education_type = -1;
					intent = new Intent(getApplicationContext(), gramota1.class);
					break;
					
				case 9: // узор
					intent = new Intent(getApplicationContext(), logic2.class);
					break;
				case 10: // сравни предметы
					intent = new Intent(getApplicationContext(), logic3.class);
					break;
				case 12: // простая мозаика
					intent = new Intent(getApplicationContext(), puzzle1.class);
					break;
				case 14: // посчитай
					intent = new Intent(getApplicationContext(), Arif1.class);
					break;

				default:
					break;
				}
			}
			
			if (intent != null) {
				try {
					// FLAG_ACTIVITY_NO_HISTORY finishes the game as soon as the user navigates
					// away from it, instead of keeping it in the back stack.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		db = new choose_db(this);
		db.open();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		c_menu = findViewById(R.id.c_menu);

		c_lv = (ListView) findViewById(R.id.c_lv);
		c_lv2 = (ListView) findViewById(R.id.c_lv_2);

		c_lv2.setDividerHeight(10);
		c_lv2.setOnItemClickListener(start_game);

		String[] from = { "name", "image", "description", "isopen" };
		int[] to = { R.id.c_label, R.id.c_image, R.id.c_desc, R.id.c_lock };

		// Starts with a null cursor, so rows appear only once the loader hands a cursor to
		// onLoadFinished. The from columns map in order onto the to view ids.
		scAdapter = new SimpleCursorAdapter(this, R.layout.item, null, from, to, 0);
		c_lv.setAdapter(scAdapter);
		// Uses loader id 0, the only loader here. db must already be open, because MyCursorLoader
		// queries it.
		getLoaderManager().initLoader(0, null, this);

		c_lv.setOnItemClickListener(this);

		c_menu_on = AnimationUtils.loadAnimation(this, R.anim.c_alpha_menu_on);
		detector = new SimpleGestureFilter(this, this);
		c_btn_back = (Button) findViewById(R.id.c_btn_back);
		c_btn_back.setOnClickListener(this);

		Choose.education_type = 0;

	}

	// при работе скрывает кнопки вн-го интерфейса
	private void hideSystemUI() {
		View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		decorView.setSystemUiVisibility(uiOptions);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Build.VERSION.SDK is the API level as a string. A value above 18 means API 19 or
			// later, where the immersive flag used by hideSystemUI exists.
			int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
			if (!Main.isUiOn && sdkVersion > 18)
				hideSystemUI();
			// Restarts the music that onPause stopped.
			if (Main.mPlayer != null)
				Main.mPlayer.play(this, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (Main.sp != null)
			Main.sp.play(Main.soundB2, 0.5f, 0.5f, 0, 0, 1);
		// id is the category row id from the cursor adapter. The submenu opens only when the row's
		// unlock column is 1; otherwise the tap just plays the click.
		Cursor c1 = db.getUnlock(id);
		c1.moveToFirst();
		if (c1.getInt(c1.getColumnIndex("unlock")) == 1) {
			// Position picks the title array in list order: 0 edu, 1 mem, 2 gram, 3 logic, 4 puz,
			// 5 arif. Any other position keeps the previous adapter and thisArray but still opens
			// the submenu.
			switch (position) {
			case 0:
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listitem_choose_lv2, edu);
				c_lv2.setAdapter(adapter);
				thisArray = edu;
				break;
			case 1:
				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.listitem_choose_lv2, mem);
				c_lv2.setAdapter(adapter1);
				thisArray = mem;
				break;
			case 2:
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.listitem_choose_lv2, gram);
				c_lv2.setAdapter(adapter2);
				thisArray = gram;
				break;
			case 3:
				ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, R.layout.listitem_choose_lv2, logic);
				c_lv2.setAdapter(adapter3);
				thisArray = logic;
				break;
			case 4:
				ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, R.layout.listitem_choose_lv2, puz);
				c_lv2.setAdapter(adapter4);
				thisArray = puz;
				break;

			case 5:
				ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, R.layout.listitem_choose_lv2, arif);
				c_lv2.setAdapter(adapter5);
				thisArray = arif;
				break;
			}
			c_menu.setVisibility(View.VISIBLE);
			c_menu.startAnimation(c_menu_on);
			isMenuOn = true;
		}
		// Closes the cursor from getUnlock whether or not the category was unlocked.
		c1.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the open in onCreate; the loader uses this same instance.
		db.close();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bndl) {
		return new MyCursorLoader(this, db);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		scAdapter.swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Runs db.getAllDataAch on the loader's background thread, using the activity's already opened
	 * choose_db.
	 */
	static class MyCursorLoader extends CursorLoader {

		choose_db db;

		public MyCursorLoader(Context context, choose_db db) {
			super(context);
			this.db = db;
		}

		@Override
		public Cursor loadInBackground() {
			return db.getAllDataAch();
		}

	}

	// На кнопку "Назад" устройства
	@Override
	public void onBackPressed() {
		// While the submenu is visible, back only closes it; a second press, with the menu gone,
		// leaves the activity. menu_off runs in both cases.
		if (c_menu.getVisibility() != View.VISIBLE) {
			super.onBackPressed();
			Main.sp.play(Main.soundB2, 0.5f, 0.5f, 0, 0, 1);
		} else
			Main.sp.play(Main.soundB2, 0.5f, 0.5f, 0, 0, 1);
		menu_off();
	}

	@Override
	public void onSwipe(int direction) {
		// Only left and right swipes close the submenu; all others are ignored.
		switch (direction) {
			case SimpleGestureFilter.SWIPE_LEFT:
				menu_off();
				break;
			case SimpleGestureFilter.SWIPE_RIGHT:
				menu_off();
				break;
			default:
				break;
		}
	}

	@Override
	public void onDoubleTap() {
		menu_off();

	}

	/**
	 * Hides the submenu if it is shown and always clears isMenuOn, keeping the two in step for
	 * onClick.
	 */
	public void menu_off() {
		if (c_menu.getVisibility() == View.VISIBLE)
			c_menu.setVisibility(View.GONE);
		isMenuOn = false;
	}

	// для слайда и двойного тапа
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Passes every touch to the gesture detector first, so swipes and double taps are caught
		// over the lists too. The super call keeps normal clicks working.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onClick(View v) {
		Main.sp.play(Main.soundB2, 0.5f, 0.5f, 0, 0, 1);
		switch (v.getId()) {
		case R.id.c_btn_back:// переключатель
			// Follows the same two-step rule as the back key: the first press closes an open
			// submenu and the next one finishes the activity.
			if (isMenuOn) {
				isMenuOn = false;
				menu_off();
			} else {
				this.finish();
			}
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the play call in onWindowFocusChanged.
		if (Main.mPlayer != null) {
			Main.mPlayer.stop();
		}
	}
}
