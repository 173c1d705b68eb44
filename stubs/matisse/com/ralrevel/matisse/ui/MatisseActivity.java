// Stand-in for the app's Matisse picker fork (com.ralrevel.matisse, served by no registry): a plain
// list of the video files in the app's Movies folder whose length (when the file tells it) lies
// between the minimum and maximum seconds; a tap hands the file's path back.
package com.ralrevel.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_EXTENSIONS = "extra_extensions";
    public static final String EXTRA_MIN_DURATION = "extra_min_duration";
    public static final String EXTRA_MAX_DURATION = "extra_max_duration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = new ArrayList<>();
        // Only files in the app's own Movies folder are listed, by name and without thumbnails.
        // Matisse's picker reads the device's media store into a thumbnail grid.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        List<String> extensions = getIntent().getStringArrayListExtra(EXTRA_EXTENSIONS);
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (file.isFile() && (extensions == null || extensions.contains(ext)) && fits(file)) {
                paths.add(file.getAbsolutePath());
            }
        }
        Collections.sort(paths);
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有可选的视频");
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> picked = new ArrayList<>();
            picked.add(paths.get(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, picked));
            finish();
        });
        setContentView(list);
    }

    private boolean fits(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms == null) {
                return true;
            }
            long seconds = Long.parseLong(ms) / 1000;
            return seconds >= getIntent().getIntExtra(EXTRA_MIN_DURATION, 0)
                    && seconds <= getIntent().getIntExtra(EXTRA_MAX_DURATION, Integer.MAX_VALUE);
        } catch (RuntimeException e) {
            return true;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
