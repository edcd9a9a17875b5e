package com.lanrevo.android.trihex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Trihex extends Activity implements View.OnClickListener {

	class Line {
		final int[] cells = new int[3];

		Line(int i1, int i2, int i3) {
			cells[0] = i1;
			cells[1] = i2;
			cells[2] = i3;
		}

		private void flashCell(int idx, int resId) {
			Button b = Trihex.this.cells[idx];
			b.setBackgroundResource(resId);
			((AnimationDrawable) b.getBackground()).start();
		}

		/**
		 * Returns the shared tag when all three cells hold the same non-empty symbol, and null
		 * otherwise.
		 */
		String winnerSymbol() {
			String tag = (String) Trihex.this.cells[cells[0]].getTag();

			if (tag.isEmpty())
				return null;
			for (int i = 1; i < cells.length; i++) {
				String t = (String) Trihex.this.cells[cells[i]].getTag();
				if (!tag.equals(t))
					return null;
			}
			return tag;
		}

		void highlight(int resID) {
			for (int c : cells)
				flashCell(c, resID);
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder("Line (");
			for (int i = 0; i < cells.length; i++) {
				if (i > 0)
					sb.append(", ");
				sb.append("[").append(cells[i]).append("]=").append(Trihex.this.cells[cells[i]].getTag());
			}
			sb.append(")");
			return sb.toString();
		}
	}

	class LineMatch {
		Line line;
		String symbol;

		LineMatch(Line line, String symbol) {
			this.line = line;
			this.symbol = symbol;
		}
	}

	private static final Random random = new Random();

	private static final List<Line> lines = new ArrayList<>();

	private static InterstitialAd interstitialAd;
	private ConsentForm consentForm;
	private ConsentInformation consentInfo;

	private TextView statusText;
	private TextView scoreText;
	private TextView levelText;

	// Số điểm của người chơi (X) và máy tính (O)
	private int xWins, oWins;

	// Số quân cờ đã đặt ra của từng phe
	private int xCount, oCount;

	// Panel hiển thị kết quả khi ván đấu kết thúc.
	private View resultPanel;

	// Mảng chứa các nút trên bàn chơi
	private final Button[] cells = new Button[9];
	private final Button[] xMarkers = new Button[4];
	private final Button[] oMarkers = new Button[4];
	private final Button[] levelButtons = new Button[3];

	// Trạng thái game.
	private int gameState; // 0 - a game is running, 1 - showing status message
	private boolean restoring = false;

	private final int[] cellIds = {
			R.id.cell0, R.id.cell1, R.id.cell2,
			R.id.cell3, R.id.cell4, R.id.cell5,
			R.id.cell6, R.id.cell7, R.id.cell8
	};
	private final int[] xMarkerIds = {R.id.xMarker0, R.id.xMarker1, R.id.xMarker2, R.id.xMarker3};
	private final int[] oMarkerIds = {R.id.oMarker0, R.id.oMarker1, R.id.oMarker2, R.id.oMarker3};

	private final Paint paint = new Paint();

	// Đối tượng tái sử dụng khi tìm trạng thái kết thúc game.
	private final LineMatch cachedMatch = new LineMatch(null, "");
	private SharedPreferences prefs;

	// Ai bắt đầu ván cờ này (người chơi hay máy)
	private boolean gamerFirst = random.nextBoolean();

	// Độ khó hiện tại của game
	private int level;

	/**
	 * gamerFirst flips on every restart so the first move alternates. onResume then clears the
	 * board, because restoring is false, and lets the computer open if it goes first.
	 */
	private void restartGame() {
		gamerFirst = !gamerFirst;
		resultPanel.setVisibility(View.GONE);

		gameState = 0;
		xCount = 0;
		oCount = 0;

		if (interstitialAd != null) {
			interstitialAd.show(this);
		}

		onResume();
		loadBanner(this);
	}

	private int findComputerMove() {
		int idx = -1;

		if (level > 0) { // Ở mức (+) và (++) sẽ tìm cách phòng thủ hoặc tấn công.
			int blockingCell = -1;
			for (Line line : lines) {
				int computerCells = 0, playerCells = 0, freeCell = -1;
				for (int i = 0; i < 3; i++) {
					int cell = line.cells[i];
					// Cell tags are "" (empty), "X" (player) or "0" (the digit zero, computer);
					// every tag check in this class depends on that exact spelling.
					switch ((String) cells[cell].getTag()) {
						case "":
							freeCell = cell;
							break;
						case "X":
							playerCells++;
							break;
						case "0":
							computerCells++;
							break;
					}
				}
				// Nếu đường kẻ đã có 2 điểm cùng loại thì ta sẽ đi tiếp ở điểm còn lại
				if (freeCell >= 0) {
					// The computer completing its own line beats blocking, so it returns at once;
					// a block is only remembered, and a later blocking line overwrites an earlier
					// one.
					if (computerCells == 2)
						return freeCell; // Máy sắp thắng thì đi ngay vào ô còn lại
					else if (playerCells == 2) {
						blockingCell = freeCell; // Cân nhắc đường phòng thủ để làm mỗi khi chưa tìm được cách tấn công.
					}
				}
			}
			idx = blockingCell;

			// Level 0 never reaches here and returns -1, so computerMove falls back to a random
			// free cell.
			if (idx < 0 && level == 2) {
				// Ở mức (++), nếu chưa tìm được điểm đi thì ưu tiên ô chính giữa rồi đến các góc.
				if (cells[4].getTag().equals(""))
					return 4; // Ô chính giữa
				int[] corners = {0, 2, 6, 8};

				if ("0".equals(cells[4].getTag())) { // Nếu ô chính giữa là của ta
					int cnt = 0;
					for (int i = 0; i < corners.length; i++)
						if ("X".equals(cells[corners[i]].getTag())) {
							cnt++;
						}
					// With the computer in the centre and the player on two corners, an edge cell
					// is taken before any corner.
					if (cnt == 2) {
						if (cells[1].getTag().equals(""))
							return 1;
					}
				}

				// Chọn một góc trống, bắt đầu từ một góc ngẫu nhiên
				int startIdx = random.nextInt(4);
				for (int i = startIdx; i < startIdx + 4; i++) {
					int corner = corners[i % 4];
					if (cells[corner].getTag().equals("")) {
						return corner;
					}
				}
			}
		}

		return idx;
	}

	private void setLevel(int lvl) {
		// Cập nhật phông nền của panel kết quả và dòng chữ độ khó theo mức đã chọn,
		// với 3 mức độ được hỗ trợ.
		int lvRes[] = {R.drawable.lv_normal_land, R.drawable.lv_hard_land, R.drawable.lv_very_hard_land};
		int lvPortRes[] = {R.drawable.lv_normal_port, R.drawable.lv_hard_port, R.drawable.lv_very_hard_port};
		int lvTxtRes[] = {R.string.level_normal, R.string.level_hard, R.string.level_very_hard};

		// Out-of-range values fall back to level 1, and the corrected value is what gets stored in
		// preferences.
		if (lvl < 0 || lvl > 2)
			lvl = 1;
		level = lvl;

		// The result panel background depends on orientation, so it is chosen again on every call.
		int panelBackground = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? lvRes[level] : lvPortRes[level];
		resultPanel.setBackgroundResource(panelBackground);
		levelText.setText(lvTxtRes[level]);


		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("level_value", lvl);
		editor.apply();
	}

	private void openAbout() {
		Intent intent = new Intent(this, About.class);
		startActivity(intent);
	}

	private void computerMove() {
		int idx = findComputerMove();
		if (idx < 0) {
			// Nếu vẫn chưa tìm được điểm nào có thể đặt cờ, tự sinh ngẫu
			// nhiên một điểm chưa có cờ để đặt.
			boolean freeCellFound = false;
			// A free cell must exist before the random loop below, otherwise that loop would never
			// end on a full board.
			for (Button b : cells) {
				if (!freeCellFound)
					freeCellFound = "".equals(b.getTag());
			}
			if (freeCellFound) {
				idx = random.nextInt(9);
				while (!"".equals(cells[idx].getTag()))
					idx = random.nextInt(9);
			}
		}
		if (idx >= 0) {
			Button theButton = cells[idx];
			// oCount indexes the four oMarkers, so it must stay below 4 here.
			oMarkers[oCount].setVisibility(View.INVISIBLE);
			oCount++;
			theButton.setBackgroundResource(R.drawable.ohex);
			theButton.setTag("0");
			checkEndOfGame();
		}
	}

	/**
	 * The banner is built inside post() so the container has been laid out and getWidth can return
	 * its real width.
	 */
	public static FrameLayout loadBanner(final Activity activity) {
		final FrameLayout container = activity.findViewById(R.id.llBanner);
		if (container != null)
			container.post(new Runnable() {
				@Override
				public void run() {
					Trihex.showBanner(activity, container);
				}
			});
		return container;
	}

	private static void showBanner(Activity activity, FrameLayout container) {
		AdView adView = new AdView(activity);
		adView.setAdUnitId(activity.getString(R.string.admob_int_id));
		container.removeAllViews();
		container.addView(adView);

		// Tính độ rộng banner theo dp từ độ rộng khung chứa (hoặc màn hình nếu chưa đo được).
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		// An unmeasured container has width 0, so the screen width is used instead. Pixels are
		// divided by density to give dp; for example, 1080 px at density 2.625 gives 411 dp.
		float adWidthPixels = container.getWidth();
		if (adWidthPixels == 0.0f)
			adWidthPixels = outMetrics.widthPixels;
		adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (adWidthPixels / density)));
		adView.loadAd(new AdRequest.Builder().build());
	}

	private InterstitialAd loadInterstitial() {
		// Load the InterstitialAd with the adUnitId.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Loading is asynchronous, so the return value below is whatever the static field held
		// before this call; the callback fills the field later.
		InterstitialAd.load(this,
				getString(R.string.admob_int_id),
				adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error.
						interstitialAd = null;
					}

					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitialAd = ad;
						ad.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Make sure to set your reference to null so you don't
								// show it a second time.
								interstitialAd = null;
							}

							/** Called when fullscreen content failed to show. */
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
							}

							@Override
							public void onAdShowedFullScreenContent() {
							}
						});
					}
				});
		return interstitialAd;
	}


	/**
	 * Trả về cặp giá trị <Line, String> xác định dãy số (line) mà có một đối tượng (String) chiếm
	 * ưu thế. Đối tượng có thể là ký hiệu hoặc String rỗng khi hoà.
	 * Ký hiệu có thể nhận một trong hai giá trị: "X" và "0". Trả về null nếu ván đấu
	 * chưa kết thúc.
	 *
	 * @return Cặp <Line, String> hoặc null.
	 */
	private LineMatch findFinishedLine() {
		// Tìm đường chiến thắng
		for (Line line : lines) {
			String sym = line.winnerSymbol();
			if (sym != null) {
				cachedMatch.line = line;
				cachedMatch.symbol = sym;
				return cachedMatch;
			}
		}

		// Xác định hoà
		boolean drawCase = true;
		for (Button b : cells)
			drawCase = drawCase && !"".equals(b.getTag());

		if (drawCase) {
			cachedMatch.line = null;
			cachedMatch.symbol = "";
			return cachedMatch;
		} else return null;
	}

	/**
	 * Returns true when the game is over and has set gameState to 1. When restoring is true, win
	 * counters are not increased again for a finished game shown after recreation.
	 */
	private boolean checkEndOfGame() {
		LineMatch lm = findFinishedLine();
		int endMsg = R.string.draw;
		if (lm != null) {
			// Có thể ván đấu đã có kết quả.
			final String symbol = lm.symbol;

			if (symbol.equals("X")) {
				if (!restoring)
					xWins++;
				endMsg = R.string.you_won;
			} else if (symbol.equals("0")) {
				if (!restoring)
					oWins++;
				endMsg = R.string.you_lost;
			}

			// Hiển thị tỉ lệ chiến thắng giữa người chơi và máy.
			scoreText.setText(xWins + "   :   " + oWins);

			statusText.setText(endMsg);
			resultPanel.setVisibility(View.VISIBLE);
			gameState = 1;

			// Chỉ hiệu ứng nhấp nháy khi thắng, hoà thì ngừng game luôn.
			if (!symbol.isEmpty()) // is not a draw
				lm.line.highlight(symbol.equals("X") ? R.drawable.xwin_anim : R.drawable.owin_anim);
			return true;
		}
		// Trường hợp hoà, xCount=4, oCount=4 mà findFinishedLine() vẫn trả về null,
		// chưa tìm được sự hoà đó.
		if (xCount >= 4 && oCount >= 4) {
			statusText.setText(R.string.draw);
			resultPanel.setVisibility(View.VISIBLE);
			gameState = 1;
			return true;
		}
		return false; // Không phải cuối ván cờ, game có thể tiếp tục.
	}

	private void confirmExit() {
		new AlertDialog.Builder(this).setMessage(R.string.confirm_exit).setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}

	private void bindViews() {
		try {
			for (int i = 0; i < 9; i++) {
				cells[i] = findViewById(cellIds[i]);
				cells[i].setOnClickListener(this);
				cells[i].setTag("");
			}
			for (int i = 0; i < xMarkers.length; i++) {
				xMarkers[i] = findViewById(xMarkerIds[i]);
				oMarkers[i] = findViewById(oMarkerIds[i]);
			}
		} catch (Exception e) {
			throw new RuntimeException("Internal error", e);
		}
	}

	/**
	 * The nine winning triples of the hexagon board, as indexes into cells. The list is static and
	 * is rebuilt here so it never holds duplicates from an earlier activity instance.
	 */
	private void initLines() {
		lines.clear();
		lines.add(new Line(0, 1, 7));
		lines.add(new Line(0, 2, 5));
		lines.add(new Line(0, 3, 6));
		lines.add(new Line(1, 2, 3));
		lines.add(new Line(1, 5, 8));
		lines.add(new Line(2, 4, 7));
		lines.add(new Line(3, 4, 8));
		lines.add(new Line(4, 5, 6));
		lines.add(new Line(6, 7, 8));
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		int[] levelBtnIds = {R.id.lvlNormal, R.id.lvlHard, R.id.lvlVeryHard};

		for (int i = 0; i <= 2; i++) {
			if (v.getId() == levelBtnIds[i]) {
				setLevel(i);
				restartGame();
				return;
			}
		}
		if (gameState == 1) {
			restartGame();
			return;
		}
		if ("".equals(button.getTag())) {
			// The tag is the game state and the background only shows it, so both must be updated
			// together.
			button.setBackgroundResource(R.drawable.xhex);
			button.setTag("X");
			resultPanel.setVisibility(View.GONE);
			// xCount indexes the four xMarkers; checkEndOfGame ends the game once both counts
			// reach 4.
			xMarkers[xCount].setVisibility(View.INVISIBLE);
			xCount++;
			if (!checkEndOfGame()) {
				computerMove();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ConsentRequestParameters gdprParams = new ConsentRequestParameters.Builder()
				.setTagForUnderAgeOfConsent(false)
				.build();

		consentInfo = UserMessagingPlatform.getConsentInformation(this);
		consentInfo.requestConsentInfoUpdate(this,
				gdprParams,
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
					@Override
					public void onConsentInfoUpdateSuccess() {
						if(consentInfo.isConsentFormAvailable()) {
							requestConsent();
						}
					}
				},
				new ConsentInformation.OnConsentInfoUpdateFailureListener() {
					@Override
					public void onConsentInfoUpdateFailure(FormError requestConsentError) {
						// Consent gathering failed.
					}
				});


		new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
			}
		};

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		// These IDs make ad requests from those devices return test ads.
		String[] testDeviceIds = {
				"B3EEABB8EE11C2BE770B684D95219ECB",
				"B59D8FB8CB4E92A2BE546F7F989236CB",
				"59D105E6A2E6F020A1EA2C7FF68E69DE"
		};


		RequestConfiguration configuration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(Arrays.asList(testDeviceIds))
						.build();
		MobileAds.setRequestConfiguration(configuration);


		// initLines and bindViews must run before onResume, which reads cells and lines.
		initLines();
		bindViews();
		statusText = findViewById(R.id.statusText);
		scoreText = findViewById(R.id.scoreText);
		levelText = findViewById(R.id.levelMsg);
		resultPanel = findViewById(R.id.resultPanel);

		int[] levelIds = {R.id.lvlNormal, R.id.lvlHard, R.id.lvlVeryHard};
		for (int i = 0; i < 3; i++) {
			levelButtons[i] = findViewById(levelIds[i]);
			levelButtons[i].setOnClickListener(this);
		}
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(6.0f);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		gameState = 0;
		oCount = 0;
		xCount = 0;

		interstitialAd = loadInterstitial();
		loadBanner(this);

		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);

	}

	public void requestConsent() {
		UserMessagingPlatform.loadConsentForm(
				this,
				new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
					@Override
					public void onConsentFormLoadSuccess(ConsentForm consentForm) {
						Trihex.this.consentForm = consentForm;
						if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
							consentForm.show(Trihex.this,
									new ConsentForm.OnConsentFormDismissedListener() {
										@Override
										public void onConsentFormDismissed(FormError formError) {
											// Consent form dismissed.
											if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
												// App can start requesting ads.
											}
											// After the form is dismissed the consent form is
											// loaded again, and it is shown again only while the
											// status is still REQUIRED.
											requestConsent();
										}
									});
						}
					}
				},
				new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
					@Override
					public void onConsentFormLoadFailure(FormError requestConsentError) {
					}
				}
		);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemID = item.getItemId();
		if (itemID == R.id.about) {
			openAbout();
		} else if (itemID == R.id.exit)
			confirmExit();
		else if (itemID == R.id.new_game)
			restartGame();
		else if (itemID == android.R.id.home) {
			confirmExit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		xWins = savedInstanceState.getInt("countX");
		oWins = savedInstanceState.getInt("count0");
		gamerFirst = savedInstanceState.getBoolean("isGamerFirst");
//	  Get level first otherwise keep the current settings unchanged.
		level = savedInstanceState.getInt("level", level);
		gameState = savedInstanceState.getInt("status");
		oCount = 0;
		xCount = 0;

		// Restores only the cell tags and piece counts here. Backgrounds and markers are redrawn
		// in onResume, which reads the restoring flag set below.
		String[] tags = savedInstanceState.getStringArray("strArray");
		for (int i = 0; i < 9; i++) {
			String s = tags[i];
			cells[i].setTag(s);
			if ("X".equals(s)) {
				xCount++;
			}
			if ("0".equals(s)) {
				oCount++;
			}
		}
		// Makes the next onResume keep the restored tags and skip both the computer's opening move
		// and the win counting.
		restoring = true;
	}//end of onRestoreInstanceState

	@Override
	public void onResume() {
		super.onResume();

		// First time init equals to restart
		statusText.setText("");
		scoreText.setText(xWins + "   :   " + oWins);

		for (int i = 0; i < 9; i++) {
			Object tag = cells[i].getTag();
			int bgId = R.drawable.empty_hex;
			// Outside restoring, every resume wipes the board, which is how a new game starts.
			if (restoring) { // Khi resume game
				if ("X".equals(tag)) {
					bgId = R.drawable.xhex;
				} else if ("0".equals(tag)) {
					bgId = R.drawable.ohex;
				}
			} else {
				tag = "";
			}
			cells[i].setTag(tag);
			cells[i].setBackgroundResource(bgId);
		}
		for (int i = 0; i < xMarkers.length; i++) {
			xMarkers[i].setVisibility(i < xCount ? View.INVISIBLE : View.VISIBLE);
			oMarkers[i].setVisibility(i < oCount ? View.INVISIBLE : View.VISIBLE);
		}
		if (!checkEndOfGame() && !restoring) {
			if (!gamerFirst)
				computerMove();
		}

		// This runs after the board redraw so the level from preferences is applied, replacing any
		// level restored from the bundle.
		setLevel(prefs.getInt("level_value", 1));
		restoring = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// A resume without recreation, such as after a translucent interstitial, keeps the board.
		restoring = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("countX", xWins);
		outState.putInt("count0", oWins);
		outState.putBoolean("isGamerFirst", gamerFirst);
		outState.putInt("level", level);
		outState.putInt("status", gameState);
		String[] tags = new String[9];
		for (int i = 0; i < 9; i++) {
			tags[i] = cells[i].getTag().toString();
		}
		outState.putStringArray("strArray", tags);
		// Set here as well, so a resume after saving state without recreation keeps the current
		// board.
		restoring = true;
	}
}
