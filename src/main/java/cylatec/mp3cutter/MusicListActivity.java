/*
 * Scans external storage for readable, non-hidden .mp3, .aac and .wav files on a background task,
 * sorts them and shows them in a searchable list with a banner ad below. What a tap does depends
 * on CategoryActivity.selectedCategory: "ca" opens a format dialog that re-encodes the track with
 * ffmpeg, "cc" opens a channel dialog that re-encodes to mp3 with one or two channels, and any
 * other value returns the path through AppUtils.selectedMusicPath with RESULT_OK. The field
 * outputFormat is shared state: dialog option listeners write it and the convert button reads it.
 * useSelectedFile takes a finished output path, registers it with the media scanner and opens
 * MusicPlayerActivity.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AdUtils;
import unnamed.AppUtils;
import unnamed.FfmpegTask;
import unnamed.ConvertCallback;
import unnamed.SearchTextWatcher;
import unnamed.Song;
import unnamed.TrackAdapter;
import unnamed.AdsInitializer;
import unnamed.AdRequest;
import unnamed.AdError;
import unnamed.AdSize;
import unnamed.InitializationListener;

public class MusicListActivity extends Activity {

	/**
	 * Static handle set in onCreate to the latest instance; it serves as the Context for dialogs,
	 * typefaces and ffmpeg tasks.
	 */
	public static Activity currentActivity;
	public TrackAdapter trackAdapter;
	public TextView titleText;
	public ImageView backButton;
	/**
	 * These option views are reassigned each time a "ca" dialog opens, so resetOptionViews only
	 * works after such a dialog has been built.
	 */
	public ImageView mp3Radio,wavRadio,aacRadio;
	public TextView mp3Text,wavText,aacText;
	public LinearLayout mp3Option,wavOption,aacOption;
	public LinearLayout searchLayout;
	public ListView musicList;
	public ProgressDialog progressDialog;
	public EditText searchField;
	/**
	 * Holds "mp3", "wav" or "aac" in the format dialog, and "stereo" or "mono" in the channel
	 * dialog. In the channel dialog it is then overwritten with "2" or "1" just before conversion.
	 */
	public String outputFormat;
	/**
	 * Defines the sort rank: digits 0-9, 'A' is 10, 'Z' is 35, 'a' is 36; any other character
	 * ranks -1.
	 */
	public String sortAlphabet="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * A result carrying this code and RESULT_OK makes onActivityResult close this screen.
	 */
	public int requestCode=111;
	/**
	 * Filled by collectAudioFiles on the background thread and sorted in onPostExecute; list click
	 * positions index straight into it.
	 */
	public ArrayList<Song> tracks = new ArrayList<>();
	public FrameLayout adContainer;
	public AdView adView;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes RESULT_OK on to the caller and closes, so a whole chain of screens can finish
		// together.
		if ((resultCode == RESULT_OK) && (requestCode == this.requestCode)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);

		currentActivity=this;

		AdsInitializer.initialize(this, new InitializationListener() {
			@Override
			public void onInitializationComplete(AdError status) {
			}
		});

		adContainer = findViewById(R.id.ad_view_container);
		// Posting defers ad creation until the container has been attached and laid out.
		adContainer.post(new Runnable() {
			@Override
			public void run() {
				getAdView();
			}
		});

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		progressDialog = AppUtils.createProgressDialog(currentActivity,"Loading...", false);
		titleText=(TextView)findViewById(R.id.title);
		backButton=(ImageView)findViewById(R.id.back);
		searchField=(EditText)findViewById(R.id.search);
		musicList=(ListView)findViewById(R.id.music_list);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// TrackLoader.onPreExecute clears the list again, so a restarted scan never appends
		// duplicates.
		tracks.clear();
		new TrackLoader().execute();
		musicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (CategoryActivity.selectedCategory.equals("ca")) {
					final MusicListActivity activity=MusicListActivity.this;
					final String filePath = tracks.get(position).path;
					final Dialog dialog = new Dialog(activity);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.ca_popup);
					AppUtils.setSize((LinearLayout) dialog.findViewById(R.id.mainLay), 884, 654, false);

					mp3Text=(TextView)dialog.findViewById(R.id.txt_mp3);
					wavText=(TextView)dialog.findViewById(R.id.txt_wav);
					aacText=(TextView)dialog.findViewById(R.id.txt_aac);
					((TextView) dialog.findViewById(R.id.title)).setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));
					mp3Text.setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));
					wavText.setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));
					aacText.setTypeface(AppUtils.getTypeface(currentActivity, "Poppins-Regular.ttf"));
					ImageView convertButton = (ImageView) dialog.findViewById(R.id.convert);
					AppUtils.setSize(convertButton, 738,138, false);

					mp3Option = (LinearLayout) dialog.findViewById(R.id.lay_mp3);
					wavOption = (LinearLayout) dialog.findViewById(R.id.lay_wav);
					aacOption = (LinearLayout) dialog.findViewById(R.id.lay_aac);

					mp3Radio = (ImageView) dialog.findViewById(R.id.radio_mp3);
					wavRadio = (ImageView) dialog.findViewById(R.id.radio_wav);
					aacRadio = (ImageView) dialog.findViewById(R.id.radio_aac);

					// The suffix test has no dot, so "song.wav" matches and so would any name
					// ending in "wav". For wav and aac sources, mp3 is preselected in outputFormat
					// and the source's own format is hidden. Every other file hides mp3 and
					// preselects wav, both visually and in outputFormat.
					if (filePath.endsWith("wav")) {
						outputFormat = "mp3";
						wavOption.setVisibility(View.GONE);
					}else if (filePath.endsWith("aac")) {
						outputFormat = "mp3";
						aacOption.setVisibility(View.GONE);
					} else {
						outputFormat = "wav";
						mp3Option.setVisibility(View.GONE);
						wavText.setTextColor(AppUtils.getColor(currentActivity, R.color.blue));
						wavRadio.setImageResource(R.drawable.pradio_on);
					}

					mp3Option.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clearing all three radios first keeps only one option highlighted.
							resetOptionViews();
							mp3Radio.setImageResource(R.drawable.pradio_on);
							mp3Text.setTextColor(AppUtils.getColor(currentActivity, R.color.blue));
							outputFormat = "mp3";
						}
					});
					wavOption.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							resetOptionViews();
							wavRadio.setImageResource(R.drawable.pradio_on);
							wavText.setTextColor(AppUtils.getColor(currentActivity, R.color.blue));
							outputFormat = "wav";
						}
					});
					aacOption.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							resetOptionViews();
							aacRadio.setImageResource(R.drawable.pradio_on);
							aacText.setTextColor(AppUtils.getColor(currentActivity, R.color.blue));
							outputFormat = "aac";
						}
					});

					convertButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							progressDialog.setMessage("Converting...");
							if (outputFormat.equals("mp3")) {
								File outputDir = new File(AppUtils.getOutputFolder(currentActivity));
								// Output is the app's output folder plus a "/ConvertAudio_" name
								// and the chosen extension. Any existing file at that path is
								// deleted so ffmpeg does not find an output already there.
								String outputFilePath = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/ConvertAudio_", ".mp3");
								File outputFile = new File(outputFilePath);
								if (outputFile.exists())
									outputFile.delete();
								// Re-encodes the audio with libmp3lame. ConvertCallback receives
								// the activity and the output path so it can react when the task
								// ends.
								FfmpegTask task = new FfmpegTask(currentActivity, new String[]{"ffmpeg", "-i", filePath, "-codec:a", "libmp3lame", "-preset", "ultrafast", outputFilePath}, new ConvertCallback(activity, outputFilePath));
								task.execute();
							} else if (outputFormat.equals("wav")) {
								File outputDir = new File(AppUtils.getOutputFolder(currentActivity));
								String outputFilePath = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/ConvertAudio_", ".wav");
								File outputFile = new File(outputFilePath);
								if (outputFile.exists())
									outputFile.delete();
								// pcm_s16le writes 16-bit little-endian PCM, and "-ac 2" forces
								// two channels.
								FfmpegTask task = new FfmpegTask(currentActivity, new String[]{"ffmpeg", "-i", filePath, "-acodec", "pcm_s16le", "-ac", "2", "-preset", "ultrafast", outputFilePath}, new ConvertCallback(activity, outputFilePath));
								task.execute();
							} else {
								File outputDir = new File(AppUtils.getOutputFolder(currentActivity));
								String outputFilePath = AdUtils.buildOutputPath(outputDir, AdUtils.newPathBuilder(outputDir), "/ConvertAudio_", ".aac");
								File outputFile = new File(outputFilePath);
								if (outputFile.exists())
									outputFile.delete();
								FfmpegTask task = new FfmpegTask(currentActivity, new String[]{"ffmpeg", "-i", filePath, "-codec:a", "aac", "-preset", "ultrafast", outputFilePath}, new ConvertCallback(activity, outputFilePath));
								task.execute();
							}
							// Dismissing right after execute leaves the conversion running in the
							// task while the dialog closes.
							dialog.dismiss();
						}
					});
					dialog.show();
				}else if (CategoryActivity.selectedCategory.equals("cc")){
					final MusicListActivity activity=MusicListActivity.this;
					final String filePath = tracks.get(position).path;
					final Dialog dialog = new Dialog(activity);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.cc_popup);
					AppUtils.setSize((LinearLayout) dialog.findViewById(R.id.mainLay), 884, 654, false);
					final TextView stereoText=(TextView)dialog.findViewById(R.id.txt_stereo);
					final TextView monoText=(TextView)dialog.findViewById(R.id.txt_mono);
					final ImageView convertButton=(ImageView)dialog.findViewById(R.id.convert);
					((TextView)dialog.findViewById(R.id.title)).setTypeface(AppUtils.getTypeface(currentActivity,"Poppins-Regular.ttf"));
					stereoText.setTypeface(AppUtils.getTypeface(currentActivity,"Poppins-Regular.ttf"));
					monoText.setTypeface(AppUtils.getTypeface(currentActivity,"Poppins-Regular.ttf"));
					AppUtils.setSize(convertButton, 738,138, false);

					// Stereo is the starting choice, so pressing convert without touching an
					// option yields two channels.
					outputFormat="stereo";
					final ImageView stereoRadio=(ImageView)dialog.findViewById(R.id.radio_stereo);
					final ImageView monoRadio=(ImageView)dialog.findViewById(R.id.radio_mono);
					LinearLayout stereoOption=(LinearLayout)dialog.findViewById(R.id.lay_stereo);
					stereoOption.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							stereoRadio.setImageResource(R.drawable.pradio_on);
							monoRadio.setImageResource(R.drawable.pradio_off);
							stereoText.setTextColor(AppUtils.getColor(currentActivity,R.color.blue));
							monoText.setTextColor(Color.BLACK);
							outputFormat="stereo";
						}
					});
					LinearLayout monoOption=(LinearLayout)dialog.findViewById(R.id.lay_mono);
					monoOption.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							stereoRadio.setImageResource(R.drawable.pradio_off);
							monoRadio.setImageResource(R.drawable.pradio_on);
							monoText.setTextColor(AppUtils.getColor(currentActivity,R.color.blue));
							stereoText.setTextColor(Color.BLACK);
							outputFormat="mono";
						}
					});

					convertButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							progressDialog.setMessage("Changing...");
							// Maps the choice to ffmpeg's -ac channel count: "stereo" becomes "2",
							// and anything else, including a previously written "1", becomes "1".
							if (outputFormat.equals("stereo"))
								outputFormat="2";
							else
								outputFormat="1";
							File outputDir=new File(AppUtils.getOutputFolder(currentActivity));
							// Channel changes always produce an mp3 named with the
							// "/ChannelAudio_" prefix.
							final String outputFilePath=AdUtils.buildOutputPath(outputDir,AdUtils.newPathBuilder(outputDir),"/ChannelAudio_",".mp3");
							File outputFile=new File(outputFilePath);
							if (outputFile.exists())
								outputFile.delete();
							FfmpegTask task=new FfmpegTask(currentActivity,new String[]{"ffmpeg","-i",filePath,"-codec:a",
									"libmp3lame","-ac",outputFormat,"-preset","ultrafast",outputFilePath},new ConvertCallback(activity,outputFilePath));
							task.execute();
							dialog.dismiss();
						}
					});
					dialog.show();
				}else {
					// In any other category, the tap only picks a file for the caller and ends
					// this screen.
					AppUtils.selectedMusicPath = tracks.get(position).path;
					setResult(RESULT_OK);
					finish();
				}
			}
		});

		titleText.setTypeface(AppUtils.getTypeface(currentActivity,"Poppins-Regular.ttf"));
		searchField.setTypeface(AppUtils.getTypeface(currentActivity,"Poppins-Regular.ttf"));
		AppUtils.setSize(backButton, 80,80, false);

		searchLayout=(LinearLayout)findViewById(R.id.search_lay);
		AppUtils.setSize(searchLayout, 890,166, false);
		AppUtils.setMargins(searchLayout, 0,50,0,0, false);
	}

	/**
	 * Walks a directory tree depth-first, skipping hidden folders and files, plus files that are
	 * unreadable or empty. Matching is case-sensitive, so "A.MP3" is left out. Each recursive call
	 * has its own try, so a failure such as a null listFiles result stops only that directory's
	 * loop while the parent continues.
	 */
	public void collectAudioFiles(File dir) {
		try{
			for (File f : dir.listFiles())
			{
				if (f.isDirectory())
				{
					if (!f.getName().startsWith("."))
						collectAudioFiles(f);
				}
				else if (f.isFile() && f.canRead() && f.length()>0
						   && !f.getName().startsWith("."))
				{
					if (f.getName().endsWith(".mp3") || f.getName().endsWith(".aac") || f.getName().endsWith(".wav"))
						tracks.add(new Song(f.getName(), f.getAbsolutePath()));
				}
			}
		}catch(Exception e){
			e.toString();
		}
	}

	/**
	 * onPreExecute runs on the UI thread and clears the list and shows progress; doInBackground
	 * scans storage. onPostExecute, back on the UI thread, sorts, binds the adapter and attaches
	 * search.
	 */
	public class TrackLoader extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			// Concatenating with "" turns the storage root into its path string for the File
			// constructor.
			File home = new File("" + Environment.getExternalStorageDirectory());
			collectAudioFiles(home);
			return null;
		}

		@Override
		protected void onPreExecute() {
			tracks.clear();
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String output) {
			// Sorting has to happen before the adapter is built so list positions match the sorted
			// tracks.
			Collections.sort(tracks, new TrackNameComparator());
			progressDialog.dismiss();

			trackAdapter = new TrackAdapter(MusicListActivity.this, tracks);
			musicList.setAdapter(trackAdapter);
			// The watcher receives this task instance, not the activity.
			searchField.addTextChangedListener(new SearchTextWatcher(this));

			progressDialog.dismiss();
			super.onPostExecute(output);
		}
	}

	/**
	 * Turns every format option back to the unselected radio image and black text.
	 */
	public void resetOptionViews() {
		mp3Radio.setImageResource(R.drawable.pradio_off);
		wavRadio.setImageResource(R.drawable.pradio_off);
		aacRadio.setImageResource(R.drawable.pradio_off);

		mp3Text.setTextColor(Color.BLACK);
		wavText.setTextColor(Color.BLACK);
		aacText.setTextColor(Color.BLACK);
	}

	// Orders names by the position of each character in sortAlphabet
	public class TrackNameComparator implements Comparator<Song> {
		/**
		 * Compares character by character while ranks stay equal. For "a1" against "aB", 'a' ties
		 * at 36, then '1' is 1 and 'B' is 11, so the result is -10 and "a1" sorts first.
		 */
		@Override
		public int compare(Song song1, Song song2) {
			int index1 = 0, index2 = 0;
			for (int i = 0; (i< Math.min(song1.name.length(), song2.name.length())) && index1 == index2; i++) {
				index1 = sortAlphabet.indexOf(song1.name.charAt(i));
				index2 = sortAlphabet.indexOf(song2.name.charAt(i));
			}
			// A tie over the shared prefix with different lengths puts the shorter name first:
			// "ab" against "abc" gives 2-3 = -1. Equal lengths with all ranks tied return 0.
			// Characters outside the alphabet rank -1 and so sort before digits.
			if (index1 == index2 && song1.name.length() != song2.name.length()) {
				return song1.name.length() - song2.name.length();
			} else {
				return index1 - index2;
			}
		}
	}

	/**
	 * Deletes the "/.temp" folder under the app's storage path and stores the result path in
	 * AppUtils.filePath. It then has the media scanner index the file as audio so other apps can
	 * see it, opens the player and finishes both this screen and CategoryActivity when that
	 * reference is set.
	 */
	public void useSelectedFile(String outputFilePath) {
		String tempPath=AdUtils.getStoragePath(currentActivity,new StringBuilder(),"/.temp");
		File file=new File(tempPath);
		AppUtils.deleteFolder(file);
		progressDialog.dismiss();
		AppUtils.filePath=outputFilePath;
		MediaScannerConnection.scanFile(currentActivity, new String[]{outputFilePath},
				  new String[]{"audio/*"}, null);
		AppUtils.openActivity(currentActivity,MusicPlayerActivity.class);
		if (CategoryActivity.currentActivity!=null)
			CategoryActivity.currentActivity.finish();
		finish();
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume, so it is
		// only active while the screen is.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the activity is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	private void getAdView() {
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.AdMob_Banner));
		// Clearing the container first means a second call replaces the banner instead of stacking
		// another one.
		adContainer.removeAllViews();
		adContainer.addView(adView);

		DisplayMetrics displayMetrics = AdUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
		float widthPixels = displayMetrics.widthPixels;
		float density = displayMetrics.density;

		// Converts the screen width to density-independent units: 1080 pixels at density 3.0 gives
		// 360.
		int adWidth = (int) (widthPixels / density);

		// Sizes the banner for the full screen width computed above, then builds and loads the
		// request for that size.
		AdSize adSize = AdSize.forWidth(this, adWidth);
		AdRequest.Builder adRequestBuilder;
		adRequestBuilder = AdUtils.newRequestBuilder(adView, adSize);
		AdRequest adRequest=new AdRequest(adRequestBuilder);
		adView.loadAd(adRequest);
	}
}
