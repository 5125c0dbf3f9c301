/*
 * Collects channel, sample rate and bit rate choices from three option grids and, when Done is
 * tapped, builds an ffmpeg MP3 encode of the shared selected track into the output folder.
 * onCreate wires the buttons first and builds the adapters afterwards. The Done handler reads each
 * adapter's selectedValue string, strips its unit suffix and turns it into an ffmpeg argument. The
 * command goes to FfmpegTask together with a CompressResultCallback holding this activity and the
 * output path.
 */
package cylatec.mp3cutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdUtils;
import unnamed.AppUtils;
import unnamed.CompressResultCallback;
import unnamed.FfmpegTask;
import unnamed.OptionAdapter;

public class CompressAudioActivity extends AppCompatActivity {

    public ImageView backButton, doneButton;
    public TextView titleView, channelLabel, hzLabel, bitLabel;
    public RecyclerView channelRecycler, hzRecycler, bitRecycler;

    public ArrayList<String> channelValues, hzValues, bitValues;
    public OptionAdapter channelAdapter, hzAdapter, bitAdapter;

    public Activity activity;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**Set main layout**/
        setContentView(R.layout.activity_compress_audio);

        activity = this;

        AppUtils.setFullScreen(this);

        /**Initialize layout view by id**/
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.done);

        /**Back button on click**/
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**Done button on click**/
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static path set elsewhere and uses it as is, so it must point at a
                // readable file when Done is tapped.
                String inputPath = AppUtils.selectedMusicPath;
                File outFolder = new File(AppUtils.getOutputFolder(activity));
                String outPath = AdUtils.buildOutputPath(outFolder, AdUtils.newPathBuilder(outFolder), "/CompressAudio_", ".mp3");

                /**delete previous file**/
                File outputFile = new File(outPath);
                // The command has no -y flag, and ffmpeg will not overwrite an existing output
                // without it, so a leftover file at this path is removed first.
                if (outputFile.exists()){
                    outputFile.delete();
                }

                // With the default "128kb/s" this gives "128", which becomes "128k" in the -b:a
                // argument.
                String bitValue = bitAdapter.selectedValue.replace("kb/s", "");

                // The adapters used here are assigned later in onCreate, which works because a
                // click cannot arrive before onCreate returns. "44100Hz" becomes "44100", and
                // "Stereo" maps to two channels while any other channel choice maps to one.
                new FfmpegTask(
                    CompressAudioActivity.this.activity,
                    new String[]{
                        "ffmpeg",
                        "-i", inputPath,
                        "-codec:a", "libmp3lame",
                        "-b:a", bitValue + "k",
                        "-ar", hzAdapter.selectedValue.replace("Hz",""),
                        "-ac", channelAdapter.selectedValue.equals("Stereo") ? "2":"1",
                        "-preset", "ultrafast",
                        outPath
                    },
                    new CompressResultCallback(CompressAudioActivity.this, outPath))
                        .execute();
            }
        });

        /**Initialize progressDialog**/
        progressDialog = AppUtils.createProgressDialog(this, "Compressing...", false);


        /**Initialize layout view by id**/
        channelRecycler = (RecyclerView) findViewById(R.id.channel_list);
        hzRecycler = (RecyclerView) findViewById(R.id.hz_list);
        bitRecycler = (RecyclerView) findViewById(R.id.bit_list);

        channelLabel = (TextView) findViewById(R.id.txt_channel);
        hzLabel = (TextView) findViewById(R.id.txt_hz);
        bitLabel = (TextView) findViewById(R.id.txt_bit);

        /**Set AudioChannelRecyclerView**/
        channelValues =AppUtils.toList(getResources().getStringArray(R.array.channel));
        // The third argument names the option to start from, in the formats the Done handler
        // parses: a channel name, a number ending in Hz, a number ending in kb/s.
        channelAdapter = new OptionAdapter(this, channelValues, "Stereo");
        channelRecycler.setAdapter(channelAdapter);
        // Each grid lays its options out in three columns.
        channelRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        /**Set frequencyValues  RecyclerView**/
        hzValues = AppUtils.toList(getResources().getStringArray(R.array.frequency));
        hzAdapter = new OptionAdapter(this, hzValues, "44100Hz");
        hzRecycler.setAdapter(hzAdapter);
        hzRecycler.setLayoutManager(new GridLayoutManager(this, 3));


        /**Set Bit Rate Recycler View**/
        bitValues = AppUtils.toList(getResources().getStringArray(R.array.kbs));
        bitAdapter = new OptionAdapter(this, bitValues, "128kb/s");
        bitRecycler.setAdapter(bitAdapter);
        bitRecycler.setLayoutManager(new GridLayoutManager(this, 3));


        /**Set Typeface to Views**/
        titleView.setTypeface(AppUtils.getTypeface(this,"Poppins-Regular.ttf"));
        channelLabel.setTypeface(AppUtils.getTypeface(this,"Poppins-Regular.ttf"));
        hzLabel.setTypeface(AppUtils.getTypeface(this,"Poppins-Regular.ttf"));
        bitLabel.setTypeface(AppUtils.getTypeface(this,"Poppins-Regular.ttf"));

        /**Set back button size**/
        AppUtils.setSize(backButton, 80, 80, false);

        AppUtils.setSize(doneButton, 80, 80, false);

    }
}
